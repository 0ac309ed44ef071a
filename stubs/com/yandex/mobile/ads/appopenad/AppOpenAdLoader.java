/* Stand-in for Yandex's loader (see FullScreenAd). */
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.FullScreenAd;

public class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        AppOpenAdLoadListener answer = listener;
        FullScreenAd.load(configuration, new AppOpenAd(), answer::onAdLoaded, answer::onAdFailedToLoad);
    }
}
