/*
 * Wraps each account's contact DAO in one lazily created cache per account. Synced contacts and
 * pending edits live in the same table and are told apart by a type column that holds a ChangeType
 * ordinal. loadAll reads the synced rows, and loadPendingChanges reads the New, Update and Delete
 * rows. clearChanges or deleteByIds remove those rows once they are handled.
 */
package app.cache;

import com.zenmelor.MainApplication;
import com.zenmelor.Models.Contact;
import com.zenmelor.Models.TelegramContactDao;

import java.util.List;

public class ContactCache {
    /**
     * The array is fixed at five slots, so account indexes outside 0–4 throw
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile ContactCache[] instances = new ContactCache[5];

    private TelegramContactDao dao;

    private ContactCache(int index) {
        dao = MainApplication.getDaoSession(index).getTelegramContactDao();
    }

    public static ContactCache getInstance(int currentAccount) {
        ContactCache localInstance = instances[currentAccount];
        if (localInstance == null) {
            synchronized (ContactCache.class) {
                // The slot is read again under the lock, so two threads that both pass the first
                // null check create only one instance for the account.
                localInstance = instances[currentAccount];
                if (localInstance == null) {
                    instances[currentAccount] = localInstance = new ContactCache(currentAccount);
                }
            }
        }
        return localInstance;
    }

    public void clearChanges() {
        deleteByType(ChangeType.New);
        deleteByType(ChangeType.Update);
        deleteByType(ChangeType.Delete);
    }

    public void deleteByType(ChangeType type){
        dao.queryBuilder()
                .where(TelegramContactDao.Properties.Type.eq(type.ordinal()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public List<Contact> loadAll(){
        return dao.queryBuilder()
                .where(TelegramContactDao.Properties.Type.eq(ChangeType.All.ordinal()))
                .list();
    }

    public List<Contact> loadPendingChanges() {
        return dao.queryBuilder()
                .whereOr(
                        TelegramContactDao.Properties.Type.eq(ChangeType.New.ordinal()),
                        TelegramContactDao.Properties.Type.eq(ChangeType.Update.ordinal()),
                        TelegramContactDao.Properties.Type.eq(ChangeType.Delete.ordinal()))
                .list();
    }

    public void deleteByIds(List<Contact> contactIds) {
        // Issues one delete statement per contact, matching on its ID.
        for (Contact c : contactIds) {
            dao.queryBuilder()
                    .where(TelegramContactDao.Properties.ID.eq(c.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public void replaceAll(List<Contact> contacts) {
        if (contacts == null)
            return;
        // Only synced rows are removed first and pending-change rows stay. insertOrReplace then
        // overwrites any row with the same key.
        deleteByType(ChangeType.All);
        for (Contact c : contacts) {
            dao.insertOrReplace(c);
        }
    }

    public void saveAll(List<Contact> contacts) {
        if (contacts == null)
            return;
        for (Contact c : contacts) {
            dao.insertOrReplace(c);
        }
    }

    /**
     * Values are stored by ordinal, so reordering or inserting constants changes the meaning of
     * rows already saved.
     */
    public enum ChangeType{
        All,
        New,
        Update,
        Delete
    }
}
