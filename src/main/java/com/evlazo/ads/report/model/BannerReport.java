/*
 * Holds the requested banner dimensions, the banner type and a VPN flag, all nullable until set.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class BannerReport extends BaseReport {
    @SerializedName("width")
    private Integer width;

    @SerializedName("max_height")
    private Integer maxHeight;

    @SerializedName("banner_type")
    private Integer bannerType;

    /**
     * A Boolean has three states: null when unknown, or true or false.
     */
    @SerializedName("vpn_active")
    private Boolean vpnActive;

    /**
     * Boxes the int, so once it is set the type can no longer be cleared through this setter.
     */
    public final void setBannerType(int type) {
        bannerType = type;
    }

    public final void setVpnActive(Boolean vpnActive) {
        this.vpnActive = vpnActive;
    }

    public final void setMaxHeight(int height) {
        maxHeight = height;
    }

    public final void setWidth(int w) {
        width = w;
    }
}
