/*
 * Records whether a link was opened.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class LinkReport extends BaseReport {
    /**
     * A primitive, so it reads false until it is set.
     */
    @SerializedName("open_link")
    private boolean openLink;

    public final void setOpenLink(boolean value) {
        openLink = value;
    }
}
