/* Stand-in for AppLovin MAX's error: called members only. */
package com.applovin.mediation;

public interface MaxError {
}
