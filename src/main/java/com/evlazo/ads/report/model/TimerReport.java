/*
 * Carries a countdown time and a timer duration.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class TimerReport extends BaseReport {
    /**
     * Both fields are primitives and serialize as 0 when unset.
     */
    @SerializedName("countdown_time")
    private int countdownTime;

    @SerializedName("timer_duration")
    private int timerDuration;

    public final void setCountdownTime(int value) {
        countdownTime = value;
    }

    public final void setTimerDuration(int value) {
        timerDuration = value;
    }
}
