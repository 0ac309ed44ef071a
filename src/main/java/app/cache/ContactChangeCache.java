package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.ContactChange;
import com.zenmelor.Models.ContactChangeDao;

import java.util.List;

/**
 * Per-account queue of contact changes, each tagged with a ContactChangeType name.
 */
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
     * Errors are ignored here, so the new change in save is still written.
     */
    private void deletePhotoChangesForUser(long UserId){
        try {
            dao.A()
                    .q(ContactChangeDao.Properties.UserId.a(UserId), ContactChangeDao.Properties.ChangeType.a(ContactChangeType.PHOTO.name()))
                    .d().e();
        }
        catch (Exception e){

        }
    }

    public void clear() {
        dao.f();
    }

    public List<ContactChange> getAll() {
        // Ordered by id and capped at 200 rows per call.
        return dao.A().p(ContactChangeDao.Properties.Id).k(200).l();
    }

    public void deleteById(Long id) {
        dao.g(id);
    }

    public void deleteByUserId(long userId) {
        dao.A().q(ContactChangeDao.Properties.UserId.a(userId)).d().e();
    }

    public void save(ContactChange contactChange) {
        // Only the latest photo change per user is kept
        if(contactChange.getChangeType().equals(ContactChangeType.PHOTO.name())){
            deletePhotoChangesForUser(contactChange.getUserId());
        }
        dao.o(contactChange);
    }

}
