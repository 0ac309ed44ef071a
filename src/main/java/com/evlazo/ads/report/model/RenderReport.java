/*
 * Describes a render: the variation, the width and height, the orientation, the rendering time,
 * the banner scale and the rendered size of each asset.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RenderReport extends BaseReport {
    @SerializedName("variation")
    private Integer variation;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("orientation")
    private String orientation;

    /**
     * Maps a string key to a ViewSize, so each entry is written as a nested object with its own
     * width and height.
     */
    @SerializedName("rendered_assets")
    private HashMap<String, ViewSize> renderedAssets;

    /**
     * A primitive, so it reads 0 when no duration was set.
     */
    @SerializedName("rendering_duration")
    private int renderingDuration;

    @SerializedName("banner_scale")
    private Double bannerScale;

    public final void setBannerScale(Double bannerScale) {
        this.bannerScale = bannerScale;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stores the raw map as given, so its keys and values are not type-checked.
     */
    public final void setRenderedAssets(HashMap renderedAssets) {
        this.renderedAssets = renderedAssets;
    }

    /**
     * Takes an Integer, so null can be passed to clear the variation.
     */
    public final void setVariation(Integer variation) {
        this.variation = variation;
    }

    public final void setRenderingDuration(int renderingDuration) {
        this.renderingDuration = renderingDuration;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
