/*
 * Holds the options passed to initialize: an app id, which must be non-empty or initialize stops
 * early, plus consent and test-mode flags.
 */
package com.evlazo.ads.initialization;

import androidx.annotation.NonNull;

public class MobileAdsConfig {

    /**
     * Null until setAppId is called; initialize treats null and empty alike.
     */
    @NonNull
    private String appId;
    private boolean hasUserConsent;
    private boolean testMode;

    public String getAppId() {
        return appId;
    }

    public boolean isHasUserConsent() {
        return hasUserConsent;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
