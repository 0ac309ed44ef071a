/*
 * Request settings for native banner ads, adding an ad options placement to the base configuration
 * keyed by ad unit id. The Builder starts from TOP_RIGHT and copies its choice into the
 * configuration on build.
 */
package com.evlazo.ads.nativeads.nativebannerad;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.nativeads.AdOptionsPlacement;

public class NativeBannerAdRequestConfiguration extends AdRequestConfiguration
{
    public static class Builder extends AdRequestConfiguration.Builder
    {
        private AdOptionsPlacement adOptionsPlacement;

        public Builder(@NonNull final String adUnitId)
        {
            super(adUnitId);
            // Default placement, so a configuration built without calling setAdOptionsPlacement
            // still has TOP_RIGHT.
            this.adOptionsPlacement = AdOptionsPlacement.TOP_RIGHT;
        }

        /**
         * Narrows the return type so callers get this subclass without a cast.
         */
        @Override
        public NativeBannerAdRequestConfiguration build()
        {
            return new NativeBannerAdRequestConfiguration(this);
        }

        /**
         * Replaces the TOP_RIGHT default; the value is stored as given without any check.
         */
        public Builder setAdOptionsPlacement(@NonNull final AdOptionsPlacement adOptionsPlacement)
        {
            this.adOptionsPlacement = adOptionsPlacement;
            return this;
        }
    }

    private AdOptionsPlacement adOptionsPlacement;

    public NativeBannerAdRequestConfiguration(Builder builder)
    {
        super(builder);
        this.adOptionsPlacement = builder.adOptionsPlacement;
    }

    public AdOptionsPlacement getAdOptionsPlacement()
    {
        return this.adOptionsPlacement;
    }
}
