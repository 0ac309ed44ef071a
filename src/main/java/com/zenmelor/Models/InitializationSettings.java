/*
 * Read-only holder that Gson fills from three snake_case keys. It has no setters, so its values
 * come only from deserialization. Missing keys leave initializationType 0, which is the
 * application-start case, maxDelay 0 and requestAfterInitialization false.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * When the ad SDKs start: type 0 at application start, 1 on the launch window's focus, 2 when the
 * launch activity is created; maxDelay (ms) before the ad requests follow.
 */
public class InitializationSettings {
    @SerializedName("initialization_type")
    private int initializationType;
    @SerializedName("max_delay")
    private int maxDelay;
    @SerializedName("request_after_initialization")
    private boolean requestAfterInitialization;

    public int getInitializationType() {
        return initializationType;
    }

    public int getMaxDelay() {
        return maxDelay;
    }

    public boolean isRequestAfterInitialization() {
        return requestAfterInitialization;
    }
}
