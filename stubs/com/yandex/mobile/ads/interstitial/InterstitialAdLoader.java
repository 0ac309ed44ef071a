/* Stand-in for Yandex's loader (see FullScreenAd). */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.FullScreenAd;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        InterstitialAdLoadListener answer = listener;
        FullScreenAd.load(configuration, new InterstitialAd(), answer::onAdLoaded, answer::onAdFailedToLoad);
    }
}
