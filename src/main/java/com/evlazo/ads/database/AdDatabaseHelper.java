/*
 * Opens the SQLite file "evlazo.db" and creates two tables there: "repots" for queued report text
 * and "interactions" for interaction URLs, each stamped with a timestamp. One shared instance is
 * built lazily from AdsInitializer.appContext, so that context must be set before the first
 * getInstance() call. The store classes reach the database through that instance.
 */
package com.evlazo.ads.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlazo.ads.initialization.AdsInitializer;

public final class AdDatabaseHelper extends SQLiteOpenHelper {

    /**
     * volatile makes the double-checked locking in getInstance() see a fully built helper from any
     * thread.
     */
    public static volatile AdDatabaseHelper instance;

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE repots (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, report TEXT)");
        db.execSQL("CREATE TABLE interactions (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, is_impression INTEGER, interaction_url TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so stored reports and
        // interactions are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS repots");
        db.execSQL("CREATE TABLE repots (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, report TEXT)");

        db.execSQL("DROP TABLE IF EXISTS interactions");
        db.execSQL("CREATE TABLE interactions (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, is_impression INTEGER, interaction_url TEXT)");
    }

    public AdDatabaseHelper(Context context) {
        // Version 1 is passed here; raising it is what triggers onUpgrade.
        super(context, "evlazo.db", null, 1);
    }

    public static AdDatabaseHelper getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two helpers.
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AdDatabaseHelper(AdsInitializer.appContext);
                }
            }
        }
        return instance;
    }
}
