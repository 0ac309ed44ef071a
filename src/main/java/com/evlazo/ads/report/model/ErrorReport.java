/*
 * Carries an error code and an error message for a report.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ErrorReport extends BaseReport {
    /**
     * A primitive, so a code that was never set is serialized as 0.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
