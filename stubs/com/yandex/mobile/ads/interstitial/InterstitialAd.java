/* Stand-in for Yandex's ad (see FullScreenAd). */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public void setAdEventListener(InterstitialAdEventListener listener) {
        setListener(listener);
    }
}
