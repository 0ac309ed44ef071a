/*
 * Wraps one report under "data", next to its "report_name".
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ReportEnvelope {
    @SerializedName("data")
    private BaseReport data;

    @SerializedName("report_name")
    private String reportName;

    /**
     * Only the name is set here; data stays null until setData is called.
     */
    public ReportEnvelope(String reportName) {
        this.reportName = reportName;
    }

    /**
     * Returns 0 when no report has been attached; otherwise it returns the wrapped report's
     * timestamp.
     */
    public final long getTimestamp() {
        BaseReport data = this.data;
        long timestamp = 0;
        if (data != null) {
            timestamp = data.getTimestamp();
        }
        return timestamp;
    }

    public final void setData(BaseReport baseReport) {
        data = baseReport;
    }
}
