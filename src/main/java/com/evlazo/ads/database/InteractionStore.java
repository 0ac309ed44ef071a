/*
 * Deletes one row from the interactions table by id; any database error is sent to CrashReporter
 * and not thrown to the caller.
 */
package com.evlazo.ads.database;

import com.evlazo.ads.manager.CrashReporter;

public final class InteractionStore {
    public static void deleteInteraction(long id) {
        try {
            // An id with no matching row deletes nothing and raises no error.
            AdDatabaseHelper.getInstance().getWritableDatabase().delete("interactions", "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
        }
    }
}
