/*
 * Holds the stored report records in memory and decides which of them are due to be sent. The
 * singleton's constructor loads every row of the report table once. getPendingReports first trims
 * the entry at index 0 while the count or age limit from the SDK config is exceeded, deleting it
 * from the store too. It then returns either a batch capped at the max count or every record once
 * the last entry has aged past the max period. getRemainingWaitTime measures time against that
 * same last entry.
 */
package com.evlazo.ads.report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlazo.ads.database.AdDatabaseHelper;
import com.evlazo.ads.database.ReportStore;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.SdkConfig;
import com.evlazo.ads.report.model.ReportRecord;

import java.util.ArrayList;

public final class ReportCache {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built cache.
     */
    public static volatile ReportCache instance;
    public final ReportStore database;
    /**
     * Raw list of ReportRecord; getPendingReports removes from the front, and both methods read
     * the last element as the newest.
     */
    public final ArrayList reports;

    /**
     * Returns -1 when the cache is empty, otherwise the max period minus the time since the last
     * record, floored at 0. For example, with a 60000 ms period, a record 45000 ms old gives 15000
     * and one 70000 ms old gives 0.
     */
    public final long getRemainingWaitTime() {
        if (reports.isEmpty()) {
            return -1L;
        }
        long maxReportPeriod = ConfigStore.getInstance().getSdkConfig().getMaxReportPeriod();
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList reportList = reports;
        long lastTimestamp = ((ReportRecord) reportList.get(reportList.size() - 1)).timestamp;
        return Math.max(0L, maxReportPeriod - (currentTimeMillis - lastTimestamp));
    }

    /**
     * The loop removes one record per pass and only exits through the branch that builds the
     * result. Returned records stay in the list.
     */
    public final ArrayList getPendingReports() {
        SdkConfig config = ConfigStore.getInstance().getSdkConfig();
        while (true) {
            // Drop the oldest reports while the cache exceeds the configured count or age limit
            long disabledCount = config.getDisabledReportingCount();
            // A limit of 0 or less switches the count check off. With a limit of 100 and 103
            // records, three passes drop the first three.
            boolean disabledByCount = (disabledCount > 0 && reports.size() > config.getDisabledReportingCount());
            boolean disabledByPeriod = (config.getDisabledReportingPeriod() > 0 && !reports.isEmpty()
                    && System.currentTimeMillis() - ((ReportRecord) reports.get(0)).timestamp > config.getDisabledReportingPeriod());
            if (disabledByCount || disabledByPeriod) {
                long reportId = ((ReportRecord) reports.get(0)).id;
                reports.remove(0);
                // Deleting from the store as well keeps the database in step with the list, so
                // trimmed records do not come back on the next load.
                ReportStore.deleteReport(reportId);
            } else {
                ArrayList pending = new ArrayList();
                if (!reports.isEmpty()) {
                    SdkConfig currentConfig = ConfigStore.getInstance().getSdkConfig();
                    // If the max count is 0 or negative, this test always passes and the loop adds
                    // nothing, so an empty list is returned. With a max of 20 and 25 records, the
                    // first 20 are returned.
                    if (reports.size() >= currentConfig.getMaxReportCount()) {
                        for (int i = 0; i < currentConfig.getMaxReportCount(); i++) {
                            pending.add((ReportRecord) reports.get(i));
                        }
                    } else {
                        ArrayList reportList = reports;
                        ReportRecord lastReport = (ReportRecord) reportList.get(reportList.size() - 1);
                        long timestamp = lastReport.timestamp;
                        // Below the count cap, nothing is returned until the last record is at
                        // least the max period old; then the whole list goes out.
                        if (System.currentTimeMillis() - timestamp >= currentConfig.getMaxReportPeriod()) {
                            pending.addAll(reports);
                        }
                    }
                }
                return pending;
            }
        }
    }

    /**
     * Any exception while reading is passed to CrashReporter, and the list keeps whatever rows
     * were added before the failure.
     */
    public ReportCache() {
        database = new ReportStore();
        reports = new ArrayList();
        try {
            SQLiteDatabase db = AdDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM repots", null);
            // moveToFirst is false for an empty table, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    String report = cursor.getString(cursor.getColumnIndexOrThrow("report"));
                    reports.add(new ReportRecord(id, timestamp, report));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
        }
    }

    /**
     * The local copy reads the volatile field only once on the fast path; the second check inside
     * the lock stops two threads from both building a cache.
     */
    public static ReportCache getInstance() {
        ReportCache result = instance;
        if (result == null) {
            synchronized (ReportCache.class) {
                result = instance;
                if (result == null) {
                    result = new ReportCache();
                    instance = result;
                }
            }
        }
        return result;
    }
}
