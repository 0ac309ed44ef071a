/*
 * Stores PromotionalLink rows per account. PromotionalVideoCache.saveAll fills it with each saved
 * video's links after setting their video id.
 */
package app.cache;

import android.content.Context;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.PromotionalLink;
import com.zenmelor.Models.PromotionalLinkDao;

public class PromotionalLinkCache {
    private Context context;
    private int accountId;
    private PromotionalLinkDao dao;

    private PromotionalLinkCache(int account) {
        accountId = account;
        context = ZenmelorApplication.getApplicationLoader();
        dao = ZenmelorApplication.getDaoSession(account).getPromotionalLinkDao();
    }

    /**
     * One lazily created instance per account slot, 0 to 4.
     */
    private static volatile PromotionalLinkCache[] Instance = new PromotionalLinkCache[5];

    public static PromotionalLinkCache getInstance(int num) {
        PromotionalLinkCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (PromotionalLinkCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new PromotionalLinkCache(num);
                }
            }
        }
        return localInstance;
    }

    public void update(PromotionalLink promotionalLink) {
        dao.update(promotionalLink);
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * insertOrReplace overwrites a link with the same key, so saving a video again refreshes its
     * links instead of failing.
     */
    public void insert(PromotionalLink promotionalLink) {
        dao.insertOrReplace(promotionalLink);
    }
}
