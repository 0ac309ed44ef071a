package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson config with request and click periods and the native and full-screen ad lists.
 */
public class AdConfig {
    @SerializedName("request_period")
    private long requestPeriod;
    @SerializedName("click_period")
    private long clickPeriod;
    /**
     * Native entries deserialize as NativeAd2, not NativeAdEntity.
     */
    @SerializedName("native_ad_list")
    private List<NativeAd2> nativeAdList;
    @SerializedName("fullscreen_ad_list")
    private List<FullScreenAd2> fullscreenAdList;

    public long getClickPeriod() {
        return clickPeriod;
    }

    /**
     * Returned as a raw List, so callers cast elements to FullScreenAd2 themselves; null
     * when the key is absent.
     */
    public List getFullscreenAdList() {
        return fullscreenAdList;
    }

    /**
     * Raw List of NativeAd2 entries; null when the key is absent.
     */
    public List getNativeAdList() {
        return nativeAdList;
    }

    public long getRequestPeriod() {
        return requestPeriod;
    }
}
