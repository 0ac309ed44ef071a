/*
 * Describes an impression: the visibility ratio, the banner scale, the views counted as impressed,
 * the impression URL, the last failure reason and a VPN flag. Every field is nullable, so fields
 * that were never set stay null.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImpressionReport extends BaseReport {

    /**
     * Boxed so that it can be absent, but it is filled through a setter that takes a primitive.
     */
    @SerializedName("visibility_ratio")
    private Double visibilityRatio;

    @SerializedName("vpn_active")
    private Boolean vpnActive;

    @SerializedName("impressed_views")
    private List<String> impressedViews;

    @SerializedName("impression_url")
    private String impressionUrl;

    @SerializedName("last_failure_reason")
    private String lastFailureReason;

    @SerializedName("banner_scale")
    private Double bannerScale;

    public final void setBannerScale(Double bannerScale) {
        this.bannerScale = bannerScale;
    }

    /**
     * Stores the raw list as given; its elements are not type-checked.
     */
    public final void setImpressedViews(List impressedViews) {
        this.impressedViews = impressedViews;
    }

    /**
     * Takes a primitive double, so unlike setBannerScale it cannot set the ratio back to null.
     */
    public final void setVisibilityRatio(double value) {
        visibilityRatio = value;
    }

    public final void setVpnActive(Boolean vpnActive) {
        this.vpnActive = vpnActive;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final void setLastFailureReason(String lastFailureReason) {
        this.lastFailureReason = lastFailureReason;
    }
}
