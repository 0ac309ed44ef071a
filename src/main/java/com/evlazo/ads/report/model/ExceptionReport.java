/*
 * Carries an exception's message and its stack trace lines.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExceptionReport extends BaseReport {
    @SerializedName("stack_trace")
    private List<String> stackTrace;

    @SerializedName("message")
    private String message;

    /**
     * Stores the raw ArrayList as given into the List<String> field, so its elements are not
     * type-checked.
     */
    public final void setStackTrace(ArrayList stackTrace) {
        this.stackTrace = stackTrace;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
