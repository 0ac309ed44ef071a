package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

/**
 * Stand-in for what Yandex's full-screen ads (interstitial, app open) share: a load answers on the
 * main thread, with no ad for a unit id that is missing or empty or contains "nofill"; a shown ad reports that it showed
 * and made its impression, then that it was dismissed. Reaches no network.
 */
public abstract class FullScreenAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenAdEventListener listener;

    public static <T extends FullScreenAd> void load(AdRequestConfiguration configuration, T ad, Consumer<T> onLoaded, Consumer<AdRequestError> onFailed) {
        main.post(() -> {
            if (TextUtils.isEmpty(configuration.adUnitId) || configuration.adUnitId.contains("nofill")) {
                onFailed.accept(new AdRequestError());
            } else {
                onLoaded.accept(ad);
            }
        });
    }

    protected void setListener(FullScreenAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        FullScreenAdEventListener shown = listener;
        // Shown, impression and dismissed arrive together here, while a Yandex ad stays on screen
        // until the user dismisses it.
        main.post(() -> {
            if (shown != null) {
                shown.onAdShown();
                shown.onAdImpression(new ImpressionData());
                shown.onAdDismissed();
            }
        });
    }
}
