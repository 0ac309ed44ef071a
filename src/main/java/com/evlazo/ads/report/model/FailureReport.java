/*
 * Carries an error code, an error message and the ad host for a failure.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class FailureReport extends BaseReport {
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    /**
     * Reference type, so it stays null until setAdHost runs.
     */
    @SerializedName("ad_host")
    private String adHost;

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setAdHost(String adHost) {
        this.adHost = adHost;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
