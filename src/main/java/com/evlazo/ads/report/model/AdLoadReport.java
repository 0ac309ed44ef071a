/*
 * Carries the fields of an ad load report, named in JSON by its SerializedName keys on top of the
 * shared BaseReport fields. With Gson's default settings, the boxed Integer fields are left out
 * while they are still null. The primitive fields are always written and read 0 until set.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdLoadReport extends BaseReport {
    @SerializedName("request_period")
    private long requestPeriod;

    /**
     * Stays null, and so is left out of the JSON, until setVariation is called; the int setter
     * boxes its value and cannot clear it again.
     */
    @SerializedName("variation")
    private Integer variation;

    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("skip_type")
    private Integer skipType;

    @SerializedName("overlay_variation")
    private Integer overlayVariation;

    @SerializedName("banner_width")
    private Integer bannerWidth;

    @SerializedName("banner_height")
    private Integer bannerHeight;

    @SerializedName("request_duration")
    private long requestDuration;

    @SerializedName("ad_refresh_frequency")
    private Integer adRefreshFrequency;

    /**
     * A primitive, unlike bannerWidth, so it is serialized as 0 when never set.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    /**
     * Starts as an empty list, so it serializes as an empty array unless it is replaced.
     */
    @SerializedName("assets")
    private List<String> assets = new ArrayList<>();

    /**
     * Stores the given raw list as is, so a null argument removes the default empty list and its
     * elements are not type-checked.
     */
    public final void setAssets(List assets) {
        this.assets = assets;
    }

    public final void setBannerWidth(int value) {
        bannerWidth = value;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setOverlayVariation(int value) {
        overlayVariation = value;
    }

    public final void setBannerHeight(int value) {
        bannerHeight = value;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setRequestDuration(long requestDuration) {
        this.requestDuration = requestDuration;
    }

    public final void setRequestPeriod(long requestPeriod) {
        this.requestPeriod = requestPeriod;
    }

    public final void setAdRefreshFrequency(int value) {
        adRefreshFrequency = value;
    }

    public final void setSkipType(int value) {
        skipType = value;
    }

    public final void setVariation(int value) {
        variation = value;
    }

    public final void setWidth(int value) {
        width = value;
    }
}
