/*
 * Maps NativeAd2 objects to rows of the AD_BOZOR_NATIVE_AD SQLite table for greenDAO, keyed by the
 * text AD_ID column. createTable defines 37 columns, and the same column order is followed by the
 * Properties ordinals, the bind slots in both bindValues methods (slot = ordinal + 1), and the
 * cursor offsets in readEntity. Writes go through bindValues and reads go through readEntity.
 * getKey, readKey and updateKeyAfterInsert all take the key from adId. Booleans are stored as
 * INTEGER 1 or 0 and read back with any nonzero value meaning true.
 */
package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "AD_BOZOR_NATIVE_AD".
 */
public class EvlaZoNativeAdDao extends AbstractDao<NativeAd2, String> {

    /**
     * createTable writes this same name literally into its SQL, so renaming the table means
     * changing both.
     */
    public static final String TABLENAME = "AD_BOZOR_NATIVE_AD";

    /**
     * Properties of entity NativeAd2, one per column.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's index in createTable and its cursor offset in
         * readEntity, and the last argument is the exact SQL column name. Only AdId has the
         * primary-key flag set.
         */
        public final static Property AdId = new Property(0, String.class, "adId", true, "AD_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property ImageHash = new Property(4, String.class, "imageHash", false, "IMAGE_HASH");
        public final static Property Video = new Property(5, String.class, "video", false, "VIDEO");
        public final static Property VideoHash = new Property(6, String.class, "videoHash", false, "VIDEO_HASH");
        /**
         * From here on, int, long and boolean properties map to NOT NULL INTEGER columns, while
         * String properties map to nullable TEXT columns.
         */
        public final static Property UnreadCount = new Property(7, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Link = new Property(8, String.class, "link", false, "LINK");
        /**
         * VodId and the time properties are long and are read back with getLong, so values outside
         * int range survive the round trip.
         */
        public final static Property VodId = new Property(9, long.class, "vodId", false, "VOD_ID");
        public final static Property TimeStamp = new Property(10, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property ExpireTime = new Property(11, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property ClickCount = new Property(12, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property Position = new Property(13, int.class, "position", false, "POSITION");
        public final static Property ShowMode = new Property(14, int.class, "showMode", false, "SHOW_MODE");
        public final static Property NotificationId = new Property(15, int.class, "notificationId", false, "NOTIFICATION_ID");
        /**
         * Boolean properties such as Verify are stored as INTEGER: written as 1 or 0, and decoded
         * by readEntity with nonzero meaning true.
         */
        public final static Property Verify = new Property(16, boolean.class, "verify", false, "VERIFY");
        public final static Property Mute = new Property(17, boolean.class, "mute", false, "MUTE");
        public final static Property ImpressionUrl = new Property(18, String.class, "impressionUrl", false, "IMPRESSION_URL");
        public final static Property TrackingUrls = new Property(19, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static Property Cta = new Property(20, String.class, "cta", false, "CTA");
        public final static Property Pin = new Property(21, boolean.class, "pin", false, "PIN");
        public final static Property PackageName = new Property(22, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property FolderId = new Property(23, int.class, "folderId", false, "FOLDER_ID");
        public final static Property Flags = new Property(24, int.class, "flags", false, "FLAGS");
        public final static Property ThreeLine = new Property(25, boolean.class, "threeLine", false, "THREE_LINE");
        public final static Property Type = new Property(26, int.class, "type", false, "TYPE");
        public final static Property Subtype = new Property(27, int.class, "subtype", false, "SUBTYPE");
        public final static Property ShowCloseIcon = new Property(28, boolean.class, "showCloseIcon", false, "SHOW_CLOSE_ICON");
        public final static Property Priority = new Property(29, int.class, "priority", false, "PRIORITY");
        public final static Property SmsNumber = new Property(30, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static Property SmsBody = new Property(31, String.class, "smsBody", false, "SMS_BODY");
        public final static Property Force = new Property(32, boolean.class, "force", false, "FORCE");
        public final static Property PopupId = new Property(33, int.class, "popupId", false, "POPUP_ID");
        public final static Property ShowTime = new Property(34, long.class, "showTime", false, "SHOW_TIME");
        public final static Property BackTime = new Property(35, long.class, "backTime", false, "BACK_TIME");
        /**
         * FirstShow is the last ordinal, 36. A new property would take ordinal 37 and must also be
         * appended to createTable, to both bindValues methods at slot 38, and to readEntity at
         * offset + 37.
         */
        public final static Property FirstShow = new Property(36, long.class, "firstShow", false, "FIRST_SHOW");
    }


    /**
     * Both arguments go straight to AbstractDao; this class sets up no state of its own.
     */
    public EvlaZoNativeAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing. With false, SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AD_ID is the only TEXT column declared NOT NULL, so inserting a row with a null adId
        // fails that constraint. Every other TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_BOZOR_NATIVE_AD\" (" +
                "\"AD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: adId
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"IMAGE\" TEXT," + // 3: image
                "\"IMAGE_HASH\" TEXT," + // 4: imageHash
                "\"VIDEO\" TEXT," + // 5: video
                "\"VIDEO_HASH\" TEXT," + // 6: videoHash
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 7: unreadCount
                "\"LINK\" TEXT," + // 8: link
                "\"VOD_ID\" INTEGER NOT NULL ," + // 9: vodId
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 10: timeStamp
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 11: expireTime
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 12: clickCount
                "\"POSITION\" INTEGER NOT NULL ," + // 13: position
                "\"SHOW_MODE\" INTEGER NOT NULL ," + // 14: showMode
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 15: notificationId
                "\"VERIFY\" INTEGER NOT NULL ," + // 16: verify
                "\"MUTE\" INTEGER NOT NULL ," + // 17: mute
                "\"IMPRESSION_URL\" TEXT," + // 18: impressionUrl
                "\"TRACKING_URLS\" TEXT," + // 19: trackingUrls
                "\"CTA\" TEXT," + // 20: cta
                "\"PIN\" INTEGER NOT NULL ," + // 21: pin
                "\"PACKAGE_NAME\" TEXT," + // 22: packageName
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 23: folderId
                "\"FLAGS\" INTEGER NOT NULL ," + // 24: flags
                "\"THREE_LINE\" INTEGER NOT NULL ," + // 25: threeLine
                "\"TYPE\" INTEGER NOT NULL ," + // 26: type
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 27: subtype
                "\"SHOW_CLOSE_ICON\" INTEGER NOT NULL ," + // 28: showCloseIcon
                "\"PRIORITY\" INTEGER NOT NULL ," + // 29: priority
                "\"SMS_NUMBER\" TEXT," + // 30: smsNumber
                "\"SMS_BODY\" TEXT," + // 31: smsBody
                "\"FORCE\" INTEGER NOT NULL ," + // 32: force
                "\"POPUP_ID\" INTEGER NOT NULL ," + // 33: popupId
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 34: showTime
                "\"BACK_TIME\" INTEGER NOT NULL ," + // 35: backTime
                "\"FIRST_SHOW\" INTEGER NOT NULL );"); // 36: firstShow
    }

    /**
     * Fills the 1-based parameters of a prepared statement from entity, with parameter n holding
     * column n - 1. The DatabaseStatement overload below must list the same slots and getters.
     */
    protected final void bindValues(SQLiteStatement stmt, NativeAd2 entity) {
        // Clearing first matters because String fields are bound only when non-null. A skipped
        // slot then stays NULL rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        String adId = entity.getAdId();
        if (adId != null) {
            // Slot 1 feeds AD_ID. When adId is null nothing is bound here and the primary-key NOT
            // NULL constraint rejects the row.
            stmt.bindString(1, adId);
        }

        // Getter names differ from column names: NAME is written from getTitle and DESCRIPTION
        // from getMessage. readEntity hands them back by position, not by name.
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getMessage();
        if (description != null) {
            stmt.bindString(3, description);
        }

        // IMAGE takes getImageUrl, and VIDEO below takes getVideoUrl.
        String image = entity.getImageUrl();
        if (image != null) {
            stmt.bindString(4, image);
        }

        // B reads the columns back as constructor arguments in this order. Any reorder has to keep
        // write and read positions paired.
        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(5, imageHash);
        }

        String video = entity.getVideoUrl();
        if (video != null) {
            stmt.bindString(6, video);
        }

        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(7, videoHash);
        }
        // Primitive fields are always bound, so their NOT NULL columns always receive a value. An
        // int widens to long here without loss.
        stmt.bindLong(8, entity.getUnreadCount());

        // LINK is written from getIntentUrl.
        String link = entity.getIntentUrl();
        if (link != null) {
            stmt.bindString(9, link);
        }
        stmt.bindLong(10, entity.getVodId());
        // TIME_STAMP, ordinal 10, is bound at slot 11 from getTime. readEntity reads it back from
        // offset + 10 as the eleventh constructor argument.
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getExpireTime());
        stmt.bindLong(13, entity.getClickCount());
        stmt.bindLong(14, entity.getPosition());
        stmt.bindLong(15, entity.getShowMode());
        stmt.bindLong(16, entity.getNotificationId());
        // true becomes 1L and false 0L; for example, isVerify() returning true stores 1 in VERIFY.
        stmt.bindLong(17, entity.isVerify() ? 1L : 0L);
        stmt.bindLong(18, entity.isMute() ? 1L : 0L);

        // IMPRESSION_URL, TRACKING_URLS and CTA follow the same rule as the earlier strings: a
        // null value leaves its slot unbound and therefore NULL.
        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(19, impressionUrl);
        }

        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(20, trackingUrls);
        }

        String cta = entity.getCta();
        if (cta != null) {
            stmt.bindString(21, cta);
        }
        // PIN is written from isPinned.
        stmt.bindLong(22, entity.isPinned() ? 1L : 0L);

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(23, packageName);
        }
        stmt.bindLong(24, entity.getFolderId());
        stmt.bindLong(25, entity.getFlags());
        stmt.bindLong(26, entity.isThreeLine() ? 1L : 0L);
        stmt.bindLong(27, entity.getType());
        stmt.bindLong(28, entity.getSubtype());
        stmt.bindLong(29, entity.isShowCloseIcon() ? 1L : 0L);
        stmt.bindLong(30, entity.getPriority());

