package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a feature switch from the app's config, such as the auto-click button's.
 */
public class InfoListConfig {
    @SerializedName("enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
