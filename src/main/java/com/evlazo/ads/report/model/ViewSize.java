/*
 * Holds one width and height pair, which RenderReport uses for each rendered asset.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ViewSize {
    @SerializedName("height")
    private int height;

    @SerializedName("width")
    private int width;

    /**
     * The arguments come width first, then height.
     */
    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
