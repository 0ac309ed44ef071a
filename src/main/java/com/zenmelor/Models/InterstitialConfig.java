package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The interstitial units of the in-app ad config, in the order they are tried.
 */
public class InterstitialConfig {
    @SerializedName("ad_units")
    private List<AdUnitConfig> adUnits;

    public List<AdUnitConfig> getAdUnits() {
        return adUnits;
    }
}