        // SMS_NUMBER and SMS_BODY are optional text; null values stay NULL and read back as null.
        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(31, smsNumber);
        }

        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(32, smsBody);
        }
        stmt.bindLong(33, entity.isForce() ? 1L : 0L);
        // FIRST_SHOW is written from getShownTime.
        stmt.bindLong(34, entity.getPopupId());
        stmt.bindLong(35, entity.getShowTime());
        stmt.bindLong(36, entity.getBackTime());
        stmt.bindLong(37, entity.getShownTime());
    }

    /**
     * Same mapping as the SQLiteStatement overload, but for greenDAO's Database wrapper. Both must
     * bind identical slots from identical getters so rows read back the same whichever path wrote
     * them.
     */
    protected final void bindValues(DatabaseStatement stmt, NativeAd2 entity) {
        // Clearing first keeps a skipped null String slot NULL instead of holding a value bound
        // before.
        stmt.clearBindings();

        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(1, adId);
        }

        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getMessage();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String image = entity.getImageUrl();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String imageHash = entity.getImageHash();
        if (imageHash != null) {
            stmt.bindString(5, imageHash);
        }

        String video = entity.getVideoUrl();
        if (video != null) {
            stmt.bindString(6, video);
        }

        String videoHash = entity.getVideoHash();
        if (videoHash != null) {
            stmt.bindString(7, videoHash);
        }
        stmt.bindLong(8, entity.getUnreadCount());

        String link = entity.getIntentUrl();
        if (link != null) {
            stmt.bindString(9, link);
        }
        stmt.bindLong(10, entity.getVodId());
        stmt.bindLong(11, entity.getTime());
        stmt.bindLong(12, entity.getExpireTime());
        stmt.bindLong(13, entity.getClickCount());
        stmt.bindLong(14, entity.getPosition());
        stmt.bindLong(15, entity.getShowMode());
        stmt.bindLong(16, entity.getNotificationId());
        stmt.bindLong(17, entity.isVerify() ? 1L : 0L);
        stmt.bindLong(18, entity.isMute() ? 1L : 0L);

        String impressionUrl = entity.getImpressionUrl();
        if (impressionUrl != null) {
            stmt.bindString(19, impressionUrl);
        }

        String trackingUrls = entity.getTrackingUrls();
        if (trackingUrls != null) {
            stmt.bindString(20, trackingUrls);
        }

        String cta = entity.getCta();
        if (cta != null) {
            stmt.bindString(21, cta);
        }
        stmt.bindLong(22, entity.isPinned() ? 1L : 0L);

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(23, packageName);
        }
        stmt.bindLong(24, entity.getFolderId());
        stmt.bindLong(25, entity.getFlags());
        stmt.bindLong(26, entity.isThreeLine() ? 1L : 0L);
        stmt.bindLong(27, entity.getType());
        stmt.bindLong(28, entity.getSubtype());
        stmt.bindLong(29, entity.isShowCloseIcon() ? 1L : 0L);
        stmt.bindLong(30, entity.getPriority());

        String smsNumber = entity.getSmsNumber();
        if (smsNumber != null) {
            stmt.bindString(31, smsNumber);
        }

        String smsBody = entity.getSmsBody();
        if (smsBody != null) {
            stmt.bindString(32, smsBody);
        }
        stmt.bindLong(33, entity.isForce() ? 1L : 0L);
        stmt.bindLong(34, entity.getPopupId());
        stmt.bindLong(35, entity.getShowTime());
        stmt.bindLong(36, entity.getBackTime());
        stmt.bindLong(37, entity.getShownTime());
    }

    /**
     * Returns adId as the identity key, or null when entity itself is null; hasKey builds on this
     * result.
     */
    public String getKey(NativeAd2 entity) {
        if (entity != null) {
            return entity.getAdId();
        } else {
            return null;
        }
    }

    @Override
    public NativeAd2 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at column offset; with offset 0, AD_ID comes
        // from column 0 and FIRST_SHOW from column 36. Nullable TEXT columns are checked with
        // isNull and yield null, while primitive columns are read directly since NOT NULL
        // guarantees a value. Booleans use getShort(...) != 0, so a stored 1 reads as true and 0
        // as false.
        NativeAd2 entity = new NativeAd2( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageHash
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // video
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoHash
                cursor.getInt(offset + 7), // unreadCount
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // link
                cursor.getLong(offset + 9), // vodId
                cursor.getLong(offset + 10), // timeStamp
                cursor.getLong(offset + 11), // expireTime
                cursor.getInt(offset + 12), // clickCount
                cursor.getInt(offset + 13), // position
                cursor.getInt(offset + 14), // showMode
                cursor.getInt(offset + 15), // notificationId
                cursor.getShort(offset + 16) != 0, // verify
                cursor.getShort(offset + 17) != 0, // mute
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // impressionUrl
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // trackingUrls
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cta
                cursor.getShort(offset + 21) != 0, // pin
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // packageName
                cursor.getInt(offset + 23), // folderId
                cursor.getInt(offset + 24), // flags
                cursor.getShort(offset + 25) != 0, // threeLine
                cursor.getInt(offset + 26), // type
                cursor.getInt(offset + 27), // subtype
                cursor.getShort(offset + 28) != 0, // showCloseIcon
                cursor.getInt(offset + 29), // priority
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // smsNumber
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // smsBody
                cursor.getShort(offset + 32) != 0, // force
                cursor.getInt(offset + 33), // popupId
                cursor.getLong(offset + 34), // showTime
                cursor.getLong(offset + 35), // backTime
                cursor.getLong(offset + 36) // firstShow
        );
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the AD_ID column at offset, giving null for SQL NULL, without building an
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * The key is the text adId, not SQLite's rowid, so rowId is ignored and the entity's own adId
     * is returned unchanged.
     */
    protected final String updateKeyAfterInsert(NativeAd2 entity, long rowId) {
        return entity.getAdId();
    }

    /**
     * Refilling a loaded entity in place (greenDAO's refresh) is not used by this app; rows are
     * read into new entities by readEntity(Cursor, int).
     */
    @Override
    protected void readEntity(Cursor cursor, NativeAd2 entity, int offset) {
        // Every call fails with UnsupportedOperationException, so getting current column values
        // for a NativeAd2 means building a new entity with readEntity(Cursor, int).
        throw new UnsupportedOperationException("refresh is not supported for NativeAd2");
    }

    @Override
    protected final boolean hasKey(NativeAd2 entity) {
        // An entity counts as keyed only when its adId is non-null; a null entity also gives
        // false, since getKey returns null for it.
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may take a key after insert;
        // here updateKeyAfterInsert just returns the existing adId.
        return true;
    }
}
