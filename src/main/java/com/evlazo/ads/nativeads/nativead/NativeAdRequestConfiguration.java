/*
 * Request configuration for native ads, adding video-start muting and ad options placement to the
 * base AdRequestConfiguration. The Builder holds defaults of muted video and TOP_RIGHT placement,
 * which its setters override. build passes the builder to the marker constructor, which delegates
 * to the private one; that constructor copies the two values after the base fields are set.
 */
package com.evlazo.ads.nativeads.nativead;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.nativeads.AdOptionsPlacement;

public class NativeAdRequestConfiguration extends AdRequestConfiguration {

    private boolean          videoStartMuted;
    private AdOptionsPlacement adOptionsPlacement;

    /**
     * super(builder) runs first, letting the base class take the ad unit id and its other settings
     * from the same builder.
     */
    private NativeAdRequestConfiguration(NativeAdRequestConfiguration.Builder builder) {
        super(builder);
        videoStartMuted = builder.videoStartMuted;
        adOptionsPlacement = builder.adOptionsPlacement;
    }

    /**
     * The marker argument is ignored; build passes null for it.
     */
    public NativeAdRequestConfiguration(NativeAdRequestConfiguration.Builder builder, NativeAdConfigMarker marker) {
        this(builder);
    }

    public AdOptionsPlacement getAdOptionsPlacement() {
        return adOptionsPlacement;
    }

    public boolean isVideoStartMuted() {
        return videoStartMuted;
    }

    public static class Builder extends AdRequestConfiguration.Builder {

        /**
         * These defaults apply when the matching setters are not called.
         */
        private boolean          videoStartMuted     = true;
        private AdOptionsPlacement adOptionsPlacement = AdOptionsPlacement.TOP_RIGHT;

        public Builder(@NonNull  String adUnitId) {
            super(adUnitId);
        }

        public NativeAdRequestConfiguration.Builder setAdOptionsPlacement(@NonNull AdOptionsPlacement adOptionsPlacement) {
            this.adOptionsPlacement = adOptionsPlacement;
            return this;
        }

        /**
         * Default true
         *
         * @param videoStartMuted value
         * @return {@link NativeAdRequestConfiguration.Builder}
         */
        public NativeAdRequestConfiguration.Builder setVideoStartMuted(boolean videoStartMuted) {
            this.videoStartMuted = videoStartMuted;
            return this;
        }

        @Override
        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this, null);
        }

    }

}
