/*
 * Stores MessageRef rows that link a message id to a saved-message id for a given self user, per
 * account. Message ids arrive split into low and high halves and are combined the same way before
 * saving and before lookup, so both sides use the same 64-bit value. Errors are logged through
 * DebugLog rather than rethrown.
 */
package app.cache;

import com.zenmelor.ZenmelorApplication;
import com.zenmelor.DebugLog;
import com.zenmelor.Models.MessageRef;
import com.zenmelor.Models.SavedMessagesDao;

import java.util.List;

public class SavedMessagesCache {
    private SavedMessagesDao dao;

    private SavedMessagesCache(int account) {
        dao = ZenmelorApplication.getDaoSession(account).getSavedMessagesDao();
    }

    private static volatile SavedMessagesCache[] Instance = new SavedMessagesCache[5];

    public static SavedMessagesCache getInstance(int num) {
        SavedMessagesCache localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (SavedMessagesCache.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new SavedMessagesCache(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Builds the combined id, then adds a new row with insert, which does not replace an existing
     * row.
     */
    public void save(long selfUserId, long savedMessageId, long messageIdLow, long messageIdHigh) {
        try {
            long messageId = messageIdLow;

            // Combine the low and high 32-bit halves into one id
            if (messageIdHigh != 0) {
                // Example: low 5 and high 1 give 5 | 4294967296 = 4294967301. With high 0, the low
                // value is used as is.
                messageId = messageIdLow | messageIdHigh << 32;
            }

            MessageRef messageRef = new MessageRef();
            messageRef.setSelfUserId(selfUserId);
            messageRef.setSavedMessageId(savedMessageId);
            messageRef.setMessageId(messageId);
            dao.insert(messageRef);
        } catch (Exception e) {
            DebugLog.log("SavedMessagesException", e.toString());
        }
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * Combines the halves the same way save does, so a lookup matches only ids stored from the
     * same halves. When several rows match, the last row the query returns is used.
     */
    public MessageRef getMessage(long selfUserId, long messageIdLow, long messageIdHigh) {
        try {
            long messageId = messageIdLow;

            if (messageIdHigh != 0) {
                messageId = messageIdLow | messageIdHigh << 32;
            }

            List<MessageRef> list =
                    dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId),
                                    SavedMessagesDao.Properties.MessageId.eq(messageId))
                            .list();

            if (list != null && list.size() > 0) {
                return list.get(list.size() - 1);
            }
        } catch (Exception e) {
            DebugLog.log("SavedMessagesException", e.toString());
        }
        return null;
    }

    /**
     * Deletes every row for that self user with the given saved-message id. Failures are only
     * logged.
     */
    public void deleteBySavedMessageId(long selfUserId, long savedMessageId) {
        try {
            dao.queryBuilder().
                    where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId),
                            SavedMessagesDao.Properties.SavedMessageId.eq(savedMessageId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            DebugLog.log("SavedMessagesException", e.toString());
        }
    }

    /**
     * Callback with a success and a failure outcome. SavedMessagesListeners accepts instances of
     * it.
     */
    public interface SavedMessagesListener {
        void onSuccess();

        void onFailure();
    }
}
