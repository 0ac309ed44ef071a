/* Stand-in for AppLovin MAX's app-open ad (see MaxFullscreenAd). */
package com.applovin.mediation.ads;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public void showAd() {
        show();
    }
}
