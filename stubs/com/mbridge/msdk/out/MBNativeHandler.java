package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mintegral's native handler: a load answers on the main thread, with no campaign for
 * a unit id that is missing or empty or contains "nofill", else with one campaign (see Campaign); a registered view
 * reports the impression, and a tap on it is the campaign's click. Reaches no network.
 */
public class MBNativeHandler {
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = String.valueOf(properties.get("unit_id"));
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The tracking listener is dropped, so its callbacks never fire here.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId) || unitId.contains("nofill")) {
                listener.onAdLoadError("no fill");
            } else {
                listener.onAdLoaded(Collections.singletonList(new Campaign(unitId)), 0);
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, java.util.Collections.singletonList(view), campaign);
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClick(campaign));
        }
        // The impression fires at once on registration here, whereas Mintegral's handler reports
        // it once the registered view is shown.
        listener.onLoggingImpression(1);
    }

    public void release() {
    }
}
