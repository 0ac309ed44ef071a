/*
 * Persists AdFeature objects in the AD_FEATURE table through greenDAO. A column at ordinal n is
 * bound at parameter n + 1 and read at cursor column offset + n. The DaoSession received by the
 * constructor is kept and handed to each entity as greenDAO attaches it. findByFullScreenAdId runs
 * a lazily built, shared query, filtered on FULL_SCREEN_AD_ID, through a per-thread copy.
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

public class AdFeatureDao extends AbstractDao<AdFeature, Long> {

	public static final String TABLENAME = "AD_FEATURE";

	public static class Properties {
		public final static Property Id             = new Property(0, Long.class   , "id"             , true    , "_id");
		public final static Property ImageUrl       = new Property(1, String.class , "imageUrl"       , false   , "IMAGE_URL");
		public final static Property Title          = new Property(2, String.class , "title"          , false   , "TITLE");
		public final static Property Description    = new Property(3, String.class , "description"    , false   , "DESCRIPTION");
		public final static Property ColoredImage   = new Property(4, boolean.class, "coloredImage"   , false   , "COLORED_IMAGE");
		public final static Property FullScreenAdId = new Property(5, long.class   , "fullScreenAdId" , false   , "FULL_SCREEN_AD_ID");
	}

	/**
	 * Stored by the constructor and used in attachEntity to give each attached entity this DAO's
	 * session.
	 */
	private DaoSession daoSession;

	public AdFeatureDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * COLORED_IMAGE and FULL_SCREEN_AD_ID are INTEGER NOT NULL because they come from a boolean
	 * and a long. The three text columns accept NULL.
	 */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"AD_FEATURE\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"IMAGE_URL\" TEXT," + // 1: imageUrl
				"\"TITLE\" TEXT," + // 2: title
				"\"DESCRIPTION\" TEXT," + // 3: description
				"\"COLORED_IMAGE\" INTEGER NOT NULL ," + // 4: coloredImage
				"\"FULL_SCREEN_AD_ID\" INTEGER NOT NULL );"); // 5: fullScreenAdId
	}

	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_FEATURE\"";
		db.execSQL(sql);
	}

	/**
	 * Null strings are skipped after clearBindings, so they reach the table as NULL. A null id
	 * lets SQLite assign the next id, which updateKeyAfterInsert copies back.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, AdFeature entity) {
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
 
		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.bindString(2, imageUrl);
		}
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(3, title);
		}
 
		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(4, description);
		}
		// COLORED_IMAGE stores isColoredImage as 1 or 0, and FULL_SCREEN_AD_ID stores getTimestamp.
		// readEntity restores both through the matching setters.
		stmt.bindLong(5, entity.isColoredImage() ? 1L : 0L);
		stmt.bindLong(6, entity.getTimestamp());
	}

	/**
	 * Must bind the same six parameters from the same getters as the SQLiteStatement overload.
	 */
	@Override
	protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, AdFeature entity) {
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
 
		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.bindString(2, imageUrl);
		}
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(3, title);
		}
 
		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(4, description);
		}
		stmt.bindLong(5, entity.isColoredImage() ? 1L : 0L);
		stmt.bindLong(6, entity.getTimestamp());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/**
	 * Worked example at offset 0: a row (3, url, title, desc, 1, 500) becomes an entity with id 3,
	 * coloredImage true and 500 as its last constructor argument.
	 */
	@Override
	public AdFeature readEntity(Cursor cursor, int offset) {
		AdFeature entity = new AdFeature(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
				cursor.getShort(offset + 4) != 0, // coloredImage
				cursor.getLong(offset + 5) // fullScreenAdId
		);
		return entity;
	}
	 
	/**
	 * Greenadds the session after the base behaviour runs, so the entity holds the same session
	 * this DAO was created with.
	 */
	@Override
	protected final void attachEntity(AdFeature entity) {
		super.attachEntity(entity);
		entity.__setDaoSession(daoSession);
	}
 
	/**
	 * Reloads an existing instance from the row, and the offsets match those in the constructor
	 * call above.
	 */
	@Override
	public void readEntity(Cursor cursor, AdFeature entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setColoredImage(cursor.getShort(offset + 4) != 0);
		entity.setTimestamp(cursor.getLong(offset + 5));
	 }
	    
	/**
	 * Writes the generated row id back, so hasKey returns true from then on.
	 */
	@Override
	protected final Long updateKeyAfterInsert(AdFeature entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(AdFeature entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	protected final boolean hasKey(AdFeature entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Built on the first call to findByFullScreenAdId and then shared across all threads. Its
	 * creation is guarded by the synchronized block in that method.
	 */
	private Query<AdFeature> fullScreenAdIdQuery;

	/**
	 * Returns the AD_FEATURE rows whose FULL_SCREEN_AD_ID equals id, so an id of 7 filters on
	 * FULL_SCREEN_AD_ID = 7. An id with no matching row gives an empty list.
	 */
	public List findByFullScreenAdId(long id) {
		// The query is built once with a placeholder and re-parameterized per call
		synchronized (this) {
			// Locking on the DAO stops two concurrent first calls from each building the query.
			// Only the null check and the build happen inside the lock.
			if (fullScreenAdIdQuery == null) {
				QueryBuilder<AdFeature> queryBuilder = queryBuilder();
				// eq(null) creates parameter slot 0, which setParameter fills on each call.
				queryBuilder.where(Properties.FullScreenAdId.eq(null));
				fullScreenAdIdQuery = queryBuilder.build();
			}
		}
		// forCurrentThread returns this thread's own copy of the query, so setting the parameter
		// here cannot change the value another thread is running with.
		Query<AdFeature> query = fullScreenAdIdQuery.forCurrentThread();
		query.setParameter(0, id);
		return query.list();
	}
}
