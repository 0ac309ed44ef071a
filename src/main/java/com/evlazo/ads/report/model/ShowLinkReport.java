/*
 * Records whether something happened after a link was shown, and how long the link was shown.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ShowLinkReport extends BaseReport {
    @SerializedName("after_show_link")
    private boolean afterShowLink;

    @SerializedName("show_link_duration")
    private Long showLinkDuration;

    public final void setAfterShowLink(boolean value) {
        afterShowLink = value;
    }

    /**
     * Boxes the primitive, so once it is set this field is never null again through this setter.
     */
    public final void setShowLinkDuration(long value) {
        Long newLong = value;
        showLinkDuration = newLong;
    }
}
