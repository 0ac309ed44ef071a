package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One interstitial unit; adType is the ordinal of the network in AdRequestManager.AdNetwork.
 */
public class AdUnitConfig {
    @SerializedName("ad_type")
    private int adType;

    public int getAdType() {
        return adType;
    }
}
