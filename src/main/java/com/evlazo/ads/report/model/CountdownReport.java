/*
 * Records how long the ad was shown and the countdown time.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class CountdownReport extends BaseReport {
    @SerializedName("show_duration")
    private int showDuration;

    /**
     * An Integer, unlike showDuration, so it stays null until it is set.
     */
    @SerializedName("countdown_time")
    private Integer countdownTime;

    public final void setCountdownTime(int value) {
        countdownTime = value;
    }

    public final void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }
}
