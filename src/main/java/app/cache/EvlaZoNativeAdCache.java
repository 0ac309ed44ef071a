/*
 * Stores NativeAd2 rows per account under a string ad id. Lists come back ordered by position, and
 * single lookups go by ad id.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.EvlaZoNativeAdDao;
import com.zenmelor.Models.NativeAd2;

import java.util.List;

public class EvlaZoNativeAdCache {
    private int accountId;
    private EvlaZoNativeAdDao dao;

    private EvlaZoNativeAdCache(int account) {
        accountId = account;
        dao = ZenmelorApplication.getDaoSession(account).getEvlaZoNativeAdDao();
    }

    private static volatile EvlaZoNativeAdCache[] Instance = new EvlaZoNativeAdCache[5];

    public static EvlaZoNativeAdCache getInstance(int num) {
        EvlaZoNativeAdCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (EvlaZoNativeAdCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new EvlaZoNativeAdCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public List<NativeAd2> getAllByPosition() {
        return dao.queryBuilder().orderAsc(EvlaZoNativeAdDao.Properties.Position).list();
    }

    /**
     * Returns the first matching row, or null when none matches.
     */
    public NativeAd2 getByAdId(String adId) {
        List<NativeAd2> list = dao.queryBuilder().where(EvlaZoNativeAdDao.Properties.AdId.eq(adId)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Passes the ad id straight to deleteByKey, so it is used as the primary key and no property
     * query is made.
     */
    public void deleteByAdId(String adId) {
        dao.deleteByKey(adId);
    }

    /**
     * insertOrReplace overwrites any row with the same key, so inserting an ad already stored
     * refreshes it.
     */
    public void insert(NativeAd2 nativeAdEntity) {
        dao.insertOrReplace(nativeAdEntity);
    }

    /**
     * update rewrites the row with the entity's key. Unlike insert, it does not create a missing
     * row.
     */
    public void update(NativeAd2 nativeAdEntity) {
        dao.update(nativeAdEntity);
    }
}
