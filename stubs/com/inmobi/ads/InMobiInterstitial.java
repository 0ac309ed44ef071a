package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Stand-in for InMobi's interstitial: a load answers on the main thread, with no ad for a
 * placement id of 0 or less; a shown ad reports that it displayed and made its impression, then
 * that it was dismissed. Reaches no network.
 */
public class InMobiInterstitial {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus());
            } else {
                ready = true;
                listener.onAdFetchSuccessful(this, new AdMetaInfo());
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            main.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onAdImpression(this);
            listener.onAdDismissed(this);
        });
    }
}
