package org.telegram.messenger;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Stories.StoriesController;

import java.util.concurrent.ConcurrentHashMap;

import folders.FolderTab;

/** Stand-in for the host messenger's MessagesController: the users it has loaded, by id, and the stories, per account. */
public class MessagesController {
    public static final int UPDATE_MASK_NAME = 1;

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final StoriesController storiesController = new StoriesController();

    /** A chat folder; folderIcon is the icon chosen for it in the app. */
    public static class DialogFilter {
        public int id;
        public int flags;
        public FolderTab folderIcon;
    }

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesController();
        }
        return instances[account];
    }

    public TLRPC.User getUser(long id) {
        return users.get(id);
    }

    public boolean putUser(TLRPC.User user, boolean fromCache) {
        return users.put(user.id, user) == null;
    }

    /** The host asks here whether a chat may open (bans, restrictions); this stand-in has none. */
    public boolean checkCanOpenChat(Bundle bundle, BaseFragment fragment) {
        return true;
    }

    /** The host sorts its dialog list again (the ad rows with it); the list is not in this tree. */
    public void sortDialogs(Object dialogsByFolder) {
    }

    public StoriesController getStoriesController() {
        return storiesController;
    }
}
