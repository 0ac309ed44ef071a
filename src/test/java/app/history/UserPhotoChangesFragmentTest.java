/*
 * Opens UserPhotoChangesFragment over stored contact changes and drives it with taps, long presses
 * and dialog choices. Before each test, two changes are stored for user 7 and one for user 8, and
 * only user 8 is registered in MessagesController. The first test checks the row count, the photo
 * press, the jump to a profile and clear-all. The second uses the long-press menu to clear one
 * change, then every change of one user, checking both the store and the rows on screen.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.cache.ContactChangeCache;

import com.zenmelor.Models.ContactChange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.E0_2;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.Screens;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPhotoChangesFragmentTest {
    private final ContactChangeCache store = ContactChangeCache.getInstance(0);

    @Before
    public void storeChanges() {
        // The rows are matched by the text "TYPE: changes", so these strings are also what the
        // tests look for.
        store.save(new ContactChange(null, 7, "NAME", "Bob > Rob"));
        store.save(new ContactChange(null, 7, "PHOTO", "{\"b\":1,\"c\":2,\"d\":3}"));
        store.save(new ContactChange(null, 8, "NAME", "Ev > Eve"));
        TLRPC.User eve = new TLRPC.User();
        eve.id = 8;
        eve.first_name = "Eve";
        // Only user 8 is put in MessagesController, so tapping Eve's row can open her profile and
        // show her name.
        MessagesController.getInstance(0).putUser(eve, false);
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A long press at x on the row. */
    private static void longPress(View row, float x) {
        // The DOWN event leaves the touch x on the row, and CANCEL ends the gesture without a
        // click before performLongClick(), so the row can tell where it was pressed.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, 10, 0));
        row.performLongClick();
    }

    /** Taps an item of the latest dialog, then its OK. */
    private static void choose(String item) {
        // The item is looked up again in the latest dialog before OK is pressed, because the item
        // tap may show another dialog.
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.OK)).performClick();
        Screens.settle();
    }

    @Test
    public void listsChangesTapOpensTheProfileAvatarPressShowsThePhotoMenuClearsAll() {
        View root = Screens.present(new UserPhotoChangesFragment()).getWindow().getDecorView();
        // Three E0_2 views, one for each stored change.
        assertEquals(3, Screens.all(root, E0_2.class).size());

        // A press at x = 5 falls on the avatar. On the photo row it opens the PhotoViewer, which
        // is closed again before moving on.
        longPress(Screens.withText(root, "PHOTO: {\"b\":1,\"c\":2,\"d\":3}"), 5);
        assertTrue(PhotoViewer.gc().isVisible());
        PhotoViewer.gc().closePhoto();

        Screens.withText(root, "NAME: Ev > Eve").performClick();
        Screens.settle();
        // The tap opens another screen, so none of this fragment's E0_2 views are left in the
        // window, and the name "Eve" is found there.
        assertEquals(0, Screens.all(root, E0_2.class).size());
        Screens.withText(root, "Eve");

        LaunchActivity activity = Screens.present(new UserPhotoChangesFragment());
        // The view with id 1 is clicked, and OK in the dialog it opens empties the store, leaving
        // the NoResult text and no rows.
        activity.findViewById(1).performClick();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.OK)).performClick();
        Screens.settle();
        assertEquals(0, store.getAll().size());
        root = activity.getWindow().getDecorView();
        assertEquals(0, Screens.all(root, E0_2.class).size());
        Screens.withText(root, text(R.string.NoResult));
    }

    @Test
    public void longPressClearsOneChangeOrEveryChangeOfThatUser() {
        View root = Screens.present(new UserPhotoChangesFragment()).getWindow().getDecorView();
        // 200dp in pixels, to press to the right of the avatar so the menu opens instead of the
        // photo.
        float pastAvatar = 200 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;

        // With a photo the menu offers it first.
        longPress(Screens.withText(root, "PHOTO: {\"b\":1,\"c\":2,\"d\":3}"), pastAvatar);
        // The menu has ViewUserPhoto only because this row has a photo.
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.ViewUserPhoto));
        choose(text(R.string.ClearOneHistory));
        List<ContactChange> left = store.getAll();
        assertEquals(2, left.size());
        assertEquals(2, Screens.all(root, E0_2.class).size());

        store.save(new ContactChange(null, 7, "USERNAME", "bob > rob"));
        store.save(new ContactChange(null, 8, "PHONE", "1 > 2"));
        // User 7 now has NAME and USERNAME changes. Clearing that user's changes removes both and
        // leaves user 8's NAME and PHONE.
        longPress(Screens.withText(root, "NAME: Bob > Rob"), pastAvatar);
        choose(text(R.string.ClearUserChanges));
        left = store.getAll();
        assertEquals(2, left.size());
        for (ContactChange change : left) {
            assertEquals(8, change.getUserId());
        }
        assertEquals(2, Screens.all(root, E0_2.class).size());
    }
}
