package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * greenDAO mapping for EvlaZoFeature rows in AD_BOZOR_AD_FEATURE.
 */
public class EvlaZoAdFeatureDao extends B9.a_2<EvlaZoFeature, Long> {

    public static final String TABLENAME = "AD_BOZOR_AD_FEATURE";

    public static class Properties {
        public final static B9.f_2 Id = new B9.f_2(0, Long.class, "id", true, "_id");
        public final static B9.f_2 ImageUrl = new B9.f_2(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static B9.f_2 Title = new B9.f_2(2, String.class, "title", false, "TITLE");
        public final static B9.f_2 Description = new B9.f_2(3, String.class, "description", false, "DESCRIPTION");
        public final static B9.f_2 ColoredImage = new B9.f_2(4, boolean.class, "coloredImage", false, "COLORED_IMAGE");
        public final static B9.f_2 FullScreenAdId = new B9.f_2(5, String.class, "fullScreenAdId", false, "FULL_SCREEN_AD_ID");
    }

    private DaoSession daoSession;

    private E9.e_2 fullScreenAdQuery;

    public EvlaZoAdFeatureDao(D9.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Column order here must match the Properties ordinals and the bind indices, which are ordinal
     * + 1.
     */
    public static void createTable(org.greenrobot.greendao.database.a_2 db, boolean ifNotExists) {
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
    protected final void d(SQLiteStatement statement, EvlaZoFeature entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        // getSubtitle fills the IMAGE_URL column and isVisible fills COLORED_IMAGE, while the
        // cursor read hands these back as imageUrl and coloredImage.
        String imageUrl = entity.getSubtitle();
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
        // The boolean is stored as 1 or 0 so it fits the INTEGER NOT NULL column.
        statement.bindLong(5, entity.isVisible() ? 1L : 0L);

        String extra = entity.getExtra();
        if (extra != null) {
            statement.bindString(6, extra);
        }
    }

    @Override
    protected final void e(org.greenrobot.greendao.database.c_2 statement, EvlaZoFeature entity) {
        statement.e();

        Long id = entity.getId();
        if (id != null) {
            statement.c(1, id);
        }

        String imageUrl = entity.getSubtitle();
        if (imageUrl != null) {
            statement.b(2, imageUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            statement.b(3, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            statement.b(4, description);
        }
        statement.c(5, entity.isVisible() ? 1L : 0L);

        String extra = entity.getExtra();
        if (extra != null) {
            statement.b(6, extra);
        }
    }

    @Override
    public Long l(EvlaZoFeature entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public EvlaZoFeature B(Cursor cursor, int offset) {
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
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long G(EvlaZoFeature entity, long rowId) {
        // Copies the generated row id back into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void b(EvlaZoFeature entity) {
        super.b(entity);
        // Attaches the session so the entity can reach related DAOs.
        entity.attachDaoSession(daoSession);
    }

    public List findByFullScreenAdId(String fullScreenAdId) {
        // The query template is built once under the lock; callers then work on a fresh copy.
        synchronized (this) {
            if (fullScreenAdQuery == null) {
                E9.f_2 queryBuilder = A();
                queryBuilder.q(Properties.FullScreenAdId.a(null));
                fullScreenAdQuery = queryBuilder.c();
            }
        }
        // The copy is bound with this call's value, so concurrent calls do not overwrite each
        // other's parameter.
        E9.e_2 query = fullScreenAdQuery.f();
        query.h(0, fullScreenAdId);
        return query.g();
    }
}
