package com.evlazo.ads.nativeads.nativead;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdFailureListener;

/**
 * Receives one load result: either a loaded ad or an error.
 */
public interface NativeAdLoadListener extends AdFailureListener {

    /**
     * Notifies that native ad has loaded successfully
     *
     * @param nativeAd successfully loaded nativeAd.
     */
    void onAdLoaded(@NonNull NativeAd nativeAd);

    /**
     * Notifies that native ad failed to load
     *
     * @param error - error which happened during native ad loading.
     */
    @Override
    void onAdFailedToLoad(@NonNull AdRequestError error);
}
