/* Stand-in for Yandex's native ad events: called members only. */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.ImpressionData;

public interface NativeAdEventListener {
    void onAdClicked();

    void onImpression(ImpressionData data);

    void onLeftApplication();

    void onReturnedToApplication();
}
