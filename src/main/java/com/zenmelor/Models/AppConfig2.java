package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Fields missing from the JSON stay null, and a missing version stays 0.
 */
public class AppConfig2 {

    @SerializedName("auto_click_config")
    private InfoListConfig autoClickConfig;
    @SerializedName("app_features")
    private ChannelConfig appFeatures;
    @SerializedName("version")
    private int version;

    public InfoListConfig getAutoClickConfig() {
        return autoClickConfig;
    }

    public ChannelConfig getAppFeatures() {
        return appFeatures;
    }

    public int getVersion() {
        return version;
    }

}
