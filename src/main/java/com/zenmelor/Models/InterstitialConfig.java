/*
 * Gson target for interstitial settings: the ordered ad units, a show count and a show period,
 * plus the times of recent shows stored alongside them. No code here compares the times with
 * showCount or showPeriod.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial units of the in-app ad config, in the order they are tried.
 */
public class InterstitialConfig {
    /**
     * Null when the JSON has no ad_units key, since this field has no empty-list default, unlike
     * showTimeList.
     */
    @SerializedName("ad_units")
    private List<AdUnitConfig> adUnits;
    @SerializedName("show_count")
    private int showCount;
    @SerializedName("show_period")
    private long showPeriod;
    /** The times of the shows within the last show period, kept with the config. */
    @SerializedName("show_time_list")
    private List<Long> showTimeList = new ArrayList<>();

    public List<AdUnitConfig> getAdUnits() {
        return adUnits;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    /**
     * Returns the list itself, not a copy, so a caller that adds a time changes this config's own
     * list.
     */
    public List<Long> getShowTimeList() {
        return showTimeList;
    }
}
