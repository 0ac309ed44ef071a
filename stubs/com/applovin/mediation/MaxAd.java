/* Stand-in for AppLovin MAX's loaded ad: called members only. */
package com.applovin.mediation;

public interface MaxAd {
}
