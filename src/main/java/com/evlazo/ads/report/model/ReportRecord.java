/*
 * An immutable holder of one stored report row; all three fields are final and are set only in the
 * constructor.
 */
package com.evlazo.ads.report.model;

/**
 * One stored report: its row id in the "repots" table, its time and its JSON text.
 */
public final class ReportRecord {
    public final long id;
    public final long timestamp;
    public final String reportJson;

    public ReportRecord(long id, long timestamp, String reportJson) {
        this.id = id;
        this.timestamp = timestamp;
        this.reportJson = reportJson;
    }
}
