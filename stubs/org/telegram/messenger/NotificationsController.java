package org.telegram.messenger;

import app.cache.AdDialogCache;

/** Stand-in for the host messenger's NotificationsController: the badge of the app's ad dialogs, per account. */
public class NotificationsController {
    private static final NotificationsController[] instances = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];
    private final int account;
    public int adDialogBadge;

    private NotificationsController(int account) {
        this.account = account;
    }

    public static synchronized NotificationsController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new NotificationsController(account);
        }
        return instances[account];
    }

    /** Counts the unread ad dialogs again, for the badge that the dialogs list shows. */
    public void setAdDialogBadge() {
        adDialogBadge = AdDialogCache.getInstance(account).getUnreadCount();
    }
}
