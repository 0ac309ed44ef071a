package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

/**
 * Stand-in for InMobi's native ad: a load answers on the main thread, with no ad for a placement id
 * of 0 or less; its title is its placement id, with a plain description and call to action and no
 * icon. Its primary view reports the impression; a reported click tells the listener. Reaches no
 * network.
 */
public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean ready;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus());
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getAdTitle() {
        return String.valueOf(placementId);
    }

    public String getAdDescription() {
        return "InMobi native ad";
    }

    public String getAdCtaText() {
        return "Open";
    }

    public String getAdIconUrl() {
        return null;
    }

    /**
     * Returns a blank view and reports an impression on every call; InMobi's returns the ad's
     * rendered view.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        listener.onAdImpression(this);
        return new View(context);
    }

    /**
     * Only tells the listener; no landing page opens.
     */
    public void reportAdClickAndOpenLandingPage() {
        listener.onAdClicked(this);
    }

    public void destroy() {
        ready = false;
    }
}
