/*
 * Stores each user's story index in USER_STORY by reusing SessionCounter fields: time holds the
 * user id and count holds the index. The bind, read and key methods all use that mapping, with
 * columns in the order _id, USER_ID, STORY_INDEX. greenDAO calls bindValues on insert and update,
 * readEntity on load, and updateKeyAfterInsert after insert to fill id.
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
 * Maps a user's story index to the USER_STORY table. The row is a SessionCounter whose time is the
 * user id and whose count is the index.
 */
public class UserStoryDao extends AbstractDao<SessionCounter, Long> {

    public static final String TABLENAME = "USER_STORY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The property named "time" maps to USER_ID, and "count" maps to STORY_INDEX. Queries must
         * use these Property objects, whose names are the entity's fields.
         */
        public final static Property UserId = new Property(1, long.class, "time", false, "USER_ID");
        public final static Property Count = new Property(2, int.class, "count", false, "STORY_INDEX");
    }

    public UserStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: time
                "\"STORY_INDEX\" INTEGER NOT NULL );"); // 2: count
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionCounter entity) {
        // Clearing first keeps an earlier object's id from staying bound when this object's id is
        // null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so the insert gets a new autoincrement row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        // The int count is widened for binding and read back with getInt. For example, a user id
        // of 42 with index 3 becomes the row (new _id, 42, 3).
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionCounter entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SessionCounter readEntity(Cursor cursor, int offset) {
        // SessionCounter takes (id, time, count) in column order, so time receives the USER_ID
        // value.
        return new SessionCounter(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getInt(offset + 2));
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, SessionCounter entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for SessionCounter");
    }

    @Override
    protected final Long updateKeyAfterInsert(SessionCounter entity, long rowId) {
        // Stores the new row id in id, so later updates replace this row instead of adding
        // another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SessionCounter entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(SessionCounter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
