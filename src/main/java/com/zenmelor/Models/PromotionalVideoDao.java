/*
 * greenDAO mapping between PromotionalVideo and its table. Properties fixes each field's column
 * index and name, and createTable builds the schema. The bindValues pair writes an entity into
 * statement slots 1 to 9, and readEntity turns a cursor row into a new entity through the
 * nine-argument constructor. All of these share one column order, so a new column must be added to
 * each at the same position. After an insert the generated row id is written back into the entity,
 * and each entity the DAO attaches receives the session its lazy link lookup needs.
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
 * Maps PromotionalVideo to the PROMOTIONAL_VIDEO table. TYPE is a bit mask of the places the video
 * may be shown in; NAME is the downloaded file's name, null until the video is on disk.
 */
public class PromotionalVideoDao extends AbstractDao<PromotionalVideo, Long> {

    public static final String TABLENAME = "PROMOTIONAL_VIDEO";

    /**
     * Each entry gives an ordinal, Java type, property name, primary-key flag and column name. The
     * ordinal is the cursor offset added in readEntity, and the ordinal plus one is the bind slot,
     * so Id is slot 1 and NeedUpdate is slot 9.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Priority = new Property(4, int.class, "priority", false, "PRIORITY");
        public final static Property Frequency = new Property(5, int.class, "frequency", false, "FREQUENCY");
        public final static Property PlayCount = new Property(6, int.class, "playCount", false, "PLAY_COUNT");
        public final static Property FinishCount = new Property(7, int.class, "finishCount", false, "FINISH_COUNT");
        public final static Property NeedUpdate = new Property(8, boolean.class, "needUpdate", false, "NEED_UPDATE");
    }

    /**
     * Kept so attachEntity can hand it to each entity.
     */
    private DaoSession daoSession;

    public PromotionalVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PROMOTIONAL_VIDEO"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing an id even after its row is deleted. NAME and
        // LINK allow NULL, while the seven other columns are NOT NULL, matching the primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PROMOTIONAL_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LINK\" TEXT," + // 2: link
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"PRIORITY\" INTEGER NOT NULL ," + // 4: priority
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 5: frequency
                "\"PLAY_COUNT\" INTEGER NOT NULL ," + // 6: playCount
                "\"FINISH_COUNT\" INTEGER NOT NULL ," + // 7: finishCount
                "\"NEED_UPDATE\" INTEGER NOT NULL );"); // 8: needUpdate
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionalVideo entity) {
        // The statement is reused, and a null id, name or link skips its bind, so without this
        // clear the previous entity's value would remain in that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which lets SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
        // Primitive fields have no null case, so slots 4 to 9 are always bound.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPriority());
        stmt.bindLong(6, entity.getFrequency());
        stmt.bindLong(7, entity.getPlayCount());
        stmt.bindLong(8, entity.getFinishCount());
        // SQLite has no boolean type, so needUpdate is stored as 1 or 0.
        stmt.bindLong(9, entity.getNeedUpdate() ? 1L : 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the framework SQLiteStatement.
     * The two must change together, or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionalVideo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPriority());
        stmt.bindLong(6, entity.getFrequency());
        stmt.bindLong(7, entity.getPlayCount());
        stmt.bindLong(8, entity.getFinishCount());
        stmt.bindLong(9, entity.getNeedUpdate() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key sits at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PromotionalVideo readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals, and offset lets a row start partway through the
        // cursor: offset 9 reads NAME from column index 10. getShort(...) != 0 turns the stored 1
        // or 0 back into needUpdate.
        return new PromotionalVideo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getShort(offset + 8) != 0);
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, PromotionalVideo entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for PromotionalVideo");
    }

    @Override
    protected final Long updateKeyAfterInsert(PromotionalVideo entity, long rowId) {
        // Copies SQLite's new row id into the entity, so after an insert getId() is non-null and
        // later updates reach the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PromotionalVideo entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(PromotionalVideo entity) {
        // Only a null id counts as having no key; an id of 0 still counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(PromotionalVideo entity) {
        // The base class attaches the entity first, then the entity receives the session so
        // getPromotionalLinks can query. An entity that never passes through here throws
        // DaoException there instead.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }
}
