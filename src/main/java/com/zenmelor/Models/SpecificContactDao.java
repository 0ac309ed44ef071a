/*
 * Stores favorite or secret contacts in SPECIFIC_CONTACT by reusing ChatSummary fields.
 * lastMessageId is the row key, id is the USER_ID, and title is the TYPE text. Every bind, read
 * and key method below uses that mapping, with columns in the order _id, USER_ID, TYPE. Code that
 * reads these ChatSummary objects must read the fields in this sense, not as a chat's last message
 * or title.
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
 * Maps a favorite or secret contact to the SPECIFIC_CONTACT table. The row is a ChatSummary whose
 * id is the user (or dialog) id, whose title is the SpecificContactType name and whose
 * lastMessageId is the row id.
 */
public class SpecificContactDao extends AbstractDao<ChatSummary, Long> {

    public static final String TABLENAME = "SPECIFIC_CONTACT";

    public static class Properties {
        /**
         * The property names are the entity's fields, not the column meanings: "lastMessageId" is
         * the key column _id, and "title" is the TYPE column.
         */
        public final static Property Id = new Property(0, Long.class, "lastMessageId", true, "_id");
        public final static Property UserId = new Property(1, long.class, "id", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "title", false, "TYPE");
    }

    public SpecificContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE has no NOT NULL, so a row may hold a contact with no type name.
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIFIC_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: lastMessageId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: id
                "\"TYPE\" TEXT);"); // 2: title
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatSummary entity) {
        // Clearing the bindings keeps an earlier object's key or type from staying bound when this
        // object's value is null and is skipped.
        stmt.clearBindings();
        Long lastMessageId = entity.getLastMessageId();
        // A null lastMessageId leaves _id unbound, so the insert gets a new autoincrement row id.
        if (lastMessageId != null) {
            stmt.bindLong(1, lastMessageId);
        }
        stmt.bindLong(2, entity.getId());
        String title = entity.getTitle();
        // A null title leaves index 3 as NULL, and readEntity turns that back into null.
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatSummary entity) {
        stmt.clearBindings();
        Long lastMessageId = entity.getLastMessageId();
        if (lastMessageId != null) {
            stmt.bindLong(1, lastMessageId);
        }
        stmt.bindLong(2, entity.getId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatSummary readEntity(Cursor cursor, int offset) {
        // ChatSummary takes (id, title, lastMessageId), so columns are read in the order 1, 2, 0.
        // For example, the row (_id 5, USER_ID 42, TYPE "X") gives id 42, title "X" and
        // lastMessageId 5.
        return new ChatSummary(
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, ChatSummary entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for ChatSummary");
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatSummary entity, long rowId) {
        // The new row id goes into lastMessageId because that field is this table's key.
        entity.setLastMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatSummary entity) {
        // A null entity yields null rather than throwing.
        return entity != null ? entity.getLastMessageId() : null;
    }

    @Override
    protected final boolean hasKey(ChatSummary entity) {
        return entity.getLastMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
