/*
 * Stores PromotionalVideo rows per account and hands each video's links to the
 * PromotionalLinkCache of the same account. Reads select named videos by type bits, videos flagged
 * for update, or videos without a name. The named and unnamed lists come back in descending
 * priority. saveAll applies a batch of deletes and upserts, and clearNeedUpdate resets the update
 * flag.
 */
package app.cache;

import android.content.Context;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.PromotionalLink;
import com.zenmelor.Models.PromotionalVideo;
import com.zenmelor.Models.PromotionalVideoDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class PromotionalVideoCache {
    private Context context;
    private int accountId;
    private PromotionalVideoDao dao;

    private PromotionalVideoCache(int account) {
        accountId = account;
        context = ZenmelorApplication.getApplicationLoader();
        dao = ZenmelorApplication.getDaoSession(account).getPromotionalVideoDao();
    }

    private static volatile PromotionalVideoCache[] Instance = new PromotionalVideoCache[5];

    public static PromotionalVideoCache getInstance(int num) {
        PromotionalVideoCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (PromotionalVideoCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new PromotionalVideoCache(num);
                }
            }
        }
        return localInstance;
    }

    public void update(PromotionalVideo promotionalVideo) {
        dao.update(promotionalVideo);
    }

    public void delete(PromotionalVideo promotionalVideo) {
        dao.delete(promotionalVideo);
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * Example: type 6 matches a row with TYPE 4, since 4 & 6 = 4, but not one with TYPE 1, since 1
     * & 6 = 0. Rows without a name are left out.
     */
    public List<PromotionalVideo> getByType(int type) {
        // TYPE is a bit mask; match any video that has one of the requested bits
        return dao
                .queryBuilder()
                .where(PromotionalVideoDao.Properties.Name.isNotNull(), new WhereCondition.StringCondition("(TYPE & ?) != 0", type))
                .orderDesc(PromotionalVideoDao.Properties.Priority)
                .list();
    }

    public List<PromotionalVideo> getNeedUpdate() {
        return dao
                .queryBuilder()
                .where(PromotionalVideoDao.Properties.NeedUpdate.eq(true))
                .list();
    }

    public List<PromotionalVideo> getAllWithoutName() {
        return dao
                .queryBuilder()
                .where(PromotionalVideoDao.Properties.Name.isNull())
                .orderDesc(PromotionalVideoDao.Properties.Priority)
                .list();
    }

    /**
     * With clear true, every video row is removed first, while stored links remain. Videos marked
     * deleted are removed by id. The rest are upserted, and each of their links gets the video's
     * id and is upserted in PromotionalLinkCache.
     */
    public void saveAll(ArrayList<PromotionalVideo> promotionVideos, boolean clear) {
        if (clear) {
            clear();
        }
        for (PromotionalVideo p : promotionVideos) {
            if (p.isDeleted()) {
                dao.deleteByKey(p.getId());
            } else {
                dao.insertOrReplace(p);
                for (PromotionalLink l : p.getLinks()) {
                    l.setVideoId(p.getId());
                    PromotionalLinkCache.getInstance(accountId).insert(l);
                }
            }
        }
    }

    /**
     * Writes each video back with NeedUpdate false, one update call per video. The passed objects
     * are changed as well.
     */
    public void clearNeedUpdate(List<PromotionalVideo> promotionVideos) {
        for (PromotionalVideo p : promotionVideos) {
            p.setNeedUpdate(false);
            dao.update(p);
        }
    }
}
