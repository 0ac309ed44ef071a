/* Stand-in for the events of Yandex's full-screen ads (see FullScreenAd): called members only. */
package com.yandex.mobile.ads.common;

public interface FullScreenAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onAdImpression(ImpressionData impressionData);
}
