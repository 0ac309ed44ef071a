/*
 * Carries one long period value, which is 0 by default.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class PeriodReport extends BaseReport {
    @SerializedName("period")
    private long period;

    public final void setPeriod(long value) {
        period = value;
    }
}
