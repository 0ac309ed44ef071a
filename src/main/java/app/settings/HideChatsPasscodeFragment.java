/*
 * A settings screen with one numeric password field for the hidden-chats passcode. createView
 * builds the action bar and the field. Any keyboard action passes the field's text to
 * onPasscodeDone, which stores it, checks it against the stored one, or clears the field. The
 * passcode is kept in SharedPreferencesManager's default instance.
 */
package app.settings;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.zenmelor.SharedPreferencesManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

/**
 * The passcode of the hidden chats: type 0 sets a new one; type 2 asks for the one set before and
 * closes once it is typed.
 */
public class HideChatsPasscodeFragment extends BaseFragment {
    /**
     * Compared only against 0; any other value takes the checking path.
     */
    private final int type;
    /**
     * Null until createView runs; onPasscodeDone is reached only through the listener set there,
     * so the field exists by then.
     */
    private EditTextBoldCursor passcodeField;

    public HideChatsPasscodeFragment(int type) {
        this.type = type;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Other menu ids are ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Theme.getColor(Theme.f6));
        fragmentView = frameLayout;
        passcodeField = new EditTextBoldCursor(context);
        passcodeField.setTextColor(Theme.getColor(Theme.H6));
        passcodeField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passcodeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passcodeField.setCursorColor(Theme.getColor(Theme.H6));
        passcodeField.setCursorSize(AndroidUtilities.dp(20));
        // actionId and event are not read, so every editor action submits; returning true marks
        // the action as handled.
        passcodeField.setOnEditorActionListener((v, actionId, event) -> {
            onPasscodeDone(passcodeField.getText().toString());
            return true;
        });
        frameLayout.addView(passcodeField, LayoutHelper.createFrame(-1, 36, 0, 24, 20, 24, 0));
        return fragmentView;
    }

    private void onPasscodeDone(String passcode) {
        // Empty text is ignored, so an empty passcode is never saved and never counts as a match.
        if (passcode.length() == 0) {
            return;
        }
        if (type == 0) {
            SharedPreferencesManager.getDefaultInstance().setHidenChatsPasscode(passcode);
            finishFragment();
        } else if (passcode.equals(SharedPreferencesManager.getDefaultInstance().getHidenChatsPasscode())) {
            finishFragment();
        } else {
            // A wrong passcode clears the field and keeps the screen open for another try.
            passcodeField.setText("");
        }
    }
}
