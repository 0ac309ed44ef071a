/*
 * Stores NativeAdEntity rows for one account through greenDAO, with at most one instance per
 * account slot. Reads look rows up by id or notification id, list them by position, or total
 * unread counts over unmuted rows. save keeps one row per position and reuses the row id of an
 * entry that has the same notification id.
 */
package app.cache;

import android.content.Context;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.AdDialogDao;
import com.zenmelor.Models.NativeAdEntity;

import java.util.List;

public class AdDialogCache {
    private Context context;
    private int accountId;
    private AdDialogDao dao;

    private AdDialogCache(int account) {
        accountId = account;
        context = ZenmelorApplication.getApplicationLoader();
        dao = ZenmelorApplication.getDaoSession(account).getAdDialogDao();
    }

    private static volatile AdDialogCache[] Instance = new AdDialogCache[5];

    /**
     * The slot is read without a lock, then read again under the class lock, so at most one
     * instance is built per slot. num must be 0 to 4, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static AdDialogCache getInstance(int num) {
        AdDialogCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AdDialogCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AdDialogCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    public NativeAdEntity getById(long id) {
        List<NativeAdEntity> list = dao.queryBuilder().where(AdDialogDao.Properties.Id.eq(id)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public NativeAdEntity getByNotificationId(long notificationId) {
        List<NativeAdEntity> list = dao.queryBuilder().where(AdDialogDao.Properties.NotificationId.eq(notificationId)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public List<NativeAdEntity> getAllByPosition() {
        return dao.queryBuilder().orderAsc(AdDialogDao.Properties.Position).list();
    }

    /**
     * Only rows whose Mute flag is false are summed. Unread 3 and 4 on unmuted rows plus 2 on a
     * muted row give 7, and no rows give 0.
     */
    public int getUnreadCount() {
        int unreadCount = 0;
        List<NativeAdEntity> list = dao.queryBuilder().where(AdDialogDao.Properties.Mute.eq(false)).list();
        for (NativeAdEntity adDialog : list) {
            unreadCount += adDialog.getUnreadCount();
        }
        return unreadCount;
    }

    public void deleteById(long id) {
        dao.deleteByKey(id);
    }

    public void deleteByPosition(int position) {
        dao.queryBuilder().where(AdDialogDao.Properties.Position.eq(position)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * First deletes rows at the new entity's position. An existing row with the same notification
     * id then lends its id, so insertOrReplace overwrites that row. Example: row 7 holds
     * notification 42 at position 3, and saving notification 42 at position 5 clears position 5
     * and rewrites row 7 there. If the old row shared the position, it is already gone and the
     * entity keeps the id it carried.
     */
    public void save(NativeAdEntity nativeAdEntity) {
        deleteByPosition(nativeAdEntity.getPosition());
        NativeAdEntity oldNativeAdEntity = getByNotificationId(nativeAdEntity.getNotificationId());
        if (oldNativeAdEntity != null) {
            nativeAdEntity.setId(oldNativeAdEntity.getId());
        }
        dao.insertOrReplace(nativeAdEntity);
    }

    public void update(NativeAdEntity nativeAdEntity) {
        dao.update(nativeAdEntity);
    }
}
