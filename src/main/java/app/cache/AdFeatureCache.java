/*
 * Holds AdFeature rows per account. FullScreenAdCache.save calls deleteByFullScreenAdId and then
 * insert to replace an ad's feature rows.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.AdFeature;
import com.zenmelor.Models.AdFeatureDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AdFeatureCache {
    private AdFeatureDao dao;

    private AdFeatureCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getAdFeatureDao();
    }

    private static volatile AdFeatureCache[] Instance = new AdFeatureCache[5];

    public static AdFeatureCache getInstance(int num) {
        AdFeatureCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AdFeatureCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AdFeatureCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * insertOrReplace overwrites a row with the same key instead of failing on the duplicate.
     */
    public void insert(AdFeature adFeature) {
        dao.insertOrReplace(adFeature);
    }

    /**
     * Deletes every row whose FullScreenAdId matches. Any exception is reported to Crashlytics and
     * swallowed, so callers continue as if the delete succeeded.
     */
    public void deleteByFullScreenAdId(long fullScreenAdId) {
        try {
            dao.queryBuilder().where(AdFeatureDao.Properties.FullScreenAdId.eq(fullScreenAdId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
