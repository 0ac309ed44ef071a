/*
 * Banner request configuration: AdRequestConfiguration plus a required BannerAdSize. It is built
 * through a Builder whose build method passes the builder to the constructor that copies the size.
 */
package com.evlazo.ads.bannerad;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.google.android.gms.common.internal.Preconditions;

public class BannerAdRequestConfiguration extends AdRequestConfiguration {
    private final BannerAdSize bannerAdSize;

    private BannerAdRequestConfiguration(Builder builder) {
        super(builder);
        this.bannerAdSize = builder.bannerAdSize;
    }

    /**
     * The marker argument is ignored; build passes null, and the private constructor does the
     * actual work.
     */
    public BannerAdRequestConfiguration(Builder builder, ConstructorMarker marker) {
        this(builder);
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public static class Builder extends AdRequestConfiguration.Builder {

        private BannerAdSize bannerAdSize;

        /**
         * Constructor of BannerAdRequestConfiguration objects.
         *
         * @param adUnitId adUnitId
         */
        public Builder(@NonNull final String adUnitId, @NonNull BannerAdSize bannerAdSize) {
            super(adUnitId);

            // Preconditions.checkNotNull throws a NullPointerException with this message, so a
            // built configuration never carries a null size, which isSizeValid relies on.
            Preconditions.checkNotNull(bannerAdSize, "BannerAdSize cannot be null.");

            this.bannerAdSize = bannerAdSize;
        }

        /**
         * Returns the BannerAdRequestConfiguration parameters for AD.
         *
         * @return BannerAdRequestConfiguration object that contains all of the parameters for ad.
         */
        @Override
        public BannerAdRequestConfiguration build() {
            return new BannerAdRequestConfiguration(this, null);
        }
    }
}
