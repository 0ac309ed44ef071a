/*
 * A read-only Gson model of one app-open unit, the element type of AppOpenConfig's ad_units list.
 * It has the same shape as AdUnitConfig without placement_id. Absent keys leave numbers at 0 and
 * strings null, so a missing ad_type selects ordinal 0.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One app-open unit; adType is the ordinal of the network in AdRequestConfig.AdNetwork.
 */
public class AdUnitConfig2 {
    @SerializedName("ad_type")
    private int adType;
    @SerializedName("ad_unit")
    private String adUnit;
    @SerializedName("request_period")
    private long requestPeriod;
    @SerializedName("request_timeout")
    private long requestTimeout;
    @SerializedName("show_type")
    private int showType;

    public int getAdType() {
        return adType;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public long getRequestPeriod() {
        return requestPeriod;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public int getShowType() {
        return showType;
    }
}
