/*
 * This stub shows its text in child TextViews and fills them from a ContactChange; the host
 * messenger's dialog cell draws its name and message on the canvas from a dialog object.
 */
package org.telegram.ui.Cells;

import android.view.ViewGroup;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmelor.Models.ContactChange;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/**
 * Stand-in for the host messenger's dialog cell, as the app uses it for a contact change: the
 * user's name, and the change below it; the avatar takes the first 72 dp.
 */
public class E0_2 extends FrameLayout {
    /** Whether the row draws its divider. */
    public boolean f2;
    /** The avatar image. */
    public ImageReceiver L1 = new ImageReceiver();
    private final TextView nameView;
    private final TextView changeView;

    public E0_2(BaseFragment fragment, Context context, boolean needCheck, boolean forceThreeLines) {
        super(context);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(Theme.getColor(Theme.H6));
        addView(nameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        changeView = new TextView(context);
        changeView.setTextSize(14);
        changeView.setTextColor(Theme.getColor(Theme.A6));
        addView(changeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setPadding(AndroidUtilities.dp(72), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        setMinimumHeight(AndroidUtilities.dp(72));
    }

    public void setDialog(ContactChange change) {
        TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(change.getUserId());
        nameView.setText(user == null ? String.valueOf(change.getUserId()) : user.first_name + (TextUtils.isEmpty(user.last_name) ? "" : " " + user.last_name));
        changeView.setText(change.getChangeType() + ": " + change.getChanges());
    }

    /** Whether the point lies on the avatar. */
    public boolean P0(float x, float y) {
        return x < AndroidUtilities.dp(72);
    }
}
