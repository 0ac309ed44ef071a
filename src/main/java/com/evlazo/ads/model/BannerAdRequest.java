/*
 * Banner request body that adds banner type, width and maximum height to the base device and ad
 * unit ids. The values are only set here, and Gson serializes them under the keys shown.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

public class BannerAdRequest extends AdRequestBase {
    @SerializedName("banner_type")
    private int bannerType;
    @SerializedName("width")
    private int width;
    @SerializedName("max_height")
    private int maxHeight;

    public final void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
