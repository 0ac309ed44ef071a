/*
 * Carries the skip type, the countdown time and the first show duration.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class SkipReport extends BaseReport {
    /**
     * All three fields are primitives, so each is always serialized and reads 0 until it is set.
     */
    @SerializedName("skip_type")
    private int skipType;

    @SerializedName("countdown_time")
    private int countdownTime;

    @SerializedName("show_first_duration")
    private int showFirstDuration;

    public final void setCountdownTime(int value) {
        countdownTime = value;
    }

    public final void setShowFirstDuration(int value) {
        showFirstDuration = value;
    }

    public final void setSkipType(int value) {
        skipType = value;
    }
}
