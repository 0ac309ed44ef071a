/*
 * Lets the user type a name, pick one of several decorative templates around it, and set the
 * result as the account's first name with an empty last name. onFragmentCreate fills the template
 * list first, so it is ready when createView builds an edit field above a list whose rows preview
 * each template with the current text. Each keystroke rebinds every row. Tapping a row formats the
 * chosen template, passes the result to saveName and shows a toast. saveName updates the local
 * user objects and notifies listeners before sending the profile request, and restores the old
 * names if the server answers with an error.
 */
package app.profile.namechange;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.N2_2;
import org.telegram.ui.Cells.i1_2;
import org.telegram.ui.Cells.n4_2;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

@SuppressWarnings("FieldCanBeLocal")
public class NameChangeFragment extends BaseFragment {
    /**
     * First name of the current user, read when the fragment is created.
     */
    private String originalFirstName;
    private EditTextBoldCursor nameField;
    private RecyclerListView list;
    private NameListAdapter adapter;
    /**
     * Format strings, each with one %s slot for the typed text; list positions 0 to size-1 map
     * one-to-one onto indices here.
     */
    private List<String> templates = new ArrayList<>();

    @Override
    public View createView(Context context) {
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("ProfileMaker", R.string.ProfileMaker));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button set above.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new LinearLayout(context);
        fragmentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = (LinearLayout) fragmentView;
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        nameField = new EditTextBoldCursor(context);
        nameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameField.setHintTextColor(Theme.getColor(Theme.I6));
        nameField.setTextColor(Theme.getColor(Theme.H6));
        nameField.setBackgroundDrawable(Theme.V0(context, false));
        nameField.setMaxLines(1);
        nameField.setLines(1);
        nameField.setSingleLine(true);
        nameField.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
        nameField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        nameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameField.setHint(LocaleController.getString("PassportName", R.string.PassportName));
        nameField.setCursorColor(Theme.getColor(Theme.H6));
        nameField.setCursorSize(AndroidUtilities.dp(20));
        nameField.setCursorWidth(1.5f);
        // Full width, 36dp tall, with 24dp side margins, 20dp above and 12dp below.
        linearLayout.addView(nameField, LayoutHelper.createLinear(-1, 36, 24, 20, 24, 12));
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebinds every row so each preview re-runs String.format with the new text. The
                // adapter is assigned further down in createView, so no text may be set on the
                // field before that point.
                adapter.notifyDataSetChanged();
            }
        });

        View sectionCell = new N2_2(context);
        sectionCell.setBackgroundColor(Theme.getColor(Theme.b7));
        linearLayout.addView(sectionCell, LayoutHelper.createLinear(-1, -1));

        list = new RecyclerListView(context);
        // Animations are off here and in the layout manager below because the whole list is
        // rebound on every keystroke; rows just redraw.
        list.setItemAnimator(null);
        list.setLayoutAnimation(null);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        list.setVerticalScrollBarEnabled(false);
        linearLayout.addView(list, LayoutHelper.createLinear(-1, -1));
        list.setAdapter(adapter = new NameListAdapter(context));

        list.setOnItemClickListener((view, position) -> {
            applyTemplate(context, view, position);
        });

        return fragmentView;
    }

    private void applyTemplate(Context context, View view, int position) {
        // The last row is the bottom shadow and has no template.
        if (position < 0 || position >= templates.size()) {
            return;
        }
        // Editable is formatted through its toString, so typing "Ann" yields the template with
        // "Ann" in place of %s, and an empty field yields the decorations alone.
        saveName(String.format(templates.get(position), nameField.getText()));
        Toast.makeText(
                context,
                LocaleController.getString("NameChangedSuccessfully", R.string.NameChangedSuccessfully),
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Sets the first name to the given text and the last name to "". Local state is updated first,
     * then the request is sent. If the server returns an error, the previous names are restored.
     */
    private void saveName(String name) {
        // With no current user, or a null name, nothing is changed or sent.
        TLRPC.User user = UserConfig.getInstance(currentAccount).getCurrentUser();
        if (user == null || name == null) {
            return;
        }

        // Skips the request when the first name already equals the new one and the last name is
        // already empty.
        if (user != null && user.first_name != null && user.first_name.equals(name) && user.last_name != null && user.last_name.equals("")) {
            return;
        }

        // Captured before the fields are overwritten; the error callback uses them to roll back.
        final String oldFirstName = user.first_name;
        final String oldLastName = user.last_name;
        TLRPC.TL_account_updateProfile req = new TLRPC.TL_account_updateProfile();
        // Sets the two low flag bits, so both name fields are included in the request.
        req.flags = 3;
        req.first_name = name;
        user.first_name = name;
        req.last_name = "";
        user.last_name = "";
        // The cached user for the client id is updated too, when present, so lookups through
        // MessagesController also see the new name.
        TLRPC.User userFull = MessagesController.getInstance(currentAccount).getUser(UserConfig.getInstance(currentAccount).getClientUserId());
        if (userFull != null) {
            userFull.first_name = req.first_name;
            userFull.last_name = req.last_name;
        }
        // Persists and announces the change before the server replies, so the new name appears at
        // once.
        UserConfig.getInstance(currentAccount).saveConfig(true);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, MessagesController.UPDATE_MASK_NAME);
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, new RequestDelegate() {
            @Override
            public void run(TLObject response, TLRPC.TL_error error) {
                if (error != null) {
                    // The restore, save and notifications are posted to the UI thread, where the
                    // optimistic update above also ran. A successful response needs no action
                    // because local state already matches.
                    AndroidUtilities.runOnUIThread(() -> {
                        user.first_name = oldFirstName;
                        user.last_name = oldLastName;
                        if (userFull != null) {
                            userFull.first_name = oldFirstName;
                            userFull.last_name = oldLastName;
                        }
                        UserConfig.getInstance(currentAccount).saveConfig(true);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, MessagesController.UPDATE_MASK_NAME);
                    });
                }
            }
        });
    }

    @Override
    public boolean onFragmentCreate() {
        // Reads the first name with no null check, so this assumes a logged-in user.
        originalFirstName = UserConfig.getInstance(currentAccount).getCurrentUser().first_name;
        // loadNames appends without clearing, so it runs once, here, before createView sizes the
        // adapter from the list.
        loadNames();
        return true;
    }

    private void loadNames() {
        templates.add("▂▃▄▅▆▇█▓▒░%s░▒▓█▇▆▅▄▃▂");
        templates.add("\u02d9\u0387\u0660\u2022\u25cf\u2665\ufe0f%s\u2665\ufe0f\u25cf\u2022\u0660\u0387\u02d9");
        templates.add("( \uff65_\uff65)\u00bb(\uff9f\uff70\uff9f)\u00bb%s\u00ab(\uff9f\uff70\uff9f)\u00ab( \uff65_\uff65)");
        templates.add("\u0b9c\u06e9\u06e9\u0b9c %s\u0b9c\u06e9\u06e9\u0b9c");
        templates.add("✰✰(¯`*•.%s.•*´¯)✰✰");
        templates.add("(\u273f\u25e0\u203f\u25e0\u2665\ufe0f)%s(\u2665\ufe0f\u25e0\u203f\u25e0\u273f)");
        templates.add("\u02d9\u0387\u0660\u2022\u25cf\u2665\ufe0f \u01b8\u04dc\u0335\u0328\u01b7%s\u01b8\u0335\u0321\u04dc\u0335\u0328\u01b7 \u2665\ufe0f\u25cf\u2022\u0660\u0387\u02d9");
        templates.add("––––•(-• %s•-)•––––");
        templates.add(".:**:.\u2606*.:\uff61.\u273f%s\u273f.\uff61.:* \u2606:**:.");
        templates.add("♪♫•*¨*•.¸¸ %s¸¸.•*¨*•♫♪");
        templates.add("\u25d4\u035c\u0361\u25d4 %s \u25d4\u035c\u0361\u25d4");
        templates.add("\u2018\u00b0\u00ba\u00f8\u2022\u2764\ufe0f\u2022.\u00b8%s\u00b8.\u2022\u2764\ufe0f\u2022\u00f8\u00ba\u00b0\u2018");
        templates.add("◦•●◉✿%s✿◉●•◦");
        templates.add("(#)o°*°o..(#)..o°%s(#)o°*°o..(#)..o°");
    }

    private class NameListAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        public NameListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // One extra row after the templates: with 14 templates, positions 0 to 13 are template
            // rows and position 14 is the trailing row.
            return templates.size() + 1;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder viewHolder) {
            // Every row reports as clickable; applyTemplate ignores positions outside the template
            // range.
            return true;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0: {
                    i1_2 sc = (i1_2) holder.itemView;
                    sc.setHeight(AndroidUtilities.dp(16));
                    break;
                }
                case 2: {
                    n4_2 tc = (n4_2) holder.itemView;
                    // Template rows start at position 0, so position indexes templates directly.
                    String sig = String.format(templates.get(position), nameField.getText());
                    // The flag is true for every template row except the last one, so with 14
                    // templates positions 0 to 12 pass true and 13 passes false.
                    tc.c(sig, position != templates.size() - 1);
                    break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new i1_2(context);
                    view.setBackgroundColor(Theme.getColor(Theme.f6));
                    break;
                case 1:
                    view = new N2_2(context);
                    view.setBackgroundColor(Theme.getColor(Theme.b7));
                    break;
                case 2:
                // Any unrecognised view type falls back to the template-row cell.
                default:
                    view = new n4_2(context);
                    view.setBackgroundColor(Theme.getColor(Theme.f6));
                    break;
            }

            return new RecyclerListView.Holder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position gets type 1; all others are type 2 template rows.
            if (position == getItemCount() - 1) {
                return 1;
            } else {
                return 2;
            }
        }
    }
}
