/*
 * Shows the stored contact change records of the current account in a list and lets the user act
 * on them. createView builds the action bar, an empty-state view and a RecyclerListView fed by
 * HistoryAdapter; a tap opens that user's profile, and a long press either opens the photo viewer
 * or shows a menu to view the photo, delete one record or delete all records for that user.
 * selectedPosition, set on each long press, is the shared state that findUserPhoto, the photo
 * viewer callbacks and p read later, so it must be set before any of them run. Every deletion goes
 * to ContactChangeCache first, then the adapter reloads and redraws.
 */
package app.history;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.cache.ContactChangeCache;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.A20;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.T0_2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.E0_2;
import org.telegram.ui.Cells.n4_2;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.nm;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;

public class UserPhotoChangesFragment extends BaseFragment implements
        PhotoViewer.X0_2{

    private RecyclerListView recyclerView;
    private HistoryAdapter adapter;
    private nm emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Id of the clear-all menu entry; the click handler compares against it, while -1 is handled
     * as the back button.
     */
    private int deleteMenuId = 1;
    /**
     * Row of the last long press; it stays 0 until the first long press, so a photo lookup before
     * then reads the first row.
     */
    private int selectedPosition;

    /**
     * Resolves the photo for the row at selectedPosition in two steps: first the live user from
     * MessagesController, using its i.f when both are present; otherwise, when the record's change
     * type equals the PHOTO constant's name and its changes text is non-empty, that text is parsed
     * with Gson as a TLRPC.pc. Returns null when neither step yields a photo.
     */
    private TLRPC.S_2 findUserPhoto(){
        TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(adapter.getItem(selectedPosition).getUserId());
        if (user != null && user.i != null && user.i.f != null) {
            TLRPC.BG profilePhoto = user.i;
            return profilePhoto.f;
        }
        // fall back to the photo stored with the change record
        if (adapter.getItem(selectedPosition).getChangeType().equals(ContactChangeCache.ContactChangeType.PHOTO.name()) && adapter.getItem(selectedPosition).getChanges().length() > 0){
            try {
                // A parse failure is swallowed and falls through to the null return, so a
                // malformed record behaves like one with no photo.
                return new Gson().fromJson(adapter.getItem(selectedPosition).getChanges(), TLRPC.pc.class);
            }catch (Exception e){

            }
        }

        return null;
    }

    /**
     * Opens the profile screen for the tapped row's user; a row with no record returns early, and
     * any exception is swallowed, leaving the list on screen.
     */
    private void openUserProfile(View view, int position){
        try {
            if (adapter.getItem(position) == null) {
                return;
            }


            Bundle bundle = new Bundle();
            // The profile screen receives the id under the user_id key, and checkCanOpenChat gets
            // the same bundle and this fragment to decide whether the screen is pushed.
            bundle.putLong("user_id", adapter.getItem(position).getUserId());
            if (MessagesController.getInstance(currentAccount).checkCanOpenChat(bundle, UserPhotoChangesFragment.this)) {
                presentFragment(new ProfileActivity(bundle));
            }
        }catch (Exception e){

        }
    }

    /**
     * Does nothing when findUserPhoto finds no photo; otherwise it calls Eh with the parent
     * activity before Eg, which receives the photo and this fragment as the X0_2 implementation.
     */
    private void showUserPhoto() {


        TLRPC.S_2 photo = findUserPhoto();
        if (photo != null){
            PhotoViewer.gc().Eh(getParentActivity());
            PhotoViewer.gc().Eg(photo, this);
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("ContactsChanges", R.string.ContactsChanges));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {

                // -1 is the id the click handler treats as back, and it closes the fragment.
                if (id == -1) {
                    finishFragment();
                } else if (id == deleteMenuId) {
                    // Clearing all records asks for confirmation first; only the OK button carries
                    // a listener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                    builder.setMessage(LocaleController.getString("AreYouSureClearAllChanges", R.string.AreYouSureClearAllChanges));
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialogInterface, i) -> {
                        // Order matters: the cache is cleared before loadItems reads it back, and
                        // notifyDataSetChanged comes after the adapter's list is replaced; the
                        // empty view is shown unconditionally after a full clear.
                        ContactChangeCache.getInstance(currentAccount).clear();
                        adapter.loadItems();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    });
                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                    builder.create();
                    builder.show();
                }
            }
        });

        // The adapter loads its items in its constructor, so getItemCount just below already
        // reflects the cache.
        adapter = new HistoryAdapter(getParentActivity());

        FrameLayout frameLayout = new FrameLayout(context);
        fragmentView = frameLayout;

        emptyView = new nm(context);
        emptyView.setText(LocaleController.getString("NoResult", R.string.NoResult));
        emptyView.g();
        emptyView.setShowAtCenter(true);

        // The clear-all menu entry is added and the empty view hidden only when at least one
        // record exists at creation time; with zero records there is no clear-all entry and the
        // empty view keeps its created state.
        if (adapter.getItemCount() > 0){
            actionBar.B().m(deleteMenuId, R.drawable.msg_delete, AndroidUtilities.dp(56));
            emptyView.setVisibility(View.GONE);
        }

        // Added before the list, so the FrameLayout draws the list on top of the empty view.
        frameLayout.addView(emptyView, LayoutHelper.createFrame(-1, -1.0f));


        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        // Item animator and layout animation are off, as are predictive animations in the layout
        // manager below, so reloads after notifyDataSetChanged redraw without animating rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setInstantClick(true);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setTag(4);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The scrollbar sits on the left for right-to-left locales and on the right otherwise.
        recyclerView.setVerticalScrollbarPosition(LocaleController.isRTL ? RecyclerListView.SCROLLBAR_POSITION_LEFT : RecyclerListView.SCROLLBAR_POSITION_RIGHT);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener((view, position) -> {
            openUserProfile(view, position);
        });

        frameLayout.addView(recyclerView, LayoutHelper.createFrame(-1, -1.0f));

        recyclerView.setOnItemLongClickListener(new RecyclerListView.p_2() {
            @Override
            public boolean a(View view, int position, float x, float y) {
                // Stored first because findUserPhoto, showUserPhoto and the photo viewer callbacks
                // all read selectedPosition instead of taking a position argument.
                selectedPosition = position;


                // When the row's P0 check accepts the press point, the photo is shown directly and
                // no menu appears.
                if (((E0_2)view).P0(x, y)){
                    showUserPhoto();
                    return true;
                }

                T0_2.l_2 builder = new T0_2.l_2(context);


                final CharSequence[] items;
                final int[] icons;

                // The menu has three entries when a photo exists and two otherwise; items and
                // icons stay index-aligned, and showClearOptions maps the tapped index back to an
                // action.
                if (findUserPhoto() != null) {
                    items = new CharSequence[]{
                            LocaleController.getString("ViewUserPhoto", R.string.ViewUserPhoto),
                            LocaleController.getString("ClearOneHistory", R.string.ClearOneHistory),
                            LocaleController.getString("ClearUserChanges", R.string.ClearUserChanges)
                    };

                    icons = new int[]{
                            R.drawable.ic_msg_gallery,
                            R.drawable.msg_delete,
                            R.drawable.msg_clear
                    };
                } else {
                    items = new CharSequence[]{
                            LocaleController.getString("ClearOneHistory", R.string.ClearOneHistory),
                            LocaleController.getString("ClearUserChanges", R.string.ClearUserChanges)
                    };

                    icons = new int[]{
                            R.drawable.msg_delete,
                            R.drawable.msg_clear
                    };
                }

                builder.l(items, icons, (dialog, which) -> showClearOptions(context, position, dialog, which));
                builder.a();
                builder.q();

                return true;
            }

            // Deletes only the one record at the given position, looked up by its id, then reloads
            // and redraws the list.
            private void clearChange( int position, AlertDialog dialog, int which){
                ContactChangeCache.getInstance(currentAccount).deleteById(adapter.getItem(position).getId());
                adapter.loadItems();
                adapter.notifyDataSetChanged();
            }

            // Deletes every record whose user id matches this row's user, so other rows for that
            // user also disappear after the reload.
            private void clearUserChanges( int position, AlertDialog dialog, int which){
                ContactChangeCache.getInstance(currentAccount).deleteByUserId(adapter.getItem(position).getUserId());
                adapter.loadItems();
                adapter.notifyDataSetChanged();
            }

            // Turns a menu index into an action. With a photo, 0 views it, 1 deletes one record
            // and 2 deletes all of that user's records. Without a photo the shift keeps those
            // numbers: the first entry gives 0, becomes 1 and asks to delete one record; the
            // second gives 1, becomes 2 and asks to delete the user's records.
            private void showClearOptions(Context context, int position, DialogInterface dialog1, int which1){

                if (findUserPhoto() != null){
                    if (which1 == 0) {
                        showUserPhoto();
                        return;
                    }
                } else {
                    // without the photo entry the menu starts one index lower
                    which1++;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                // Any index other than 1 after the shift, which is 2 from either menu, confirms
                // deleting all of the user's records.
                if (which1 == 1) {
                    builder.setMessage(LocaleController.getString("AreYouSureClearOneChange", R.string.AreYouSureClearOneChange));
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) ->
                            clearChange(position, dialog, which));

                } else {
                    builder.setMessage(LocaleController.getString("AreYouSureClearUserChanges", R.string.AreYouSureClearUserChanges));
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) ->
                            clearUserChanges(position, dialog, which));
                }

                builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                builder.create();
                builder.show();
            }

            @Override
            public void b(float x, float y) {

            }

            @Override
            public void c() {

            }
        });

        return fragmentView;
    }

    @Override
    public int Z() {
        return 0;
    }

    @Override
    public boolean c0() {
        return false;
    }


    /**
     * Supplies placement data for the selected row's image. It returns null when photoSize is
     * null, when the list or the row's view holder is gone, when the row has no image receiver or
     * no photo is found, or when the photo's b, c and d do not all equal those of photoSize; any
     * exception during the lookup also yields null.
     */
    @Override
    public PhotoViewer.Y0_2 Y(MessageObject messageObject, TLRPC.S_2 photoSize, int index, boolean needPreview, boolean closing) {
        if (photoSize == null)
            return null;

        try{
            if (recyclerView == null || recyclerView.findViewHolderForLayoutPosition(selectedPosition) == null || recyclerView.findViewHolderForLayoutPosition(selectedPosition).itemView == null)
                return null;

            TLRPC.S_2 photo = findUserPhoto();
            ImageReceiver imageReceiver = ((E0_2) recyclerView.findViewHolderForLayoutPosition(selectedPosition).itemView).L1;

            if (imageReceiver != null && photo != null && photo.d == photoSize.d && photo.c == photoSize.c && photo.b == photoSize.b){
                PhotoViewer.Y0_2 object2 = new PhotoViewer.Y0_2();
                // b gets the row's x and c the row's y plus the image height, both truncated to
                // int.
                object2.b = (int) recyclerView.findViewHolderForLayoutPosition(selectedPosition).itemView.getX();
                object2.c = (int) (recyclerView.findViewHolderForLayoutPosition(selectedPosition).itemView.getY() + imageReceiver.getImageHeight());
                object2.d = recyclerView.findViewHolderForLayoutPosition(selectedPosition).itemView;
                object2.a = imageReceiver;
                // f is the record's user id and e the receiver's current bitmap through
                // getBitmapSafe, so a and e describe the same image.
                object2.f = adapter.getItem(selectedPosition).getUserId();
                object2.e = object2.a.getBitmapSafe();
                object2.g = -1;
                object2.h = imageReceiver.getRoundRadius();
                // dp(88) divided by itself is 1 in float arithmetic, so k works out to (1 × 18 +
                // 42) / 42 = 60 / 42, about 1.43, on any screen density.
                object2.k = ((float) AndroidUtilities.dp(88) / AndroidUtilities.dp(88) * 18 + 42) / 42;

                return object2;
            }

        }catch (Exception e){
        }

        return null;
    }

    /**
     * From here up to p, apart from onResume, each X0_2 method either forwards to a static A20
     * method with this fragment as its first argument, does nothing, or returns a fixed value;
     * only Y and p read this fragment's fields.
     */
    @Override
    public boolean f0(int index) {
        return A20.i(this, index);
    }

    @Override
    public void h0(int index) {
        A20.m(this, index);
    }

    /**
     * B, q0, g, d0 and z all return null, and no state in this fragment backs them.
     */
    @Override
    public ArrayList B() {
        return null;
    }

    @Override
    public boolean w() {
        return false;
    }

    @Override
    public boolean x() {
        return false;
    }

    /**
     * X and G are the only methods here that return a fixed true; every other boolean stub, c0
     * included, returns false.
     */
    @Override
    public boolean X() {
        return true;
    }

    @Override
    public void g0(int index) {

    }

    @Override
    public void w0(int index) {

    }

    @Override
    public void E(String name1, String name2, boolean locked) {

    }

    @Override
    public void i0() {

    }

    @Override
    public boolean U() {
        return A20.g(this);
    }

    @Override
    public void k0(CharSequence caption) {

    }

    @Override
    public boolean G() {
        return true;
    }

    @Override
    public boolean o0() {
        return A20.f(this);
    }

    @Override
    public void T() {
        A20.k(this);
    }

    @Override
    public void J(boolean show) {
        A20.j(this, show);
    }

    @Override
    public void j() {

    }

    @Override
    public int n() {
        return 0;
    }

    @Override
    public int u(Object item) {
        return 0;
    }

    @Override
    public boolean N(int index) {
        return false;
    }

    @Override
    public boolean i() {
        return A20.b(this);
    }

    @Override
    public long a() {
        return A20.d(this);
    }

    @Override
    public int M(int index) {
        return 0;
    }

    @Override
    public HashMap q0() {
        return null;
    }

    @Override
    public void x0(MessageObject messageObject, TLRPC.S_2 fileLocation, int index) {

    }

    @Override
    public ImageReceiver.BitmapHolder g(MessageObject messageObject, TLRPC.S_2 fileLocation, int index) {
        return null;
    }

    @Override
    public void o(boolean show) {
        A20.h(this, show);
    }

    @Override
    public void s0() {
        A20.l(this);
    }

    @Override
    public void l0(int index, VideoEditedInfo videoEditedInfo) {

    }

    @Override
    public int m0(int index, VideoEditedInfo videoEditedInfo) {
        return 0;
    }

    @Override
    public void n0(int index, VideoEditedInfo videoEditedInfo, boolean notify, int scheduleDate, int options, boolean keepCaption) {

    }

    @Override
    public MessageObject d0() {
        return null;
    }

    @Override
    public String z() {
        return null;
    }
    @Override
    public boolean D0(int index) {
        return false;
    }

    @Override
    public boolean F() {
        return A20.a(this);
    }

    @Override
    public boolean V(int index) {
        return false;
    }

    @Override
    public boolean v0() {
        return A20.e(this);
    }

    @Override
    public void onClose() {

    }

    @Override
    public boolean s() {
        return false;
    }

    @Override
    public boolean t() {
        return false;
    }

    @Override
    public boolean L() {
        return A20.c(this);
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes the selected row's L1 image receiver visible again with both arguments true; like Y it
     * reads selectedPosition, so it targets the row of the last long press.
     */
    @Override
    public void p() {
        ((E0_2) recyclerView.findViewHolderForLayoutPosition(selectedPosition).itemView).L1.setVisible(true, true);
    }

    /**
     * Builds a fresh list on each call, pairing fragmentView, actionBar, recyclerView and
     * emptyView with theme keys through ThemeDescription flags.
     */
    @Override
    public ArrayList getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, Theme.f6));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, Theme.s8));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.F, null, null, null, null, Theme.s8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, Theme.v8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, Theme.A8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, Theme.t8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.R, null, null, null, null, Theme.C8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.Q, null, null, null, null, Theme.D8));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.C, null, null, null, null, Theme.k6));
        themeDescriptions.add(new ThemeDescription(emptyView, ThemeDescription.s, null, null, null, null, Theme.d7));

        // The last two entries pass a class array plus extra data instead of nulls: View children
        // get Theme.dividerPaint, and the n4_2 entry passes the string textView.
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, Theme.e7));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{n4_2.class}, new String[]{"textView"}, null, null, null, Theme.H6));

        return themeDescriptions;
    }

}
