/*
 * Describes a failed request: the error code and message, the request duration, the ad host and
 * the request period.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class RequestErrorReport extends BaseReport {
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    /**
     * A primitive, so it reads 0 when it is unset.
     */
    @SerializedName("request_duration")
    private long requestDuration;

    @SerializedName("ad_host")
    private String adHost;

    /**
     * Nullable Long, unlike the primitive request_period in AdLoadReport, so it can stay null.
     */
    @SerializedName("request_period")
    private Long requestPeriod;

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Accepts null, which clears the period.
     */
    public final void setRequestPeriod(Long requestPeriod) {
        this.requestPeriod = requestPeriod;
    }

    public final void setRequestDuration(long requestDuration) {
        this.requestDuration = requestDuration;
    }

    public final void setAdHost(String adHost) {
        this.adHost = adHost;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
