/*
 * Holds EvlaZoFeature rows per account, linked to a full-screen ad by a string id.
 * EvlaZoFullScreenAdCache.save clears and refills them through deleteByFullScreenAdId and insert.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.EvlaZoAdFeatureDao;
import com.zenmelor.Models.EvlaZoFeature;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EvlaZoAdFeatureCache {
    private EvlaZoAdFeatureDao dao;

    private EvlaZoAdFeatureCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getEvlaZoAdFeatureDao();
    }

    /**
     * Five slots, one per account number. getInstance creates each one lazily under the class
     * lock.
     */
    private static volatile EvlaZoAdFeatureCache[] Instance = new EvlaZoAdFeatureCache[5];

    public static EvlaZoAdFeatureCache getInstance(int num) {
        EvlaZoAdFeatureCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (EvlaZoAdFeatureCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new EvlaZoAdFeatureCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public void insert(EvlaZoFeature evlaZoFeature) {
        dao.insertOrReplace(evlaZoFeature);
    }

    /**
     * Removes every feature whose FullScreenAdId equals the given string. Errors go to Crashlytics
     * and are not rethrown.
     */
    public void deleteByFullScreenAdId(String fullScreenAdId) {
        try {
            dao.queryBuilder().where(EvlaZoAdFeatureDao.Properties.FullScreenAdId.eq(fullScreenAdId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
