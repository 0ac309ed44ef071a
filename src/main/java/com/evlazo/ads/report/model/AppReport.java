/*
 * Carries app-level details for a report. Every field is a reference type, so each one stays null
 * until its setter runs.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppReport extends BaseReport {
    @SerializedName("app_name")
    private String appName;

    @SerializedName("variation")
    private Integer variation;

    @SerializedName("view_count")
    private Integer viewCount;

    @SerializedName("orientation")
    private String orientation;

    /**
     * Has no initializer, unlike the assets field in AdLoadReport, so it is null until setAssets
     * is called.
     */
    @SerializedName("assets")
    private List<String> assets;

    public final void setAssets(List assets) {
        this.assets = assets;
    }

    /**
     * Takes an Integer, so callers can pass null to clear the value.
     */
    public final void setVariation(Integer variation) {
        this.variation = variation;
    }

    public final void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
