/*
 * Keeps a per-account map from user id to an int index, mirrored in a database table so it
 * survives restarts. The constructor fills the map from every stored row. getIndex reads only the
 * map, while setIndex writes to both the map and the table.
 */
package app.cache;

import com.zenmelor.MainApplication;
import com.zenmelor.Models.SessionCounter;
import com.zenmelor.Models.UserStoryDao;

import java.util.HashMap;
import java.util.List;

public class UserStoryCache {
    private static volatile UserStoryCache[] instances = new UserStoryCache[5];

    private UserStoryDao dao;
    private HashMap<Long, Integer> indexByUser = new HashMap<>();

    private UserStoryCache(int index) {
        dao = MainApplication.getDaoSession(index).getUserStoryDao();
        List<SessionCounter> items = dao.loadAll();
        if (items != null) {
            for (SessionCounter item : items) {
                // Each row holds the user id in its time field and the index in its count field.
                indexByUser.put(item.getTime(), item.getCount());
            }
        }
    }

    public static UserStoryCache getInstance(int currentAccount) {
        UserStoryCache localInstance = instances[currentAccount];
        if (localInstance == null) {
            synchronized (UserStoryCache.class) {
                localInstance = instances[currentAccount];
                if (localInstance == null) {
                    instances[currentAccount] = localInstance = new UserStoryCache(currentAccount);
                }
            }
        }
        return localInstance;
    }

    private SessionCounter findByUserId(long userId) {
        List<SessionCounter> items = dao.queryBuilder()
                .where(
                        UserStoryDao.Properties.UserId.eq(userId)
                ).list();
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public void clear() {
        dao.deleteAll();
        // A fresh map is assigned so the in-memory index stays in step with the emptied table.
        indexByUser = new HashMap<>();
    }

    public int getIndex(long uid) {
        // Users with no stored index yield -1.
        return indexByUser.get(uid) != null ? indexByUser.get(uid) : -1;
    }

    public void setIndex(long uid, int index) {
        indexByUser.put(uid, index);
        SessionCounter item = findByUserId(uid);
        if (item == null) {
            item = new SessionCounter();
            // A new row puts the user id in its time field, matching how the constructor reads
            // rows back.
            item.setTime(uid);
        }
        item.setCount(index);
        dao.insertOrReplace(item);
    }
}
