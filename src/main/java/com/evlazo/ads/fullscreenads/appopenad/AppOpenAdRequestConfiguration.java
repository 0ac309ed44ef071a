/*
 * Request configuration for app-open ads: besides the ad unit id, it carries an app name and an
 * app logo resource id. The nested Builder extends the base Builder, so the id is still checked
 * for null. Its setters return the builder for chaining, and build() returns this subclass instead
 * of the base type. Only the builder can create an instance, since the constructor is private.
 */
package com.evlazo.ads.fullscreenads.appopenad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlazo.ads.common.AdRequestConfiguration;

public class AppOpenAdRequestConfiguration extends AdRequestConfiguration {
    private String appName;
    private int appLogoResId;

    private AppOpenAdRequestConfiguration(Builder builder) {
        super(builder);
        this.appName = builder.appName;
        // When setAppLogoResId was never called this is 0 and appName is null; any setter can be
        // skipped.
        this.appLogoResId = builder.appLogoResId;
    }

    public int getAppLogoResId() {
        return appLogoResId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder extends AdRequestConfiguration.Builder {
        private String appName;
        private int appLogoResId;

        public Builder(@NonNull String adUnitId) {
            super(adUnitId);
        }

        public Builder setAppName(@Nullable String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppLogoResId(int appLogoResId) {
            this.appLogoResId = appLogoResId;
            return this;
        }

        @Override
        public AppOpenAdRequestConfiguration build() {
            return new AppOpenAdRequestConfiguration(this);
        }
    }
}
