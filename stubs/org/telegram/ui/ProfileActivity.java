/*
 * Only the user's name is shown here, in a plain text view; Telegram's real profile screen shows
 * far more.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** Stand-in for the host messenger's ProfileActivity: a user's profile, here the user's name. */
public class ProfileActivity extends BaseFragment {
    private final long userId;

    public ProfileActivity(Bundle args) {
        userId = args.getLong("user_id");
    }

    @Override
    public View createView(Context context) {
        TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(userId);
        actionBar.setTitle(user == null ? String.valueOf(userId) : user.first_name);
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Theme.getColor(Theme.f6));
        textView.setText(user == null ? null : user.first_name + " " + user.last_name);
        fragmentView = textView;
        return fragmentView;
    }
}
