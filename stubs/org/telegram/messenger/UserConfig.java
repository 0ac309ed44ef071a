package org.telegram.messenger;

import android.content.Context;

/** Stand-in for the host messenger's UserConfig: per-account sign-in state, kept in the account's preferences. */
public class UserConfig {
    public static final int MAX_ACCOUNT_COUNT = 5;
    public static int selectedAccount;

    private static final UserConfig[] instances = new UserConfig[MAX_ACCOUNT_COUNT];
    private final int account;
    private org.telegram.tgnet.TLRPC.User currentUser;

    private UserConfig(int account) {
        this.account = account;
    }

    public static synchronized UserConfig getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new UserConfig(account);
        }
        return instances[account];
    }

    /** An account is activated once the host has stored its user id. */
    public boolean isClientActivated() {
        // Reads the stored id, not currentUser; Telegram's checks only that currentUser is set.
        return ApplicationLoader.applicationContext.getSharedPreferences("userconfig" + account, Context.MODE_PRIVATE).getLong("clientUserId", 0) != 0;
    }

    public org.telegram.tgnet.TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(org.telegram.tgnet.TLRPC.User user) {
        currentUser = user;
        // Saves at once; Telegram's setCurrentUser leaves that to a later saveConfig call.
        saveConfig(true);
    }

    public long getClientUserId() {
        return currentUser != null ? currentUser.id : 0;
    }

    /** Keeps the signed-in user's id and name in the account's preferences. */
    public void saveConfig(boolean withFile) {
        if (currentUser != null) {
            ApplicationLoader.applicationContext.getSharedPreferences("userconfig" + account, Context.MODE_PRIVATE).edit()
                    .putLong("clientUserId", currentUser.id).putString("firstName", currentUser.first_name)
                    .putString("lastName", currentUser.last_name).apply();
        }
    }
}
