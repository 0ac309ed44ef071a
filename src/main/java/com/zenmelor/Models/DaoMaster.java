package com.zenmelor.Models;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers every DAO class and creates their tables for one database.
 */
public class DaoMaster extends AbstractDaoMaster {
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
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Every DAO class must be registered here. DaoSession looks each one up in the config map and
     * fails on a missing entry.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(EvlaZoAdFeatureDao.class);
        registerDaoClass(EvlaZoFullScreenAdDao.class);
        registerDaoClass(EvlaZoNativeAdDao.class);
        registerDaoClass(AdDialogDao.class);
        registerDaoClass(AdFeatureDao.class);
        registerDaoClass(ZenmelorContactDao.class);
        registerDaoClass(ContactChangeDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(FullScreenAdDao.class);
        registerDaoClass(PromotionalLinkDao.class);
        registerDaoClass(PromotionalVideoDao.class);
        registerDaoClass(SavedMessagesDao.class);
        registerDaoClass(SpecificContactDao.class);
        registerDaoClass(TelegramContactDao.class);
        registerDaoClass(UserStoryDao.class);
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
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
