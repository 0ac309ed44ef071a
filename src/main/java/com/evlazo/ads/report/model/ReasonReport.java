/*
 * Carries a single reason string, which is null until it is set.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ReasonReport extends BaseReport {
    @SerializedName("reason")
    private String reason;

    public final void setReason(String value) {
        reason = value;
    }
}
