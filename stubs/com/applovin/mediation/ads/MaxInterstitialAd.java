/* Stand-in for AppLovin MAX's interstitial (see MaxFullscreenAd). */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The activity is ignored, while AppLovin presents the ad from it.
     */
    public void showAd(Activity activity) {
        show();
    }
}
