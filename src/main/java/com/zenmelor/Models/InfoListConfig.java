/*
 * Holds two values that Gson fills from the JSON keys "enable" and "max_indicator". A key missing
 * from the JSON leaves its field at the Java default, false or 0.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a feature switch from the app's config, such as the auto-click button's.
 */
public class InfoListConfig {
    @SerializedName("enable")
    private boolean enable;

    /** The auto-click button's slots; more than one shows its add-sticker button. */
    @SerializedName("max_indicator")
    private int maxIndicator;

    public boolean isEnable() {
        return enable;
    }

    public int getMaxIndicator() {
        return maxIndicator;
    }
}
