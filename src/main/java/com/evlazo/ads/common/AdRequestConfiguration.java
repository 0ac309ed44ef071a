/*
 * Holds the ad unit id for an ad request and is only built through its Builder, which rejects a
 * null id. Subclasses add their own fields by extending both the class and the Builder.
 */
package com.evlazo.ads.common;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class AdRequestConfiguration {
    private final String adUnitId;

    public AdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private String adUnitId;

        public Builder(@NonNull String adUnitId) {
            // Preconditions.checkNotNull throws a NullPointerException with this message when the
            // id is null, so no configuration can exist without an id.
            Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(this);
        }
    }
}
