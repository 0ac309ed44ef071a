package com.evlazo.ads.manager;

import android.content.Context;

import com.evlazo.ads.bannerad.BannerAdRequestConfiguration;
import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.model.AdFailureListener;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.rest.AdRestManager;

/**
 * Starts loading an ad.
 * <p>
 * {@link #requestAd(Context, AdRequestConfiguration, AdType, AdFailureListener)} asks the rest manager for an ad
 * of the given type for the ad unit of the configuration.
 * <p>
 */
public abstract class AdRequestLauncher {

    /**
     * Requests an ad of the given type. Load failures are passed to the listener.
     */
    public static void requestAd(Context context, AdRequestConfiguration configuration, AdType adType, AdFailureListener listener) {
        // Initializes lazily with only this context, so callers need not initialize first.
        if (AdsInitializer.appContext == null)
            AdsInitializer.initialize(context, null, null);
        BannerAdSize adSize = null;
        if (adType == AdType.Banner) {
            // Banner requests must carry a BannerAdRequestConfiguration, or this cast throws
            // ClassCastException.
            adSize = ((BannerAdRequestConfiguration) configuration).getBannerAdSize();
        }
        // The size stays null for every type except Banner.
        AdRestManager.getInstance().loadAd(configuration.getAdUnitId(), adType, adSize,
                new AdRequestLoader(adType, configuration, listener), true);
    }

}
