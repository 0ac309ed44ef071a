/*
 * Load callbacks for interstitial ads, giving the loaded ad as an InterstitialAd on success or an
 * AdRequestError on failure.
 */
package com.evlazo.ads.fullscreenads.interstitialad;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdFailureListener;

public interface InterstitialAdLoadListener extends AdFailureListener {
    void onAdLoaded(@NonNull InterstitialAd interstitialAd);

    @Override
    void onAdFailedToLoad(@NonNull AdRequestError adRequestError);
}
