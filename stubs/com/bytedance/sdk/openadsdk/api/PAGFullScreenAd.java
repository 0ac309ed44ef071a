package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for what Pangle's full-screen ads (interstitial, app open) share: a load answers on the
 * main thread, with no ad for a slot id that is missing or empty or contains "nofill"; a shown ad reports that it showed,
 * then that it was dismissed. Reaches no network.
 */
public abstract class PAGFullScreenAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private PAGAdInteractionListener listener;

    protected static <T extends PAGFullScreenAd> void load(String slotId, T ad, PAGLoadListener<T> listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slotId) || slotId.contains("nofill")) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    protected void setListener(PAGAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and nothing appears, while Pangle shows the ad from it and reports
     * dismissal when the user closes it.
     */
    public void show(Activity activity) {
        PAGAdInteractionListener shown = listener;
        main.post(() -> {
            if (shown != null) {
                shown.onAdShowed();
                shown.onAdDismissed();
            }
        });
    }
}
