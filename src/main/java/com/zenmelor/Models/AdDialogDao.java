/*
 * Maps NativeAdEntity objects to and from rows of the AD_DIALOG SQLite table for greenDAO. The
 * Properties ordinals, the CREATE TABLE column order, the parameter indexes in both bindValues
 * overloads and the cursor offsets in both readEntity methods all describe the same 37 columns. A
 * column at ordinal n is bound at parameter n + 1 and read at cursor column offset + n. Writes go
 * from the entity through bindValues into a statement. Reads go from a cursor row through
 * readEntity, and after an insert greenDAO passes the new row id to updateKeyAfterInsert. Adding,
 * removing or reordering a column means changing every one of these places together.
 */
package com.zenmelor.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class AdDialogDao extends AbstractDao<NativeAdEntity, Long> {

	/**
	 * Must match the quoted table name written out in createTable and dropTable, which do not read
	 * this constant.
	 */
	public static final String TABLENAME = "AD_DIALOG";

	/**
	 * Each Property gives the ordinal, Java type, entity property name, primary-key flag and
	 * column name, and only Id is flagged as the key. Some property names differ from the entity
	 * accessors used below: NAME is filled from getTitle, DESCRIPTION from getMessage, LINK from
	 * getIntentUrl, TIME_STAMP from getTime and FIRST_SHOW from getShownTime.
	 */
	public static class Properties {
		public final static Property Id               = new Property(0, Long.class   , "id"              , true  , "_id");
		public final static Property Name             = new Property(1, String.class , "name"            , false , "NAME");
		public final static Property Description      = new Property(2, String.class , "description"     , false , "DESCRIPTION");
		public final static Property Image            = new Property(3, String.class , "image"           , false , "IMAGE");
		public final static Property ImageHash        = new Property(4, String.class , "imageHash"       , false , "IMAGE_HASH");
		public final static Property Video            = new Property(5, String.class , "video"           , false , "VIDEO");
		public final static Property VideoHash        = new Property(6, String.class , "videoHash"       , false , "VIDEO_HASH");
		/**
		 * Worked example of the ordinal rule: ordinal 7 is bound as parameter 8 in bindValues and
		 * read from cursor column offset + 7 in readEntity. Primitive types such as int map to NOT
		 * NULL columns in createTable.
		 */
		public final static Property UnreadCount      = new Property(7, int.class    , "unreadCount"     , false , "UNREAD_COUNT");
		public final static Property Link             = new Property(8, String.class , "link"            , false , "LINK");
		public final static Property VodId            = new Property(9, long.class   , "vodId"           , false , "VOD_ID");
		public final static Property TimeStamp        = new Property(10, long.class  , "timeStamp"       , false , "TIME_STAMP");
		public final static Property ExpireTime      = new Property(11, long.class  , "expireTime"      , false , "EXPIRE_TIME");
		public final static Property ClickCount      = new Property(12, int.class   , "clickCount"      , false , "CLICK_COUNT");
		public final static Property Position        = new Property(13, int.class   , "position"        , false , "POSITION");
		public final static Property ShowMode        = new Property(14, int.class   , "showMode"        , false , "SHOW_MODE");
		public final static Property NotificationId  = new Property(15, int.class   , "notificationId"  , false , "NOTIFICATION_ID");
		/**
		 * Boolean properties are stored in INTEGER columns as 1 or 0.
		 */
		public final static Property Verify          = new Property(16, boolean.class, "verify"         , false , "VERIFY");
		public final static Property Mute            = new Property(17, boolean.class, "mute"           , false , "MUTE");
		public final static Property ImpressionUrl   = new Property(18, String.class , "impressionUrl"  , false , "IMPRESSION_URL");
		public final static Property TrackingUrls    = new Property(19, String.class , "trackingUrls"   , false , "TRACKING_URLS");
		public final static Property Cta             = new Property(20, String.class , "cta"            , false , "CTA");
		public final static Property Pin             = new Property(21, boolean.class, "pin"            , false , "PIN");
		public final static Property PackageName     = new Property(22, String.class , "packageName"    , false , "PACKAGE_NAME");
		public final static Property FolderId        = new Property(23, int.class    , "folderId"       , false , "FOLDER_ID");
		public final static Property Flags		    = new Property(24, int.class    , "flags"          , false , "FLAGS");
		public final static Property ThreeLine       = new Property(25, boolean.class, "threeLine"      , false , "THREE_LINE");
		public final static Property Type            = new Property(26, int.class    , "type"           , false , "TYPE");
		public final static Property Subtype         = new Property(27, int.class    , "subtype"        , false , "SUBTYPE");
		public final static Property ShowCloseIcon   = new Property(28, boolean.class, "showCloseIcon"  , false , "SHOW_CLOSE_ICON");
		public final static Property Priority        = new Property(29, int.class    , "priority"       , false , "PRIORITY");
		public final static Property SmsNumber       = new Property(30, String.class , "smsNumber"      , false , "SMS_NUMBER");
		public final static Property SmsBody         = new Property(31, String.class , "smsBody"        , false , "SMS_BODY");
		public final static Property Force           = new Property(32, boolean.class, "force"          , false , "FORCE");
		public final static Property PopupId         = new Property(33, int.class    , "popupId"        , false , "POPUP_ID");
		public final static Property ShowTime        = new Property(34, long.class   , "showTime"       , false , "SHOW_TIME");
		public final static Property BackTime        = new Property(35, long.class   , "backTime"       , false , "BACK_TIME");
		public final static Property FirstShow       = new Property(36, long.class   , "firstShow"      , false , "FIRST_SHOW");
	}

	public AdDialogDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists true, the statement does nothing when AD_DIALOG already exists, even if the
	 * existing columns differ. Nullable Java types become plain TEXT columns, and primitives and
	 * booleans become INTEGER NOT NULL. Because _id is declared with AUTOINCREMENT, SQLite hands
	 * out ids larger than any it has used before, so the ids of deleted rows are not reused.
	 */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"AD_DIALOG\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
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
	 * Removes the table together with all its rows. With ifExists false, SQLite raises an error if
	 * the table is missing.
	 */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_DIALOG\"";
		db.execSQL(sql);
	}

	/**
	 * Fills an insert or update statement whose parameters follow the column order and are
	 * one-based, so Id at ordinal 0 is parameter 1 and FIRST_SHOW at ordinal 36 is parameter 37.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, NativeAdEntity entity) {
		// The reset has to come first because greenDAO reuses compiled statements. A null string
		// below is skipped rather than bound, so without this reset it would keep the previous
		// entity's value instead of becoming NULL.
		stmt.clearBindings();

		// A null id is left unbound, so the insert passes NULL to _id and SQLite assigns the next
		// row id. updateKeyAfterInsert then writes that id back to the entity.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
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

		// Each bind must stay paired with its setter in readEntity.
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
		// Primitive getters cannot return null, so these values are bound without a check, which
		// matches the NOT NULL constraints on their columns.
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
		// Booleans are written as 1 or 0, and readEntity turns them back into booleans with
		// getShort != 0.
		stmt.bindLong(17, entity.isVerify() ? 1L: 0L);
		stmt.bindLong(18, entity.isMute() ? 1L: 0L);
		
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
		// The PIN column takes its value from isPinned.
		stmt.bindLong(22, entity.isPinned() ? 1L: 0L);

		String packageName = entity.getPackageName();
		if (packageName != null) {
			stmt.bindString(23, packageName);
		}
		stmt.bindLong(24, entity.getFolderId());
		stmt.bindLong(25, entity.getFlags());
		stmt.bindLong(26, entity.isThreeLine() ? 1L: 0L);
		stmt.bindLong(27, entity.getType());
		stmt.bindLong(28, entity.getSubtype());
		stmt.bindLong(29, entity.isShowCloseIcon() ? 1L: 0L);
		stmt.bindLong(30, entity.getPriority());
		String smsNumber = entity.getSmsNumber();
		if (smsNumber != null) {
			stmt.bindString(31, smsNumber);
		}

		String smsBody = entity.getSmsBody();
		if (smsBody != null) {
			stmt.bindString(32, smsBody);
		}
		stmt.bindLong(33, entity.isForce() ? 1L: 0L);
		stmt.bindLong(34, entity.getPopupId());
		stmt.bindLong(35, entity.getShowTime());
		stmt.bindLong(36, entity.getBackTime());
		// Parameter 37 is FIRST_SHOW, the last column, and it is filled from getShownTime. Both
		// readEntity methods read the same column back, and the in-place one restores it through
		// setShownTime.
		stmt.bindLong(37, entity.getShownTime());

	}

	/**
	 * Performs the same binding as the SQLiteStatement overload, but through greenDAO's
	 * DatabaseStatement wrapper. The two bodies must bind identical indexes from identical
	 * getters, or rows written along one path would differ from rows written along the other.
	 */
	@Override
	protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, NativeAdEntity entity) {
		// The reset has the same purpose as in the other overload: skipped null strings become
		// NULL rather than keeping a leftover value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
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

		// Everything from here to the end binds a primitive or boolean value on every call, never
		// leaving a parameter unbound.
		stmt.bindLong(10, entity.getVodId());
		stmt.bindLong(11, entity.getTime());
		stmt.bindLong(12, entity.getExpireTime());
		stmt.bindLong(13, entity.getClickCount());
		stmt.bindLong(14, entity.getPosition());
		stmt.bindLong(15, entity.getShowMode());
		stmt.bindLong(16, entity.getNotificationId());
		stmt.bindLong(17, entity.isVerify() ? 1L: 0L);
		stmt.bindLong(18, entity.isMute() ? 1L: 0L);
		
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

		stmt.bindLong(22, entity.isPinned() ? 1L: 0L);

		String packageName = entity.getPackageName();
		if (packageName != null) {
			stmt.bindString(23, packageName);
		}
 		stmt.bindLong(24, entity.getFolderId());
		stmt.bindLong(25, entity.getFlags());
		stmt.bindLong(26, entity.isThreeLine() ? 1L: 0L);
		stmt.bindLong(27, entity.getType());
		stmt.bindLong(28, entity.getSubtype());
		stmt.bindLong(29, entity.isShowCloseIcon() ? 1L: 0L);
		stmt.bindLong(30, entity.getPriority());
		String smsNumber = entity.getSmsNumber();
		if (smsNumber != null) {
			stmt.bindString(31, smsNumber);
		}

		String smsBody = entity.getSmsBody();
		if (smsBody != null) {
			stmt.bindString(32, smsBody);
		}
		stmt.bindLong(33, entity.isForce() ? 1L: 0L);
		stmt.bindLong(34, entity.getPopupId());
		stmt.bindLong(35, entity.getShowTime());
		stmt.bindLong(36, entity.getBackTime());
		stmt.bindLong(37, entity.getShownTime());
	}

	/**
	 * Reads only the _id column, at the row's offset, and checks isNull first so a NULL there
	 * yields a null key.
	 */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/**
	 * Builds a new entity by passing every column to the NativeAdEntity constructor in ordinal
	 * order, so the constructor's parameter order must match the column order exactly. Nullable
	 * columns are checked with isNull, while NOT NULL columns are read directly. The offset lets
	 * this DAO read its columns from a wider cursor: if they start at column 10, unreadCount comes
	 * from column 17 and firstShow from column 46.
	 */
	@Override
	public NativeAdEntity readEntity(Cursor cursor, int offset) {
		NativeAdEntity entity = new NativeAdEntity(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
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
	 
	/**
	 * Overwrites every field of an existing instance from the current cursor row, for cases where
	 * greenDAO reloads an entity in place instead of creating a new one. The setter order follows
	 * the column order, and each setter must read the same offset that its bind index in
	 * bindValues implies.
	 */
	@Override
	public void readEntity(Cursor cursor, NativeAdEntity entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setImageHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setVideoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setVideoHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setUnreadCount(cursor.getInt(offset + 7));
		entity.setIntentUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setVodId(cursor.getLong(offset + 9));
		entity.setTime(cursor.getLong(offset + 10));
		entity.setExpireTime(cursor.getLong(offset + 11));
		entity.setClickCount(cursor.getInt(offset + 12));
		entity.setPosition(cursor.getInt(offset + 13));
		entity.setShowMode(cursor.getInt(offset + 14));
		entity.setNotificationId(cursor.getInt(offset + 15));
		// Any nonzero stored value reads back as true, not only 1.
		entity.setVerify(cursor.getShort(offset + 16) != 0);
		entity.setMute(cursor.getShort(offset + 17) != 0);

		entity.setImpressionUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setTrackingUrls(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setCta(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
		entity.setPinned(cursor.getShort(offset + 21) != 0);

		entity.setPackageName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setFolderId(cursor.getInt(offset + 23));
		entity.setFlags(cursor.getInt(offset + 24));
		entity.setThreeLine(cursor.getShort(offset + 25) != 0);
		entity.setType(cursor.getInt(offset + 26));
		entity.setSubtype(cursor.getInt(offset + 27));
		entity.setShowCloseIcon(cursor.getShort(offset + 28) != 0);
		entity.setPriority(cursor.getInt(offset + 29));
		entity.setSmsNumber(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
		entity.setSmsBody(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
		entity.setForce(cursor.getShort(offset + 32) != 0);
		entity.setPopupId(cursor.getInt(offset + 33));
		entity.setShowTime(cursor.getLong(offset + 34));
		entity.setBackTime(cursor.getLong(offset + 35));
		// FIRST_SHOW is restored through setShownTime, mirroring getShownTime in bindValues.
		entity.setShownTime(cursor.getLong(offset + 36));
	 }
	    
	/**
	 * Receives the row id SQLite produced for the insert. Storing it on the entity makes hasKey
	 * true, so later updates and deletes address this row.
	 */
	@Override
	protected final Long updateKeyAfterInsert(NativeAdEntity entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}
	
	/**
	 * Returns null both for a null entity and for an entity that has never been inserted.
	 */
	@Override
	public Long getKey(NativeAdEntity entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * A null id means the entity has no row yet. Unlike getKey, this method does not guard against
	 * a null entity, so callers must pass one.
	 */
	@Override
	protected final boolean hasKey(NativeAdEntity entity) {
		return entity.getId() != null;
	}

	/**
	 * Returning true lets greenDAO write the generated key back into the entity and refresh its
	 * fields in place through the three-argument readEntity.
	 */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	 
}
