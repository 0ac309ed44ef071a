package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for what AppLovin MAX's full-screen ads share: a load answers on the main thread, with
 * no ad for a unit id that is missing or empty or contains "nofill"; a shown ad reports that it displayed, then that it
 * was hidden. Reaches no network.
 */
abstract class MaxFullscreenAd implements MaxAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(adUnitId) || adUnitId.contains("nofill")) {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                });
            } else {
                ready = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing is put on screen here, and the hidden report follows at once; the real ad reports
     * hidden when the user closes it.
     */
    void show() {
        ready = false;
        main.post(() -> {
            listener.onAdDisplayed(this);
            listener.onAdHidden(this);
        });
    }
}
