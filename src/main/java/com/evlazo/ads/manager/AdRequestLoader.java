/*
 * Receives the rest manager's result for one ad request. A loaded ad is passed on to
 * AdManager.loadAd with a start time of 0, and a load failure goes straight to the caller's
 * listener.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.model.AdFailureListener;
import com.evlazo.ads.model.AdLoadListener;
import com.evlazo.ads.model.AdType;

public final class AdRequestLoader implements AdLoadListener {

    public final AdType adType;
    public final AdRequestConfiguration configuration;
    public final AdFailureListener listener;

    public AdRequestLoader(AdType adType, AdRequestConfiguration configuration, AdFailureListener listener) {
        this.adType = adType;
        this.configuration = configuration;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(Ad adRequest) {
        // The NetworkFailureTask pairs this loader with the ad, so later download errors reach the
        // same listener with this request's ad unit id.
        AdManager.loadAd(adRequest, new NetworkFailureTask(this, adRequest), 0L);
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        listener.onAdFailedToLoad(error);
    }

}
