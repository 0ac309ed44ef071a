/*
 * Converts FilterIcon objects to and from FOLDER rows for greenDAO, with three columns kept in one
 * order across Properties, createTable, the 1-based bind indexes and the 0-based cursor offsets.
 * Unlike ContactChangeDao, it also supports refreshing a loaded entity through the three-argument
 * readEntity. Its two int columns are NOT NULL, so they are always bound and read without null
 * checks.
 */
package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FilterIcon (a folder's chosen tab icon) to the FOLDER table.
 */
public class FolderDao extends AbstractDao<FilterIcon, Long> {

    public static final String TABLENAME = "FOLDER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilterId = new Property(1, int.class, "filterId", false, "FILTER_ID");
        public final static Property IconId = new Property(2, int.class, "iconId", false, "ICON_ID");
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating the table on a
        // database that already has FOLDER fails.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILTER_ID\" INTEGER NOT NULL ," + // 1: filterId
                "\"ICON_ID\" INTEGER NOT NULL );"); // 2: iconId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilterIcon entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL after clearBindings, so SQLite assigns the next
        // AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FilterIcon entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFilterId());
        stmt.bindLong(3, entity.getIconId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FilterIcon readEntity(Cursor cursor, int offset) {
        return new FilterIcon(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // filterId
                cursor.getInt(offset + 2) // iconId
        );
    }

    @Override
    public void readEntity(Cursor cursor, FilterIcon entity, int offset) {
        // Overwrites the given entity's fields in place from the row, so every holder of that
        // object sees the refreshed values; id becomes null if _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilterId(cursor.getInt(offset + 1));
        entity.setIconId(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FilterIcon entity, long rowId) {
        // Stores the row id returned for the insert on the entity, so getKey and hasKey report it
        // as saved afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FilterIcon entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(FilterIcon entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
