/*
 * Stores Contact objects in TELEGRAM_CONTACT. Each object has a row key, a contact id and an int
 * TYPE. bindValues writes id and type at statement indexes 2 and 3, and readEntity reads them back
 * at cursor offsets 1 and 2. updateKeyAfterInsert then puts the assigned _id into rowId, which
 * greenDAO uses as the key for later updates and deletes.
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
 * Maps Contact (a contact of the host snapshot, or a pending change of one, told apart by TYPE)
 * to the TELEGRAM_CONTACT table.
 */
public class TelegramContactDao extends AbstractDao<Contact, Long> {

    public static final String TABLENAME = "TELEGRAM_CONTACT";

    public static class Properties {
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        /**
         * The contact's own id sits in its own column, ID; the primary key is the separate _id
         * (rowId). Several rows may therefore share an ID, for example one for each TYPE.
         */
        public final static Property ID = new Property(1, long.class, "id", false, "ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }

    public TelegramContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TELEGRAM_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Clearing first ensures a previous object's rowId is not reused when this object's rowId
        // is null and index 1 is skipped.
        stmt.clearBindings();
        Long rowId = entity.getRowId();
        // A null rowId leaves _id unbound, so SQLite assigns the next autoincrement id.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());
        // The int type is widened to long for binding and read back with getInt, so any int value
        // round-trips unchanged.
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Contact takes (rowId, id, type) in column order, reading a null _id as a null rowId.
        return new Contact(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getInt(offset + 2));
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, Contact entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for Contact");
    }

    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Puts the assigned _id into rowId, so the same object can then be updated or deleted by
        // key.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contact entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getRowId() : null;
    }

    @Override
    protected final boolean hasKey(Contact entity) {
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
