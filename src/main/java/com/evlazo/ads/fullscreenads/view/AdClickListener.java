/*
 * Turns a tap on any registered view of a full-screen ad into a click report and a listener
 * callback. It finds the key under which the tapped view was stored in trackedViews and passes the
 * ad and that key to AdManager.handleAdClick. If that call reports the click as handled and the ad
 * has not expired, it forwards onAdClicked to the listener of the activity reached through the
 * view's delegate.
 */
package com.evlazo.ads.fullscreenads.view;

import android.view.View;

import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.model.InterstitialAd2;

import java.util.Map;

public final class AdClickListener implements View.OnClickListener {
    public final BaseFullScreenAdView adView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InterstitialAd2 ad = this.adView.ad;
        // Returns early when no ad is bound. It also returns when click validation is on in the
        // config and the ad has no recorded impression. With validation off, clicks before an
        // impression still go through.
        if (ad == null || (!AdManager.wasImpressed(ad) && ConfigStore.getInstance().getAdConfig().isImpressionValidationOnClickEnabled())) {
            return;
        }
        final BaseFullScreenAdView baseFullScreenAdView = this.adView;
        InterstitialAd2 obj = baseFullScreenAdView.ad;
        String str = null;
        // This is a reverse lookup by identity. A view that was never put in trackedViews leaves
        // str null, and null is passed on as the key.
        for (Map.Entry<String, View> entry : baseFullScreenAdView.trackedViews.entrySet()) {
            if (view == entry.getValue()) {
                str = entry.getKey();
                break;
            }
        }

        boolean handled = AdManager.handleAdClick(obj, str, null);
        if (this.adView.delegate != null && handled && !AdManager.isExpired(this.adView.ad)) {
            // The delegate is cast to ActivityHolder, so any other delegate type throws
            // ClassCastException here.
            FullScreenAdEventListener eventListener = ((ActivityHolder) this.adView.delegate).activity.listener;
            if (eventListener != null) {
                eventListener.onAdClicked();
            }
        }
    }

    public AdClickListener(BaseFullScreenAdView adView) {
        this.adView = adView;
    }
}
