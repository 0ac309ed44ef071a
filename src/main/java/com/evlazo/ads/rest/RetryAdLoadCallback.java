/*
 * Continues an ad load after an intermediate step reports back through AdLoadCallback. On success
 * it removes the ad unit from the owner's pendingAdUnits and calls loadAd again with the flag
 * false. On failure it removes the unit and posts the error's code and message to the listener on
 * the main thread as an AdRequestError.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.common.AdError;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.model.AdLoadListener;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.ui.Components.AdUtils;

public final class RetryAdLoadCallback implements AdLoadCallback {

    public RetryAdLoadCallback(AdRestManager owner, String adUnitId, AdType adType, BannerAdSize size, AdLoadListener listener) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.size = size;
        this.listener = listener;
    }

    public final AdRestManager owner;
    public final String adUnitId;
    public final AdType adType;
    public final AdLoadListener listener;
    public final BannerAdSize size;


    @Override
    public void onAdLoaded() {
        // The unit is removed first, so the new loadAd call starts with it no longer pending.
        owner.pendingAdUnits.remove(adUnitId);
        owner.loadAd(adUnitId,adType,size, listener, false);
    }

    @Override
    public void onAdLoadFailed(AdError error) {
        owner.pendingAdUnits.remove(adUnitId);
        final String adUnit = adUnitId;
        final AdLoadListener mListener = listener;
        // The error is posted with zero delay, so the listener always runs on the main thread,
        // whatever thread reported the failure.
        AdUtils.postOnMainThread(() -> mListener.onAdFailedToLoad(new AdRequestError(error.getCode(), error.getMessage(), adUnit)),0);
    }

}
