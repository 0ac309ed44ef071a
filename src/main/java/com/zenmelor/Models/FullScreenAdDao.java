package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for the FULL_SCREEN_AD table. Column order in Properties, createTable, bindValues and B must
 * stay identical, because all four address columns by position.
 */
public class FullScreenAdDao extends AbstractDao<FullScreenAd, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "FULL_SCREEN_AD";
    /**
     * Kept so every entity this DAO loads can be handed the same session in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity FullScreenAd, one per table column.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to "_id". SQLite then treats it as an alias of the
         * rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property VideoUrl = new Property(2, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoHash = new Property(3, String.class, "videoHash", false, "VIDEO_HASH");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImageHash = new Property(5, String.class, "imageHash", false, "IMAGE_HASH");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property ActionButton = new Property(8, String.class, "actionButton", false, "ACTION_BUTTON");
        public final static Property CancelButton = new Property(9, String.class, "cancelButton", false, "CANCEL_BUTTON");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        /**
         * From here on, primitive-typed properties map to NOT NULL columns, so they are read
         * without a null check.
         */
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(12, int.class, "subtype", false, "SUBTYPE");
        public final static Property Variation = new Property(13, int.class, "variation", false, "VARIATION");
        public final static Property ShowCount = new Property(14, int.class, "showCount", false, "SHOW_COUNT");
        public final static Property ShowPeriod = new Property(15, long.class, "showPeriod", false, "SHOW_PERIOD");
        public final static Property ShowType = new Property(16, int.class, "showType", false, "SHOW_TYPE");
        public final static Property Link = new Property(17, String.class, "link", false, "LINK");
        public final static Property PackageName = new Property(18, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property SmsNumber = new Property(19, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static Property SmsBody = new Property(20, String.class, "smsBody", false, "SMS_BODY");
        /**
         * Booleans are stored as INTEGER 0 or 1.
         */
        public final static Property Force = new Property(21, boolean.class, "force", false, "FORCE");
        public final static Property PopupId = new Property(22, int.class, "popupId", false, "POPUP_ID");
        public final static Property ExpireTime = new Property(23, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property HighPriority = new Property(24, boolean.class, "highPriority", false, "HIGH_PRIORITY");
        public final static Property ImpressionUrl = new Property(25, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property TrackingUrls = new Property(26, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property CountdownTime = new Property(27, int.class, "countdownTime", false, "COUNTDOWN_TIME");
        public final static Property ColoredIcon = new Property(28, boolean.class, "coloredIcon", false, "COLORED_ICON");
        public final static Property LastShow = new Property(29, long.class, "lastShow", false, "LAST_SHOW");
    }


    public FullScreenAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table again on an existing database fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on "_id" means SQLite does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FULL_SCREEN_AD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ICON_URL\" TEXT," + // 1: iconUrl
                "\"VIDEO_URL\" TEXT," + // 2: videoUrl
                "\"VIDEO_HASH\" TEXT," + // 3: videoHash
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"IMAGE_HASH\" TEXT," + // 5: imageHash
                "\"TITLE\" TEXT," + // 6: title
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"ACTION_BUTTON\" TEXT," + // 8: actionButton
                "\"CANCEL_BUTTON\" TEXT," + // 9: cancelButton
                "\"NOTE\" TEXT," + // 10: note
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 12: subtype
                "\"VARIATION\" INTEGER NOT NULL ," + // 13: variation
                "\"SHOW_COUNT\" INTEGER NOT NULL ," + // 14: showCount
                "\"SHOW_PERIOD\" INTEGER NOT NULL ," + // 15: showPeriod
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 16: showType
                "\"LINK\" TEXT," + // 17: link
                "\"PACKAGE_NAME\" TEXT," + // 18: packageName
                "\"SMS_NUMBER\" TEXT," + // 19: smsNumber
                "\"SMS_BODY\" TEXT," + // 20: smsBody
                "\"FORCE\" INTEGER NOT NULL ," + // 21: force
                "\"POPUP_ID\" INTEGER NOT NULL ," + // 22: popupId
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 23: expireTime
                "\"HIGH_PRIORITY\" INTEGER NOT NULL ," + // 24: highPriority
                "\"IMPRESSION_URL\" TEXT," + // 25: impressionUrl
                "\"TRACKING_URLS\" TEXT," + // 26: trackingUrls
                "\"COUNTDOWN_TIME\" INTEGER NOT NULL ," + // 27: countdownTime
                "\"COLORED_ICON\" INTEGER NOT NULL ," + // 28: coloredIcon
                "\"LAST_SHOW\" INTEGER NOT NULL );"); // 29: lastShow
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FULL_SCREEN_AD\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so parameter n fills the column with ordinal n-1.
     */
    protected final void bindValues(SQLiteStatement stmt, FullScreenAd entity) {
        // Clears the previous row's values, so a null field stays unbound and is written as NULL
        // rather than as a stale value.
        stmt.clearBindings();

        // A null id leaves "_id" unbound, and SQLite then assigns a new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }

        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(4, videoHash);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(6, imageHash);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(9, actionButton);
        }

        String cancelButton = entity.getCancelButton();
        if (cancelButton != null) {
            stmt.bindString(10, cancelButton);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        // Primitive values are always bound, which satisfies the NOT NULL columns.
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        stmt.bindLong(15, entity.getShowCount());
        stmt.bindLong(16, entity.getShowPeriod());
        stmt.bindLong(17, entity.getShowType());

        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(18, intentUrl);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(19, packageName);
        }

        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(20, smsNumber);
        }

        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(21, smsBody);
        }
        // Booleans are written as 1 or 0. B reads them back as non-zero meaning true.
        stmt.bindLong(22, entity.isForce() ? 1L : 0L);
        stmt.bindLong(23, entity.getPopupId());
        stmt.bindLong(24, entity.getExpireTime());
        stmt.bindLong(25, entity.isHighPriority() ? 1L : 0L);

        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(26, impressionUrl);
        }

        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(27, trackingUrls);
        }
        stmt.bindLong(28, entity.getCountdownTime());
        stmt.bindLong(29, entity.isColoredIcon() ? 1L : 0L);
        stmt.bindLong(30, entity.getLastChecked());
    }

    /**
     * Same binding as the SQLiteStatement overload, for the greenDAO statement wrapper. Any change
     * to one must be made to both.
     */
    protected final void bindValues(DatabaseStatement stmt, FullScreenAd entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }

        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(4, videoHash);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(6, imageHash);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }

        String actionButton = entity.getActionButton();
        if (actionButton != null) {
            stmt.bindString(9, actionButton);
        }

        String cancelButton = entity.getCancelButton();
        if (cancelButton != null) {
            stmt.bindString(10, cancelButton);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getSubtype());
        stmt.bindLong(14, entity.getVariation());
        stmt.bindLong(15, entity.getShowCount());
        stmt.bindLong(16, entity.getShowPeriod());
        stmt.bindLong(17, entity.getShowType());

        String intentUrl = entity.getIntentUrl();
        if (intentUrl != null) {
            stmt.bindString(18, intentUrl);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(19, packageName);
        }

        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(20, smsNumber);
        }

        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(21, smsBody);
        }
        stmt.bindLong(22, entity.isForce() ? 1L : 0L);
        stmt.bindLong(23, entity.getPopupId());
        stmt.bindLong(24, entity.getExpireTime());
        stmt.bindLong(25, entity.isHighPriority() ? 1L : 0L);

        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(26, impressionUrl);
        }

        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(27, trackingUrls);
        }
        stmt.bindLong(28, entity.getCountdownTime());
        stmt.bindLong(29, entity.isColoredIcon() ? 1L : 0L);
        stmt.bindLong(30, entity.getLastChecked());
    }

    /**
     * Runs the base attach step first, then gives the entity its session.
     */
    protected final void attachEntity(FullScreenAd entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    public Long getKey(FullScreenAd entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Builds an entity from the row starting at offset. Column offset+n holds the property with
     * ordinal n, for example offset 2 puts LINK at cursor column 19.
     */
    @Override
    public FullScreenAd readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getLong and getString cannot
        // express SQL NULL in a primitive or non-null value.
        FullScreenAd entity = new FullScreenAd( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoHash
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageHash
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // actionButton
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cancelButton
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // note
                cursor.getInt(offset + 11), // type
                cursor.getInt(offset + 12), // subtype
                cursor.getInt(offset + 13), // variation
                cursor.getInt(offset + 14), // showCount
                cursor.getLong(offset + 15), // showPeriod
                cursor.getInt(offset + 16), // showType
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // link
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // packageName
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // smsNumber
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // smsBody
                cursor.getShort(offset + 21) != 0, // force
                cursor.getInt(offset + 22), // popupId
                cursor.getLong(offset + 23), // expireTime
                cursor.getShort(offset + 24) != 0, // highPriority
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // impressionUrl
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // trackingUrls
                cursor.getInt(offset + 27), // countdownTime
                cursor.getShort(offset + 28) != 0, // coloredIcon
                cursor.getLong(offset + 29) // lastShow
        );
        return entity;
    }

    /**
     * Reads only the key column at offset, giving null when the row has no id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Because "_id" aliases the rowid, the rowid returned by insert is the new id and is stored
     * back on the entity.
     */
    protected final Long updateKeyAfterInsert(FullScreenAd entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, FullScreenAd entity, int offset) {
        throw new UnsupportedOperationException("refresh is not supported for FullScreenAd");
    }

    @Override
    protected final boolean hasKey(FullScreenAd entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
