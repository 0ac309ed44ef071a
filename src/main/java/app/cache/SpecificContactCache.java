/*
 * Stores contacts tagged FAVORITE or SECRET per account and mirrors them in an in-memory map keyed
 * by ChatSummary id. load rebuilds the map from all rows. clear, deleteSecretContacts,
 * deleteByUserId and addSecretContact change the rows and the map together. The map stays null
 * until load or clear runs, so getCache returns null before then, and deleteByUserId and
 * addSecretContact need one of those two to have run first.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.Models.ChatSummary;
import com.zenmelor.Models.SpecificContactDao;

import java.util.HashMap;

public class SpecificContactCache {
    public enum SpecificContactType {
        FAVORITE,
        SECRET
    }

    private SpecificContactDao dao;
    /**
     * load fills this with id to last message id pairs. addSecretContact stores the inserted row's
     * id as the value instead.
     */
    private HashMap<Long, Long> specificContacts;

    private SpecificContactCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getSpecificContactDao();
    }

    private static volatile SpecificContactCache[] Instance = new SpecificContactCache[5];

    public static SpecificContactCache getInstance(int num) {
        SpecificContactCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (SpecificContactCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new SpecificContactCache(num);
                }
            }
        }
        return localInstance;
    }

    public void clear() {
        dao.deleteAll();
        specificContacts = new HashMap<>();
    }

    public HashMap<Long, Long> getCache() {
        return specificContacts;
    }

    public void load() {

        specificContacts = new HashMap<>();

        for (ChatSummary chatSummary : dao.loadAll()) {
            specificContacts.put(chatSummary.getId(), chatSummary.getLastMessageId());
        }
    }

    /**
     * The map is rebuilt from the remaining rows, so favorites stay in memory.
     */
    public void deleteSecretContacts() {
        dao
                .queryBuilder()
                .where(SpecificContactDao.Properties.Type.eq(SpecificContactType.SECRET.name()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        load();
    }

    public void deleteByUserId(long userId) {
        dao
                .queryBuilder()
                .where(SpecificContactDao.Properties.UserId.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        specificContacts.remove(userId);
    }

    /**
     * The type is stored as the enum name string SECRET. dao.insert returns the new row id, which
     * becomes the map value for dialogId.
     */
    public void addSecretContact(long dialogId) {
        ChatSummary chatSummary = new ChatSummary(dialogId, SpecificContactType.SECRET.name(), null);
        long id = dao.insert(chatSummary);
        specificContacts.put(dialogId, id);
    }
}
