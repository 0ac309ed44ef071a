package com.zenmelor.Models;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Registers every DAO class and creates their tables for one database.
 */
public class DaoMaster extends B9.b_2 {
    /**
     * Schema version handed to the open helper. It must be raised whenever a table definition
     * changes, or existing databases keep the old layout.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call creates one table. Tables have no foreign keys here, so the order of calls
        // does not matter.
        EvlaZoAdFeatureDao.createTable(db, ifNotExists);
        EvlaZoFullScreenAdDao.createTable(db, ifNotExists);
        EvlaZoNativeAdDao.createTable(db, ifNotExists);
        AdDialogDao.createTable(db, ifNotExists);
        AdFeatureDao.createTable(db, ifNotExists);
        ZenmelorContactDao.createTable(db, ifNotExists);
        ContactChangeDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        FullScreenAdDao.createTable(db, ifNotExists);
        PromotionalLinkDao.createTable(db, ifNotExists);
        PromotionalVideoDao.createTable(db, ifNotExists);
        SavedMessagesDao.createTable(db, ifNotExists);
        SpecificContactDao.createTable(db, ifNotExists);
        TelegramContactDao.createTable(db, ifNotExists);
        UserStoryDao.createTable(db, ifNotExists);
    }

    /**
     * Creates session.
     */
    public DaoSession newSession() {
        // Each call returns a new session with its own cloned DAO configs.
        return new DaoSession(a, C9.d_2.Session, c);
    }

    /**
     * Every DAO class must be registered here. DaoSession looks each one up in the config map and
     * fails on a missing entry.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        a(EvlaZoAdFeatureDao.class);
        a(EvlaZoFullScreenAdDao.class);
        a(EvlaZoNativeAdDao.class);
        a(AdDialogDao.class);
        a(AdFeatureDao.class);
        a(ZenmelorContactDao.class);
        a(ContactChangeDao.class);
        a(FolderDao.class);
        a(FullScreenAdDao.class);
        a(PromotionalLinkDao.class);
        a(PromotionalVideoDao.class);
        a(SavedMessagesDao.class);
        a(SpecificContactDao.class);
        a(TelegramContactDao.class);
        a(UserStoryDao.class);
    }

    /**
     * Creates all tables when the database is created.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file is first created, so passing false for ifNotExists
         * cannot hit existing tables.
         */
        @Override
        public void l(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
