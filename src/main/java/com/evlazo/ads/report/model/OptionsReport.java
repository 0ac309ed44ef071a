/*
 * Carries an option URL and a width and height.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class OptionsReport extends BaseReport {
    @SerializedName("option_url")
    private String optionUrl;

    /**
     * Width and height are primitives and serialize as 0 when unset.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }
}
