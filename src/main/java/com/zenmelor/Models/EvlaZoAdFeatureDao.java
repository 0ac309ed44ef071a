/*
 * Maps EvlaZoFeature objects to rows of the AD_BOZOR_AD_FEATURE SQLite table for greenDAO.
 * createTable builds the schema. bindValues writes an entity's fields into an insert or update
 * statement, and readEntity turns a cursor row into a new entity; both follow the column order in
 * Properties. After an insert the generated row id is copied into the entity, and loaded entities
 * are attached to the session. findByFullScreenAdId runs a cached, per-thread query on the
 * full-screen ad id column.
 */
package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * greenDAO mapping for EvlaZoFeature rows in AD_BOZOR_AD_FEATURE.
 */
public class EvlaZoAdFeatureDao extends AbstractDao<EvlaZoFeature, Long> {

    public static final String TABLENAME = "AD_BOZOR_AD_FEATURE";

    /**
     * Each Property's ordinal is its cursor offset from readEntity's start, and its bind index in
     * bindValues is ordinal + 1; the id maps to the primary key column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ColoredImage = new Property(4, boolean.class, "coloredImage", false, "COLORED_IMAGE");
        public final static Property FullScreenAdId = new Property(5, String.class, "fullScreenAdId", false, "FULL_SCREEN_AD_ID");
    }

    private DaoSession daoSession;

    /**
     * Built once, on the first call to findByFullScreenAdId, and reused afterwards.
     */
    private Query<EvlaZoFeature> fullScreenAdQuery;

    public EvlaZoAdFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL(
                "CREATE TABLE " + constraint + "\"AD_BOZOR_AD_FEATURE\" (" +
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                        "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                        "\"TITLE\" TEXT," + // 2: title
                        "\"DESCRIPTION\" TEXT," + // 3: description
                        "\"COLORED_IMAGE\" INTEGER NOT NULL ," + // 4: coloredImage
                        "\"FULL_SCREEN_AD_ID\" TEXT);" // 5: fullScreenAdId
        );
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, EvlaZoFeature entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind and
        // stays NULL instead of keeping the previous entity's value.
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves column 1 NULL, so SQLite's AUTOINCREMENT assigns the key on insert.
            statement.bindLong(1, id);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            statement.bindString(2, imageUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            statement.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            statement.bindString(4, description);
        }
        // The boolean is stored as 1 or 0 because the column is a NOT NULL INTEGER.
        statement.bindLong(5, entity.isColoredImage() ? 1L : 0L);

        String extra = entity.getExtra();
        if (extra != null) {
            statement.bindString(6, extra);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, EvlaZoFeature entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database statement wrapper.
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            statement.bindString(2, imageUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            statement.bindString(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            statement.bindString(4, description);
        }
        statement.bindLong(5, entity.isColoredImage() ? 1L : 0L);

        String extra = entity.getExtra();
        if (extra != null) {
            statement.bindString(6, extra);
        }
    }

    @Override
    public Long getKey(EvlaZoFeature entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public EvlaZoFeature readEntity(Cursor cursor, int offset) {
        // Offsets are read relative to offset, so the entity can be taken from the middle of a
        // wider row; coloredImage is true for any nonzero stored value.
        EvlaZoFeature entity = new EvlaZoFeature(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
                cursor.getShort(offset + 4) != 0, // coloredImage
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // fullScreenAdId
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(EvlaZoFeature entity, long rowId) {
        // Copies SQLite's new row id into the entity so that later updates and deletes find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void attachEntity(EvlaZoFeature entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    public List findByFullScreenAdId(String fullScreenAdId) {
        synchronized (this) {
            // The lock only guards building the shared query; eq(null) is a placeholder that
            // setParameter fills on each call.
            if (fullScreenAdQuery == null) {
                QueryBuilder<EvlaZoFeature> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FullScreenAdId.eq(null));
                fullScreenAdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting parameter 0 can't clash with
        // a call from another thread.
        Query<EvlaZoFeature> query = fullScreenAdQuery.forCurrentThread();
        query.setParameter(0, fullScreenAdId);
        return query.list();
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, EvlaZoFeature entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for EvlaZoFeature");
    }

    @Override
    protected final boolean hasKey(EvlaZoFeature entity) {
        // An entity with a null id counts as keyless, so greenDAO treats it as new.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
