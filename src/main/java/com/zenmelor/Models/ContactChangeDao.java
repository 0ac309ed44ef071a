/*
 * Converts ContactChange objects to and from CONTACT_CHANGE rows for greenDAO. One column order is
 * shared by Properties, the CREATE TABLE text, the 1-based bind indexes and the 0-based cursor
 * offsets, so a new column must go in the same place in all four. After an insert,
 * updateKeyAfterInsert stores the new row id on the entity, which hasKey and getKey then report.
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
 * Maps ContactChange (one recorded change of a contact's name, username, photo or phone) to the
 * CONTACT_CHANGE table.
 */
public class ContactChangeDao extends AbstractDao<ContactChange, Long> {

    public static final String TABLENAME = "CONTACT_CHANGE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ChangeType = new Property(2, String.class, "changeType", false, "CHANGE_TYPE");
        public final static Property Changes = new Property(3, String.class, "changes", false, "CHANGES");
    }

    public ContactChangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "CONTACT_CHANGE", so
     * running it on a database that already has the table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_CHANGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"CHANGE_TYPE\" TEXT," + // 2: changeType
                "\"CHANGES\" TEXT);"); // 3: changes
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactChange entity) {
        // Clearing first matters because null fields are skipped below; without it, a reused
        // statement would keep the previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so the AUTOINCREMENT primary key assigns the next row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slot k matches the Properties entry with ordinal k-1; USER_ID is NOT NULL, so
        // userId is always bound.
        stmt.bindLong(2, entity.getUserId());
        String changeType = entity.getChangeType();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
        String changes = entity.getChanges();
        if (changes != null) {
            stmt.bindString(4, changes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactChange entity) {
        // Performs the same binding as the DatabaseStatement overload, for the platform
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        String changeType = entity.getChangeType();
        if (changeType != null) {
            stmt.bindString(3, changeType);
        }
        String changes = entity.getChanges();
        if (changes != null) {
            stmt.bindString(4, changes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the cursor's offset; a NULL there yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactChange readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+3 in Properties order. The nullable columns go
        // through isNull so NULL becomes null, while USER_ID is read directly because it is NOT
        // NULL.
        return new ContactChange(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, ContactChange entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for ContactChange");
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactChange entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactChange entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(ContactChange entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
