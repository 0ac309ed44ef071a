package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for DT FairBid's interstitials, by placement id, with one listener for all of them: a
 * request answers on the main thread, with no ad for a placement id that is missing or empty or contains "nofill"; a
 * shown ad reports that it showed, then that it was hidden. Reaches no network.
 */
public class Interstitial {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> available = new HashSet<>();
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener value) {
        listener = value;
    }

    public static void request(String placementId) {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId) || placementId.contains("nofill")) {
                listener.onUnavailable(placementId);
            } else {
                available.add(placementId);
                listener.onAvailable(placementId);
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    /**
     * The activity is ignored and nothing appears, while FairBid shows the ad from it and reports
     * hidden only after the user closes it.
     */
    public static void show(String placementId, Activity activity) {
        boolean shown = available.remove(placementId);
        main.post(() -> {
            if (shown) {
                listener.onShow(placementId, new ImpressionData());
                listener.onHide(placementId);
            } else {
                listener.onShowFailure(placementId, new ImpressionData());
            }
        });
    }
}
