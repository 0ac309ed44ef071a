package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for Pangle's native ad: a load answers on the main thread, with no ad for a slot id that
 * is missing or empty or contains "nofill"; registering its views reports that it showed, and a tap on a click view is the
 * ad's click. Reaches no network.
 */
public class PAGNativeAd {
    private final String slotId;

    private PAGNativeAd(String slotId) {
        this.slotId = slotId;
    }

    public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId) || slotId.contains("nofill")) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGNativeAd(slotId));
            }
        });
    }

    public PAGNativeAdData getNativeAdData() {
        return new PAGNativeAdData(slotId);
    }

    /**
     * Only the click views get listeners; the container, other views and dislike view are ignored,
     * and the shown report comes at once rather than when the ad is seen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> views, List<View> clickViews, View dislikeView, PAGNativeAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        listener.onAdShowed();
    }
}
