package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One app-open unit; adType is the ordinal of the network in AdRequestConfig.AdNetwork.
 */
public class AdUnitConfig2 {
    @SerializedName("ad_type")
    private int adType;

    public int getAdType() {
        return adType;
    }
}
