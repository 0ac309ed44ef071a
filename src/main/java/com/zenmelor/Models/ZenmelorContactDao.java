/*
 * Stores UserContact objects in ZENMELOR_CONTACT, with columns in the order _id and USER_ID.
 * Unlike the other DAOs here, it also has dropTable. Insert goes through bindValues and then
 * updateKeyAfterInsert, which fills id. Loads go through readEntity, which builds a new
 * UserContact for each row.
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
 * Maps UserContact (a user kept in the app's own contact set) to the ZENMELOR_CONTACT table.
 */
public class ZenmelorContactDao extends AbstractDao<UserContact, Long> {

    public static final String TABLENAME = "ZENMELOR_CONTACT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
    }

    public ZenmelorContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement runs as CREATE TABLE IF NOT EXISTS and leaves an
        // existing table and its rows unchanged.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZENMELOR_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL );"); // 1: userId
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement is DROP TABLE IF EXISTS, so dropping a table that is
        // not there does not fail. All rows are lost either way.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZENMELOR_CONTACT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserContact entity) {
        // Clearing first matters because the statement is reused: an earlier id would otherwise
        // stay at index 1 when this id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserContact entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserContact readEntity(Cursor cursor, int offset) {
        // Column 0 may be NULL and becomes a null id, while USER_ID is NOT NULL and is read as a
        // plain long.
        return new UserContact(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1));
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, UserContact entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for UserContact");
    }

    @Override
    protected final Long updateKeyAfterInsert(UserContact entity, long rowId) {
        // Copies the assigned row id into the object, so greenDAO can later update or delete it by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserContact entity) {
        // A null entity returns null instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(UserContact entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
