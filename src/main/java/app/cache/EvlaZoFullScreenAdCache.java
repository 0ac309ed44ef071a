/*
 * Stores FullScreenAd2 rows per account and keeps their features in the EvlaZoAdFeatureCache of
 * the same account. Lookups go by string ad id, and getAll returns the ads with a non-null ad id
 * in ascending order. save writes the ad and then replaces its feature rows. Lookups, deletes and
 * save catch exceptions, report them to Crashlytics and return null or nothing.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.EvlaZoFeature;
import com.zenmelor.Models.EvlaZoFullScreenAdDao;
import com.zenmelor.Models.FullScreenAd2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

/**
 * Per-account cache of full-screen ads. Each ad's features are kept in EvlaZoAdFeatureCache under
 * the same account.
 */
public class EvlaZoFullScreenAdCache {
    /**
     * Account number used to reach the matching EvlaZoAdFeatureCache instance.
     */
    private int accountId;
    private EvlaZoFullScreenAdDao dao;

    private EvlaZoFullScreenAdCache(int account) {
        accountId = account;
        dao = ZenmelorApplication.getDaoSession(account).getEvlaZoFullScreenAdDao();
    }

    private static volatile EvlaZoFullScreenAdCache[] Instance = new EvlaZoFullScreenAdCache[5];

    public static EvlaZoFullScreenAdCache getInstance(int num) {
        EvlaZoFullScreenAdCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (EvlaZoFullScreenAdCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new EvlaZoFullScreenAdCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public FullScreenAd2 getByAdId(String adId) {
        try {
            List<FullScreenAd2> list = dao.queryBuilder().where(EvlaZoFullScreenAdDao.Properties.AdId.eq(adId))
                    .limit(1)
                    .list();

            // limit(1) caps the result at one row, so this check catches the no-match case and
            // returns null.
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
     * Returns null, not an empty list, when the query throws, so callers must check for null.
     */
    public List<FullScreenAd2> getAll() {
        try {
            return dao.queryBuilder().where(EvlaZoFullScreenAdDao.Properties.AdId.isNotNull())
                    .orderAsc(EvlaZoFullScreenAdDao.Properties.AdId)
                    .list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    public void deleteByAdId(String adId) {
        try {
            dao.queryBuilder().where(EvlaZoFullScreenAdDao.Properties.AdId.eq(adId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A null ad is ignored. The ad row is written first. Then every feature stored under its ad id
     * is removed, and each current feature is tagged with that ad id through setExtra and
     * inserted. A null feature list leaves the ad with no stored features. If a step throws, the
     * earlier steps stay applied and the error goes to Crashlytics.
     */
    public void save(FullScreenAd2 fullScreenAd2) {
        if (fullScreenAd2 == null) {
            return;
        }

        try {
            dao.insertOrReplace(fullScreenAd2);

            EvlaZoAdFeatureCache.getInstance(accountId).deleteByFullScreenAdId(fullScreenAd2.getAdId());
            List<EvlaZoFeature> features = fullScreenAd2.getFeatures();
            if (features != null) {
                for (EvlaZoFeature feature : features) {
                    feature.setExtra(fullScreenAd2.getAdId());
                    EvlaZoAdFeatureCache.getInstance(accountId).insert(feature);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void update(FullScreenAd2 fullScreenAd) {
        dao.update(fullScreenAd);
    }
}
