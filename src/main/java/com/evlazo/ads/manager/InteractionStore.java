/*
 * Mirrors the "interactions" SQLite table in an in-memory list of CachedAd rows. The constructor,
 * run once through getInstance, loads every existing row. saveInteraction inserts a row and
 * appends it to the list only when the insert yields a row id, so rows written through this
 * instance appear in both places. Database errors are reported as non-critical and are not thrown
 * to callers.
 */
package com.evlazo.ads.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlazo.ads.database.AdDatabaseHelper;
import com.evlazo.ads.model.CachedAd;

import java.util.ArrayList;

public final class InteractionStore {
    public static volatile InteractionStore instance;
    public final com.evlazo.ads.database.InteractionStore database;
    public final ArrayList<CachedAd> interactions;

    public InteractionStore() {
        database = new com.evlazo.ads.database.InteractionStore();
        interactions = new ArrayList<>();
        try {
            SQLiteDatabase db = AdDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM interactions", null);
            // moveToFirst returns false for an empty table, so the loop is skipped and the list
            // stays empty.
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if a column is missing; the catch then keeps
                    // whatever rows were already added.
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    // Stored as 1 for an impression and 0 otherwise, the same encoding
                    // saveInteraction writes.
                    boolean isImpression = (cursor.getInt(cursor.getColumnIndexOrThrow(
                            "is_impression")) == 1);
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(
                            "interaction_url"));
                    interactions.add(new CachedAd(id, timestamp, isImpression, url));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
        }
    }

    public void saveInteraction(long timestamp, String url, boolean isImpression) {
        CachedAd cachedAd = null;
        try {
            SQLiteDatabase db = AdDatabaseHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("timestamp", timestamp);
            values.put("is_impression", isImpression ? 1 : 0);
            values.put("interaction_url", url);
            long id = db.insert("interactions", null, values);
            // insert returns -1 on failure instead of throwing, so such a row is neither cached
            // nor reported.
            if (id != -1) cachedAd = new CachedAd(id, timestamp, isImpression, url);
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
        }
        // Appending after the try means the list grows only for rows the database accepted.
        if (cachedAd != null)
            interactions.add(cachedAd);
    }

    /**
     * The constructor reads the whole table, so the first call pays that cost on the calling
     * thread.
     */
    public static InteractionStore getInstance() {
        if (instance == null) {
            synchronized (InteractionStore.class) {
                if (instance == null) {
                    instance = new InteractionStore();
                }
            }
        }
        return instance;
    }
}
