/*
 * Deletes one row from the "repots" table by its id, reporting any database error to CrashReporter
 * rather than throwing it.
 */
package com.evlazo.ads.database;

import com.evlazo.ads.manager.CrashReporter;

public final class ReportStore {
    public static void deleteReport(long id) {
        try {
            AdDatabaseHelper.getInstance().getWritableDatabase().delete("repots", "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
        }
    }
}
