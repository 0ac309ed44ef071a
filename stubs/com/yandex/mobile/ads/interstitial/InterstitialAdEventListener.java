/* Stand-in for Yandex's listener of a shown ad (see FullScreenAd). */
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.FullScreenAdEventListener;

public interface InterstitialAdEventListener extends FullScreenAdEventListener {
}
