/*
 * Stores FilterIcon rows per account and keeps an in-memory list of them. getAll loads the list
 * lazily. insert, clear and deleteByFilterId reset it to null after a successful database change,
 * so the next read reloads it. getById searches that list by filter id. Every public operation
 * except getInstance catches exceptions and reports them to Crashlytics.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.FilterIcon;
import com.zenmelor.Models.FolderDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class FolderCache {
    private FolderDao dao;
    /**
     * Null means the list is not loaded or is stale; getAll refills it.
     */
    private List<FilterIcon> folders;

    private FolderCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getFolderDao();
    }

    private static volatile FolderCache[] Instance = new FolderCache[5];

    public static FolderCache getInstance(int num) {
        FolderCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (FolderCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new FolderCache(num);
                }
            }
        }
        return localInstance;
    }

    public void insert(FilterIcon filterIcon) {
        if (filterIcon == null) {
            return;
        }
        try {
            dao.insertOrReplace(filterIcon);
            folders = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void clear() {
        try {
            dao.deleteAll();
            folders = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Makes sure the list is loaded, then scans it linearly for a matching filter id, not the row
     * id. No match or a failure yields null.
     */
    public FilterIcon getById(int id) {

        try {
            if (folders == null) {
                getAll();
            }

            for (FilterIcon folder : folders) {
                if (folder.getFilterId() == id)
                    return folder;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    public List<FilterIcon> getAll() {

        try {
            // folders is set to an empty list before the query runs. If the query throws, that
            // empty list stays cached until the next insert, clear or delete.
            if (folders == null) {
                folders = new ArrayList<>();
                folders = dao.queryBuilder().where(FolderDao.Properties.Id.isNotNull())
                        .orderAsc(FolderDao.Properties.Id)
                        .list();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns the cached list object itself, so changes callers make to it show up in later
        // reads.
        return folders;
    }

    public void deleteByFilterId(int filterId) {
        try {
            dao.queryBuilder().where(FolderDao.Properties.FilterId.eq(filterId)).buildDelete().executeDeleteWithoutDetachingEntities();
            folders = null;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
