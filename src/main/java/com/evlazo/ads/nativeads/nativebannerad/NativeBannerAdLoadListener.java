/*
 * Load callback for native banner ads: onAdLoaded delivers the ready ad, while onAdFailedToLoad,
 * redeclared from AdFailureListener, reports the request error.
 */
package com.evlazo.ads.nativeads.nativebannerad;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.AdFailureListener;

public interface NativeBannerAdLoadListener extends AdFailureListener
{
    @Override
    void onAdFailedToLoad(@NonNull AdRequestError adRequestError);
    void onAdLoaded(@NonNull NativeBannerAd nativeBannerAd);
}
