/*
 * Checks folder icons and folder display settings. The icon picker stores the chosen tab for a
 * folder in FolderCache, and FolderManager derives a tab from a folder's flags when nothing is
 * stored. A stored empty icon gives no tab, and deleting it brings the derived tab back. The two
 * style choosers store where the tabs go and whether icons show in SharedPreferencesManager. Each
 * view is made the whole content of a LaunchActivity, and Screens.settle runs before any click.
 */
package folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.cache.FolderCache;

import com.zenmelor.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Screens;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    /**
     * Builds a bare filter with only id and flags set; a new filter with the same id still finds
     * the stored icon.
     */
    private static MessagesController.DialogFilter filter(int id, int flags) {
        MessagesController.DialogFilter filter = new MessagesController.DialogFilter();
        filter.id = id;
        filter.flags = flags;
        return filter;
    }

    private static LaunchActivity show(View view) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // -1 for both sizes makes the view fill the screen.
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        Screens.settle();
        return activity;
    }

    @Test
    public void iconPickerStoresTheIconOfAFolder() {
        FolderManager manager = FolderManager.getInstance();
        MessagesController.DialogFilter filter = filter(5, 4);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        FolderListView picker = new FolderListView(activity);
        // As the host's folder editor does: the picked tab becomes the folder's icon.
        picker.setDelegate(id -> {
            filter.folderIcon = manager.findTabById(id);
            manager.saveFolderIcon(filter);
        });
        show(picker);
        ViewGroup list = (ViewGroup) picker.getChildAt(0);
        // The picker lists ten tabs. Clicking the one at index 7 stores icon id 7 for folder 5 in
        // account 0's cache.
        assertEquals(10, list.getChildCount());
        list.getChildAt(7).performClick();

        assertEquals(7, FolderCache.getInstance(0).getById(5).getIconId());
        // A fresh filter with the same id now resolves to the stored tab.
        assertEquals(R.drawable.ic_tab_bot, manager.findTabForFilter(filter(5, 4)).getIcon());
        assertTrue(manager.getFolderDrawable(filter(5, 4)) != null);
    }

    @Test
    public void aFolderWithoutAnIconGetsOneFromItsFlags() {
        FolderManager manager = FolderManager.getInstance();
        // Pairs of flags and expected tab id, such as 16 to 7 and 0 to 9. Each pair uses its own
        // filter id, 20 plus the flags, so that no stored icon gets in the way.
        int[][] flagsToTab = {{1, 3}, {2, 3}, {3, 3}, {4, 4}, {8, 6}, {16, 7}, {95, 1}, {0, 9}, {5, 9}};
        for (int[] pair : flagsToTab) {
            assertEquals("flags " + pair[0], pair[1], manager.findTabForFilter(filter(20 + pair[0], pair[0])).getId());
        }
        // A folder stored without an icon gets none, not the fallback.
        MessagesController.DialogFilter noIcon = filter(11, 4);
        // Saving while folderIcon is still null stores an entry without an icon.
        manager.saveFolderIcon(noIcon);
        assertNull(manager.findTabForFilter(noIcon));
        assertNull(manager.getFolderDrawable(noIcon));
        // Deleting the stored icon brings the fallback back.
        manager.deleteFolderIcon(noIcon);
        assertEquals(4, manager.findTabForFilter(noIcon).getId());
    }

    @Test
    public void styleChooserStoresTabsPlaceAndIconsOrNames() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SharedPreferencesManager prefs = SharedPreferencesManager.getDefaultInstance();
        // One frame hosts both choosers, so a single activity serves them.
        FrameLayout both = new FrameLayout(activity);
        // As the host's folder settings do: the choice is stored.
        FolderStyleChooser place = new FolderStyleChooser(activity, false) {
            @Override
            protected void onSelectionChanged(boolean tabsOnTop) {
                prefs.setFolderOnTop(tabsOnTop);
            }
        };
        FolderStyleChooser names = new FolderStyleChooser(activity, true) {
            @Override
            protected void onSelectionChanged(boolean showIcons) {
                prefs.setShowFolderIcon(showIcons);
            }
        };
        both.addView(place);
        both.addView(names);
        show(both);

        // Child 1 of the placement chooser stores false and child 0 stores true; child 0 of the
        // names chooser stores true.
        place.getChildAt(1).performClick();
        assertFalse(prefs.isFolderOnTop());
        names.getChildAt(0).performClick();
        assertTrue(prefs.isShowFolderIcon());
        place.getChildAt(0).performClick();
        assertTrue(prefs.isFolderOnTop());
    }
}
