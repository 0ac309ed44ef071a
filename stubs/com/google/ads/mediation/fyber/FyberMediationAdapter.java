/* Stand-in for Google Mobile Ads' DT Exchange (Fyber) mediation adapter: the key of its network extras. */
package com.google.ads.mediation.fyber;

public class FyberMediationAdapter {
}
