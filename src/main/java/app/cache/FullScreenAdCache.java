/*
 * Stores FullScreenAd rows per account by numeric id and keeps their features in the
 * AdFeatureCache of the same account. save writes the ad, clears the features stored for its id
 * and inserts the current ones. Lookups and deletes catch exceptions, report them to Crashlytics
 * and return null or nothing.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.AdFeature;
import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAdDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class FullScreenAdCache {
    private int accountId;
    private FullScreenAdDao dao;

    private FullScreenAdCache(int account) {
        accountId = account;
        dao = ZenmelorApplication.getDaoSession(account).getFullScreenAdDao();
    }

    private static volatile FullScreenAdCache[] Instance = new FullScreenAdCache[5];

    public static FullScreenAdCache getInstance(int num) {
        FullScreenAdCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (FullScreenAdCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new FullScreenAdCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public FullScreenAd getById(long id) {
        try {
            List<FullScreenAd> list = dao.queryBuilder().where(FullScreenAdDao.Properties.Id.eq(id))
                    .limit(1)
                    .list();

            // With limit(1) the list holds zero or one row. Zero means no ad has that id, so null
            // is returned.
            if (list == null || list.size() != 1) {
                return null;
            }
            return list.get(0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Returns only rows with a non-null id, in ascending id order. On an exception it returns
     * null, not an empty list.
     */
    public List<FullScreenAd> getAll() {
        try {
            return dao.queryBuilder().where(FullScreenAdDao.Properties.Id.isNotNull())
                    .orderAsc(FullScreenAdDao.Properties.Id)
                    .list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public void deleteById(long id) {
        try {
            dao.queryBuilder().where(FullScreenAdDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A null ad is ignored. Old features are removed through deleteByFullScreenAdId. Each new
     * feature then gets the ad's id through setTimestamp before it is inserted. A failure part way
     * through leaves the earlier steps in place and is reported to Crashlytics.
     */
    public void save(FullScreenAd fullScreenAd) {
        if (fullScreenAd == null) {
            return;
        }

        try {
            dao.insertOrReplace(fullScreenAd);

            AdFeatureCache.getInstance(accountId).deleteByFullScreenAdId(fullScreenAd.getId());
            List<AdFeature> features = fullScreenAd.getFeatures();
            if (features != null) {
                for (AdFeature feature : features) {
                    feature.setTimestamp(fullScreenAd.getId());
                    AdFeatureCache.getInstance(accountId).insert(feature);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Unlike the other writers in this class, update does not catch exceptions.
     */
    public void update(FullScreenAd fullScreenAd) {
        dao.update(fullScreenAd);
    }
}
