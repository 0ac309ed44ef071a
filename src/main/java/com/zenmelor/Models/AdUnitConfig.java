/*
 * A read-only Gson model of one interstitial unit, filled from snake_case keys and offering
 * getters only. Unlike AdUnitConfig2, it also carries placement_id. Missing numeric keys leave
 * adType, requestPeriod, requestTimeout and showType at 0, so an absent ad_type reads as ordinal
 * 0, the first network; missing strings stay null.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One interstitial unit; adType is the ordinal of the network in AdRequestManager.AdNetwork.
 */
public class AdUnitConfig {
    @SerializedName("ad_type")
    private int adType;
    @SerializedName("ad_unit")
    private String adUnit;
    @SerializedName("placement_id")
    private String placementId;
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

    public String getPlacementId() {
        return placementId;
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
