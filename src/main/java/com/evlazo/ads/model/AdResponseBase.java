/*
 * Response base that carries the server's request_period. It is abstract, so only the subclasses
 * for each format are deserialized.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

public abstract class AdResponseBase {
    @SerializedName("request_period")
    private long requestPeriod;

    public final long getRequestPeriod() {
        return requestPeriod;
    }
}
