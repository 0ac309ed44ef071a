/*
 * Describes a click on an ad: the click count, how long the ad had been shown, the tracking URLs,
 * the intent URL, the clicked view and a VPN flag.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ClickReport extends BaseReport {
    /**
     * Nullable, so "unknown" stays apart from false.
     */
    @SerializedName("vpn_active")
    private Boolean vpnActive;

    /**
     * showDuration and clickCount are primitives, so they are serialized as 0 when never set.
     */
    @SerializedName("show_duration")
    private int showDuration;

    @SerializedName("click_count")
    private int clickCount;

    /**
     * Holds the tracking URLs as a single string rather than as a list.
     */
    @SerializedName("tracking_urls")
    private String trackingUrls;

    @SerializedName("intent_url")
    private String intentUrl;

    @SerializedName("clicked_view")
    private String clickedView;

    public final void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public final void setVpnActive(Boolean vpnActive) {
        this.vpnActive = vpnActive;
    }

    public final void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public final void setClickedView(String clickedView) {
        this.clickedView = clickedView;
    }

    public final void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public final void setTrackingUrls(String trackingUrls) {
        this.trackingUrls = trackingUrls;
    }
}
