/*
 * Base class whose app, ad, ad unit, type, SDK version and timestamp fields are shared by every
 * report subclass.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class BaseReport {
    @SerializedName("app_id")
    private String appId;

    @SerializedName("ad_id")
    private String adId;

    @SerializedName("ad_type")
    private String adType;

    /**
     * Reads 0 until setCurrentSdkVersion is called.
     */
    @SerializedName("sdk_version_code")
    private int sdkVersionCode;

    /**
     * Read back through getTimestamp, which ReportEnvelope uses to date the report it wraps.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("ad_unit_id")
    private String adUnitId;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Writes the fixed code 8 rather than taking a parameter.
     */
    public final void setCurrentSdkVersion() {
        sdkVersionCode = 8;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }
}
