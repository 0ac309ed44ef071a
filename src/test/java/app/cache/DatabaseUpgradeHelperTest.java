/*
 * Builds small database files stamped with an older version, then opens them through
 * DatabaseUpgradeHelper so its upgrade steps run from that version. It checks which tables keep
 * their rows, which are rebuilt empty with new columns, and which are created. Version 5 runs only
 * the later steps. Version 1 runs every step, including the one that adds FOLDER and rebuilds
 * ZENMELOR_CONTACT.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An older database file, opened by the app's helper, is brought to schema 8 by its steps. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeHelperTest {
    @Test
    public void upgradesOlderFilesByTheirSteps() {
        // Version 5: contacts and stories are kept, the ad tables are rebuilt empty.
        Database db = open(5, "CREATE TABLE ZENMELOR_CONTACT (_id INTEGER PRIMARY KEY, USER_ID INTEGER)",
                "INSERT INTO ZENMELOR_CONTACT VALUES (1, 5)", "CREATE TABLE AD_DIALOG (_id INTEGER PRIMARY KEY)",
                "INSERT INTO AD_DIALOG VALUES (1)");
        assertEquals(1, count(db, "ZENMELOR_CONTACT"));
        // The old AD_DIALOG row is gone, and the rebuilt table has the FIRST_SHOW column.
        assertEquals(0, count(db, "AD_DIALOG"));
        assertTrue(columns(db, "AD_DIALOG").contains("FIRST_SHOW"));
        assertEquals(0, count(db, "AD_BOZOR_FULL_SCREEN_AD"));
        // Starting from version 5, the step that creates FOLDER is not run.
        assertFalse(exists(db, "FOLDER"));
        // Closed before the second file is opened, so only one helper connection is open at a
        // time.
        db.close();

        // Version 1 runs every step: the folder table comes, the contact table is rebuilt.
        db = open(1, "CREATE TABLE ZENMELOR_CONTACT (_id INTEGER PRIMARY KEY, USER_ID INTEGER)",
                "INSERT INTO ZENMELOR_CONTACT VALUES (1, 5)");
        assertTrue(exists(db, "FOLDER"));
        // Starting from version 1, the contact table is rebuilt empty, unlike the version 5 case
        // where its row survived.
        assertEquals(0, count(db, "ZENMELOR_CONTACT"));
        assertTrue(exists(db, "TELEGRAM_CONTACT") && exists(db, "USER_STORY"));
    }

    /**
     * Each version gets its own file name, so the two cases never share a database. The raw file
     * is written, stamped with setVersion and closed before the helper opens it, so the helper
     * sees the old version and upgrades from it.
     */
    private static Database open(int version, String... sql) {
        String name = "old-db-" + version;
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
        for (String statement : sql) {
            old.execSQL(statement);
        }
        old.setVersion(version);
        old.close();
        return new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication(), name).getWritableDb();
    }

    private static int count(Database db, String table) {
        // The table name is joined into the SQL text, because identifiers cannot be bound as
        // parameters.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static boolean exists(Database db, String table) {
        // A table exists when sqlite_master has a row of type 'table' with that name.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    private static String columns(Database db, String table) {
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.append(cursor.getString(1)).append(' ');
            }
        }
        return names.toString();
    }
}
