/*
 * Opens SettingsFragment and checks that each switch row shows its stored value and flips both
 * itself and the stored value when tapped. The settings survive a fresh open, the hidden-chats
 * passcode is set and then asked for, and the font picker and reset work. Building the screen ends
 * the process, so each test first installs a security manager that turns System.exit into an
 * exception, and restores the previous one afterwards. open() resets the process shadow so each
 * open can be shown to have run that check.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenmelor.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.telegram.BestgramPackages.Proxy.ProxyManager;
import org.telegram.messenger.R;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Screens;

import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsFragmentTest {
    /**
     * One shared preferences manager, read by the screen and by these tests, so changes made by
     * taps are seen here directly.
     */
    private static final SharedPreferencesManager prefs = SharedPreferencesManager.getDefaultInstance();

    /**
     * Holds the manager in place before each test, so restore() can put it back.
     */
    private SecurityManager previous;

    /**
     * The screen checks the package name each time it builds its view and ends the process under
     * this app's package (org.telegram.messenger); the tests keep the JVM from exiting and go on
     * behind the check.
     */
    @Before
    public void keepTheJvm() {
        previous = System.getSecurityManager();
        // checkPermission allows everything, so only exits are stopped, and restore() can still
        // replace this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void restore() {
        System.setSecurityManager(previous);
    }

    private static LaunchActivity open() {
        // Reset first, so wasKilled reports only what this open did.
        ShadowProcess.reset();
        LaunchActivity activity = Screens.present(new SettingsFragment());
        assertTrue("the package check ended the process", ShadowProcess.wasKilled(Process.myPid()));
        return activity;
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void rowsShowStoredValuesTapsToggleThemAndTheyStayAfterARestart() {
        // Account 0's invisible and auto-click settings are stored before the screen is built, so
        // it reads them when it lays out its rows.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE).edit()
                .putBoolean("invisible_enable", true).putString("auto_click_config", "{\"enable\":true}").commit();
        ProxyManager.getInstance().addProxy("127.0.0.1:1080");
        // Voice confirmation starts on, so the loop turns it off. The reopened screen then shows
        // it off.
        prefs.setVoiceEnable(true);
        // The insertion order is kept, so the rows are tapped in this order.
        Map<Integer, Supplier<Boolean>> toggles = new LinkedHashMap<>();
        toggles.put(R.string.GifFullScreen, prefs::isGifFullScreen);
        toggles.put(R.string.GifAsVideo, prefs::isGifAsVideo);
        toggles.put(R.string.ConfirmationBeforSendSticker, prefs::isStickerEnable);
        toggles.put(R.string.ConfirmationBeforSendVoice, prefs::isVoiceEnable);
        toggles.put(R.string.ConfirmationBeforSendGif, prefs::isGifEnable);
        toggles.put(R.string.PersianDate, prefs::getPersionDate);
        toggles.put(R.string.InvisibleIcon, prefs::isInvisibleIconEnable);
        toggles.put(R.string.TurboIcon, prefs::isTurboIconEnable);
        toggles.put(R.string.ShowSavedMessageIcon, prefs::isShowSavedToCloudIcon);
        toggles.put(R.string.TapAvatarToOpenProfile, prefs::isOpenProfileEnable);
        toggles.put(R.string.ShowAutoClickButton, prefs::isShowAutoClickButton);

        LaunchActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Every switch row on the screen is one of the mapped settings, and there are no others.
        assertEquals(toggles.size(), Screens.all(root, TextCheckCell.class).size());
        for (Map.Entry<Integer, Supplier<Boolean>> toggle : toggles.entrySet()) {
            TextCheckCell cell = (TextCheckCell) Screens.withText(root, text(toggle.getKey()));
            boolean before = toggle.getValue().get();
            assertEquals(before, cell.isChecked());
            // Each tap must flip both the stored value and the row's checked state.
            cell.performClick();
            assertEquals(!before, toggle.getValue().get());
            assertEquals(!before, cell.isChecked());
        }
        // Turbo switched off again moves to the next proxy and says so.
        Screens.withText(root, text(R.string.TurboIcon)).performClick();
        assertEquals(text(R.string.TurboOff), ShadowToast.getTextOfLatestToast());

        // A second open builds a new fragment that reads the stored values. GifAsVideo, flipped on
        // by the loop, shows checked, and voice shows unchecked.
        View restarted = open().getWindow().getDecorView();
        assertTrue(((TextCheckCell) Screens.withText(restarted, text(R.string.GifAsVideo))).isChecked());
        assertFalse(((TextCheckCell) Screens.withText(restarted, text(R.string.ConfirmationBeforSendVoice))).isChecked());
    }

    @Test
    public void theHiddenChatsRowSetsAPasscodeAndThenAsksForIt() {
        // An empty passcode means the first entry sets it rather than asks for it.
        prefs.setHidenChatsPasscode("");
        LaunchActivity activity = open();
        // First pass: 1234 sets the passcode and returns to settings. The second pass taps the row
        // again and types the wrong 9, which keeps the passcode screen open. The third pass skips
        // the tap and types 1234, which closes it.
        for (String typed : new String[]{"1234", "9", "1234"}) {
            if (LaunchActivity.getLastFragment() instanceof SettingsFragment) {
                Screens.withText(activity.getWindow().getDecorView(), text(R.string.HideChatsSetting)).performClick();
                Screens.settle();
            }
            assertTrue(LaunchActivity.getLastFragment() instanceof HideChatsPasscodeFragment);
            EditText field = Screens.all(activity.getWindow().getDecorView(), EditText.class).get(0);
            field.setText(typed);
            // IME_ACTION_DONE submits the field the same way the keyboard's done key does.
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Screens.settle();
        }
        // Set, then a wrong one keeps the screen open, and the right one closes it.
        assertEquals("1234", prefs.getHidenChatsPasscode());
        assertTrue(LaunchActivity.getLastFragment() instanceof SettingsFragment);
    }

    @Test
    public void fontPickerStoresTheFontAndResetClearsTheSettings() {
        View root = open().getWindow().getDecorView();
        Screens.withText(root, text(R.string.Font)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking list position 3 stores font 3, closes the dialog and shows fontNames[3] on the
        // row.
        dialog.getListView().performItemClick(null, 3, 3);
        Screens.settle();
        assertEquals(3, prefs.getFontNames());
        assertFalse(dialog.isShowing());
        Screens.withText(root, SettingsFragment.fontNames[3]);

        prefs.setGifAsVideo(true);
        // Reset sets the font back to 0 and GifAsVideo back to false, and shows its toast.
        Screens.withText(root, text(R.string.ResetAllZenmelorSetting)).performClick();
        assertEquals(0, prefs.getFontNames());
        assertFalse(prefs.isGifAsVideo());
        assertEquals(text(R.string.ResetZenmelorSettingText), ShadowToast.getTextOfLatestToast());
    }
}
