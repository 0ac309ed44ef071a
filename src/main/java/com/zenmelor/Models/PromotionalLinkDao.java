/*
 * greenDAO data access object for the PROMOTIONAL_LINK table. It maps each row to a
 * PromotionalLink: a click count, an optional link text, a video id, a gravity value and six float
 * margins and sizes. Property ordinals 0 to 10 fix the column order: readEntity reads each column
 * at the cursor offset plus its ordinal, and bindValues binds it at the ordinal plus one. New rows
 * get their _id written back into the entity. Entities handled by this DAO receive the DaoSession
 * through attachDaoSession.
 */
package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class PromotionalLinkDao extends AbstractDao<PromotionalLink, Long> {

    public static final String TABLENAME = "PROMOTIONAL_LINK";
    private Query<PromotionalLink> videoIdQuery;
    private DaoSession daoSession;

    /**
     * Each Property gives its ordinal, Java type, field name, whether it is the primary key, and
     * column name. LinkId is the only key, and it maps to _id.
     */
    public static class Properties {
        public final static Property LinkId = new Property(0, Long.TYPE, "linkId", true, "_id");
        public final static Property ClickCount = new Property(1, Integer.TYPE, "clickCount", false, "CLICK_COUNT");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property VideoId = new Property(3, Long.TYPE, "videoId", false, "VIDEO_ID");
        public final static Property LinkGravity = new Property(4, Integer.TYPE, "linkGravity", false, "LINK_GRAVITY");
        public final static Property LinkLeftMargin = new Property(5, Float.TYPE, "linkLeftMargin", false, "LINK_LEFT_MARGIN");
        public final static Property LinkRightMargin = new Property(6, Float.TYPE, "linkRightMargin", false, "LINK_RIGHT_MARGIN");
        public final static Property LinkTopMargin = new Property(7, Float.TYPE, "linkTopMargin", false, "LINK_TOP_MARGIN");
        public final static Property LinkBottomMargin = new Property(8, Float.TYPE, "linkBottomMargin", false, "LINK_BOTTOM_MARGIN");
        public final static Property LinkHeight = new Property(9, Float.TYPE, "linkHeight", false, "LINK_HEIGHT");
        public final static Property LinkWidth = new Property(10, Float.TYPE, "linkWidth", false, "LINK_WIDTH");
    }

    public PromotionalLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true the statement adds IF NOT EXISTS, so running it against an existing
     * table does nothing instead of failing. LINK is the only column that may hold NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PROMOTIONAL_LINK\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: linkId
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 1: clickCount
                "\"LINK\" TEXT," + // 2: link
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 3: videoId
                "\"LINK_GRAVITY\" INTEGER NOT NULL ," + // 4: linkGravity
                "\"LINK_LEFT_MARGIN\" REAL NOT NULL ," + // 5: linkLeftMargin
                "\"LINK_RIGHT_MARGIN\" REAL NOT NULL ," + // 6: linkRightMargin
                "\"LINK_TOP_MARGIN\" REAL NOT NULL ," + // 7: linkTopMargin
                "\"LINK_BOTTOM_MARGIN\" REAL NOT NULL ," + // 8: linkBottomMargin
                "\"LINK_HEIGHT\" REAL NOT NULL ," + // 9: linkHeight
                "\"LINK_WIDTH\" REAL NOT NULL );"); // 10: linkWidth
    }

    /**
     * Returns every link whose VIDEO_ID equals videoId. The query is built once under this DAO's
     * lock and then cached. The null passed to eq is a placeholder that setParameter fills on each
     * call.
     */
    public List findByVideoId(long videoId) {
        synchronized(this) {
            if(this.videoIdQuery == null) {
                QueryBuilder<PromotionalLink> queryBuilder = this.queryBuilder();
                queryBuilder.where(Properties.VideoId.eq(null));
                this.videoIdQuery = queryBuilder.build();
            }
        }

        // forCurrentThread gives each thread its own copy of the cached query, so setting the
        // parameter here does not race with callers on other threads.
        Query<PromotionalLink> query = this.videoIdQuery.forCurrentThread();
        query.setParameter(0, videoId);
        return query.list();
    }

    /**
     * After greenDAO's own attach step, hands the entity this DAO's session.
     */
    protected final void attachEntity(PromotionalLink entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(this.daoSession);
    }

    /**
     * Binds each value at its ordinal plus one; for example, gravity has ordinal 4 and is bound at
     * index 5. When the link is null, index 3 stays unbound after clearBindings, so SQLite stores
     * NULL there.
     */
    protected final void bindValues(SQLiteStatement statement, PromotionalLink entity) {
        statement.clearBindings();
        statement.bindLong(1, entity.getLinkId());
        statement.bindLong(2, entity.getClickCount());
        String link = entity.getUrl();
        if(link != null) {
            statement.bindString(3, link);
        }

        statement.bindLong(4, entity.getVideoId());
        statement.bindLong(5, entity.getGravity());
        statement.bindDouble(6, entity.getLeftMargin());
        statement.bindDouble(7, entity.getRightMargin());
        statement.bindDouble(8, entity.getTopMargin());
        statement.bindDouble(9, entity.getBottomMargin());
        statement.bindDouble(10, entity.getHeight());
        statement.bindDouble(11, entity.getWidth());
    }

    /**
     * Mirrors the SQLiteStatement overload binding for binding, so any column change must be made
     * in both.
     */
    protected final void bindValues(DatabaseStatement statement, PromotionalLink entity) {
        // e() resets the statement before the values are bound
        statement.clearBindings();
        statement.bindLong(1, entity.getLinkId());
        statement.bindLong(2, entity.getClickCount());
        String link = entity.getUrl();
        if(link != null) {
            statement.bindString(3, link);
        }

        statement.bindLong(4, entity.getVideoId());
        statement.bindLong(5, entity.getGravity());
        statement.bindDouble(6, entity.getLeftMargin());
        statement.bindDouble(7, entity.getRightMargin());
        statement.bindDouble(8, entity.getTopMargin());
        statement.bindDouble(9, entity.getBottomMargin());
        statement.bindDouble(10, entity.getHeight());
        statement.bindDouble(11, entity.getWidth());
    }

    /**
     * A null entity gives a null key.
     */
    public Long getKey(PromotionalLink entity) {
        return entity != null?entity.getLinkId():null;
    }

    @Override
    public PromotionalLink readEntity(Cursor cursor, int offset) {
        // Reads each column at the offset plus its ordinal; with offset 0, gravity comes from
        // column 4. Only LINK is checked for SQL NULL, because every other column is declared NOT
        // NULL.
        return new PromotionalLink(cursor.getLong(offset + 0), cursor.getInt(offset + 1), cursor.isNull(offset + 2)?null:cursor.getString(offset + 2), cursor.getLong(offset + 3), cursor.getInt(offset + 4), cursor.getFloat(offset + 5), cursor.getFloat(offset + 6), cursor.getFloat(offset + 7), cursor.getFloat(offset + 8), cursor.getFloat(offset + 9), cursor.getFloat(offset + 10));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Copies the SQLite row id into linkId. Because _id is declared INTEGER PRIMARY KEY, it equals
     * the row id.
     */
    protected final Long updateKeyAfterInsert(PromotionalLink entity, long rowId) {
        entity.setLinkId(rowId);
        return rowId;
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, PromotionalLink entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for PromotionalLink");
    }

    @Override
    protected final boolean hasKey(PromotionalLink entity) {
        return getKey(entity) != null;
    }

    /**
     * Returning true lets greenDAO update existing rows of this table in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
