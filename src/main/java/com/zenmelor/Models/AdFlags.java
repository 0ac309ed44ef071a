/*
 * Read-only Gson model of a reply with three integer flags and the last ids for push, native and
 * fullscreen items. There are no setters, so every value comes from deserialization and stays 0
 * when its key is missing.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdFlags {
    @SerializedName("ad")
    private int adFlag;
    @SerializedName("app")
    private int appFlag;
    @SerializedName("info")
    private int infoFlag;
    @SerializedName("last_push_id")
    private long lastPushId;
    @SerializedName("last_native_ad_id")
    private long lastNativeAdId;
    @SerializedName("last_fullscreen_ad_id")
    private long lastFullscreenAdId;

    public long getLastFullscreenAdId() {
        return lastFullscreenAdId;
    }

    public long getLastNativeAdId() {
        return lastNativeAdId;
    }

    public long getLastPushId() {
        return lastPushId;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public int getInfoFlag() {
        return infoFlag;
    }
}
