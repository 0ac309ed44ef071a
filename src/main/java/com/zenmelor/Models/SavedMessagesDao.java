/*
 * Converts MessageRef objects to and from SAVED_MESSAGES rows for greenDAO. createTable makes the
 * table, bindValues fills insert and update statements, readKey and readEntity rebuild objects
 * from a cursor, and updateKeyAfterInsert writes the new row id back into the object. All of these
 * depend on one column order: _id, SELF_USER_ID, MESSAGE_ID, SAVED_MESSAGE_ID.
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
 * Maps MessageRef (a message and the id of its copy in saved messages) to the SAVED_MESSAGES table.
 */
public class SavedMessagesDao extends AbstractDao<MessageRef, Long> {

    public static final String TABLENAME = "SAVED_MESSAGES";

    /**
     * Each ordinal is the column's position: ordinal 0 is read at cursor offset 0 and bound at
     * statement index 1, and ordinal 3 at offset 3 and index 4, so reordering here alone would
     * swap ids.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SelfUserId = new Property(1, long.class, "selfUserId", false, "SELF_USER_ID");
        public final static Property MessageId = new Property(2, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property SavedMessageId = new Property(3, long.class, "savedMessageId", false, "SAVED_MESSAGE_ID");
    }

    public SavedMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_MESSAGES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELF_USER_ID\" INTEGER NOT NULL ," + // 1: selfUserId
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 2: messageId
                "\"SAVED_MESSAGE_ID\" INTEGER NOT NULL );"); // 3: savedMessageId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageRef entity) {
        // Clearing matters because a statement is reused: if this object's id is null, index 1
        // would otherwise still hold the id bound for the previous object.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the AUTOINCREMENT primary key gets NULL and SQLite picks a
        // new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getMessageId());
        stmt.bindLong(4, entity.getSavedMessageId());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but to the plain Android statement,
     * so both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageRef entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSelfUserId());
        stmt.bindLong(3, entity.getMessageId());
        stmt.bindLong(4, entity.getSavedMessageId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageRef readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order (id, selfUserId, messageId, savedMessageId) at offset
        // plus 0 to 3; offset lets these columns start after others in a wider cursor.
        return new MessageRef(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3));
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, MessageRef entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for MessageRef");
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageRef entity, long rowId) {
        // Stores the row id SQLite assigned, so a later update or delete by key reaches the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageRef entity) {
        // A null entity gives a null key instead of throwing, but hasKey below has no such guard.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(MessageRef entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update() to rewrite an existing row by its _id.
        return true;
    }
}
