/*
 * Load callbacks for app-open ads, giving the loaded ad as an AppOpenAd on success or an
 * AdRequestError on failure.
 */
package com.evlazo.ads.fullscreenads.appopenad;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdFailureListener;

public interface AppOpenAdLoadListener extends AdFailureListener {
    void onAdLoaded(@NonNull AppOpenAd appOpenAd);

    @Override
    void onAdFailedToLoad(@NonNull AdRequestError adRequestError);
}
