package org.telegram.messenger;

import java.util.ArrayList;

/**
 * Stand-in for the host messenger's NotificationCenter: one centre per account and a global one;
 * observers get each id posted to them, on the thread that posts it.
 */
public class NotificationCenter {
    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static int totalEvents = 1;
    public static final int AdDialogsNeedReload = totalEvents++;
    public static final int advertiseConfigChanged = totalEvents++;
    public static final int invisibleModeChanged = totalEvents++;
    public static final int ZenmelorProxyReceived = totalEvents++;
    public static final int rebuildAllFragments = totalEvents++;
    public static final int mainUserInfoChanged = totalEvents++;
    public static final int updateInterfaces = totalEvents++;
    public static final int removeChatNativeAd = totalEvents++;
    public static final int storyClosed = totalEvents++;
    public static final int updateCallNative = totalEvents++;
    public static final int closeStory = totalEvents++;

    private static final NotificationCenter[] instances = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    private static NotificationCenter globalInstance;

    private final int account;
    private final ArrayList<Object[]> observers = new ArrayList<>();

    private NotificationCenter(int account) {
        this.account = account;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new NotificationCenter(account);
        }
        return instances[account];
    }

    public static synchronized NotificationCenter getGlobalInstance() {
        if (globalInstance == null) {
            globalInstance = new NotificationCenter(-1);
        }
        return globalInstance;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        // A repeated observer and id gets each post twice; Telegram's skips an observer already
        // added.
        observers.add(new Object[]{observer, id});
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        observers.removeIf(entry -> entry[0] == observer && (Integer) entry[1] == id);
    }

    public void postNotificationNameOnUIThread(int id, Object... args) {
        AndroidUtilities.runOnUIThread(() -> postNotificationName(id, args));
    }

    /** The host redraws a view when the emoji it shows are loaded; none load here. */
    public static void listenEmojiLoading(android.view.View view) {
    }

    /**
     * Runs on the calling thread at once; Telegram's is for the main thread and holds posts back
     * during animations.
     */
    public void postNotificationName(int id, Object... args) {
        ArrayList<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Object[] entry : copy) {
            if ((Integer) entry[1] == id) {
                ((NotificationCenterDelegate) entry[0]).didReceivedNotification(id, account, args);
            }
        }
    }
}
