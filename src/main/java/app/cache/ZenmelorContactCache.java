/*
 * Stores UserContact rows per account, found by user id. ensureContact and ensureContacts add a
 * bare row holding only the user id for each user not yet stored, and leave existing rows
 * unchanged.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.ZenmelorContactDao;
import com.zenmelor.Models.UserContact;

import java.util.List;

public class ZenmelorContactCache {
    private ZenmelorContactDao dao;

    private ZenmelorContactCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getZenmelorContactDao();
    }

    private static volatile ZenmelorContactCache[] Instance = new ZenmelorContactCache[5];

    public static ZenmelorContactCache getInstance(int num) {
        ZenmelorContactCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (ZenmelorContactCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new ZenmelorContactCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * Returns the first row with this user id, or null when none exists.
     */
    public UserContact getByUserId(long userId) {
        List<UserContact> list = dao.queryBuilder().where(ZenmelorContactDao.Properties.UserId.eq(userId)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Runs one delete query per id; an empty list deletes nothing.
     */
    public void deleteByUserIds(List<Long> ids) {
        for (long id : ids) {
            dao.queryBuilder().where(ZenmelorContactDao.Properties.UserId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Checks with a query first, so a second call for the same user inserts nothing.
     */
    public void ensureContact(long userid) {
        if (getByUserId(userid) != null) {
            return;
        }
        UserContact c = new UserContact();
        c.setUserId(userid);
        dao.insertOrReplace(c);
    }

    /**
     * Only each contact's user id is used; its other fields are not stored.
     */
    public void ensureContacts(List<UserContact> contacts) {
        for (UserContact c : contacts) {
            ensureContact(c.getUserId());
        }
    }
}
