/*
 * A Gson model of the app-open settings. Only lastShownTime has a setter, so it is the one value
 * callers can change after parsing. getAdUnits returns the stored list itself, which is null when
 * ad_units is absent.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app-open units of the in-app ad config, in the order they are tried.
 */
public class AppOpenConfig {
    @SerializedName("ad_units")
    private List<AdUnitConfig2> adUnits;
    @SerializedName("show_period")
    private long showPeriod;
    @SerializedName("last_shown_time")
    private long lastShownTime;

    public List<AdUnitConfig2> getAdUnits() {
        return adUnits;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }
}
