package org.telegram.ui;

import android.widget.PopupWindow;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Stand-in for the host messenger's dialogs list screen, which creates the ad rows: the state that
 * the rows read. Its list and adapter are not in this tree.
 */
public class DialogsActivity extends BaseFragment {
    /** A switch of the screen: on, the ad rows show their ad mark. */
    public static class ActionState {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public final ActionState actionState = new ActionState();
    /** A panel over the list; while it shows, the ad banner row takes no room. */
    public PopupWindow overlay;
}
