/*
 * Records contact change events (name, username, photo, phone and phone visibility) per account.
 * save appends rows but first removes a user's earlier photo changes, so each user keeps at most
 * one photo change. getAll returns the 200 rows with the highest ids.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.ContactChange;
import com.zenmelor.Models.ContactChangeDao;

import java.util.List;

public class ContactChangeCache {

    public enum ContactChangeType {
        NAME,
        USERNAME,
        PHOTO,
        PHONE,
        PHONEHIDE,
        PHONEUNHIDE
    }

    private ContactChangeDao dao;

    private ContactChangeCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getContactChangeDao();
    }

    private static volatile ContactChangeCache[] Instance = new ContactChangeCache[5];

    public static ContactChangeCache getInstance(int num) {
        ContactChangeCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (ContactChangeCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new ContactChangeCache(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Matches rows by user id and the PHOTO type name. Failures are ignored silently, so save
     * still goes on to insert.
     */
    private void deletePhotoChangesForUser(long UserId){
        try {
            dao.queryBuilder()
                    .where(ContactChangeDao.Properties.UserId.eq(UserId), ContactChangeDao.Properties.ChangeType.eq(ContactChangeType.PHOTO.name()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        catch (Exception e){

        }
    }

    public void clear() {
        dao.deleteAll();
    }

    public List<ContactChange> getAll() {
        // Descending id order puts the highest ids first. Rows beyond 200 are not returned but
        // stay stored.
        return dao.queryBuilder().orderDesc(ContactChangeDao.Properties.Id).limit(200).list();
    }

    public void deleteById(Long id) {
        dao.deleteByKey(id);
    }

    public void deleteByUserId(long userId) {
        dao.queryBuilder().where(ContactChangeDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Change types are compared as enum name strings, so the stored ChangeType must equal
     * ContactChangeType.name() exactly. insert, unlike insertOrReplace, does not overwrite an
     * existing row.
     */
    public void save(ContactChange contactChange) {
        // Only the latest photo change per user is kept
        if(contactChange.getChangeType().equals(ContactChangeType.PHOTO.name())){
            deletePhotoChangesForUser(contactChange.getUserId());
        }
        dao.insert(contactChange);
    }

}
