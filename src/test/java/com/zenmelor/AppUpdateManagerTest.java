/*
 * Checks the update prompt that LaunchActivity shows from values stored in the app's settings
 * preferences. There is an optional update, set by an enable flag, a version code and a URL, and a
 * forced update that also names a store package. Each test writes those keys, builds the activity
 * through its full setup and inspects the latest dialog that Robolectric recorded. The optional
 * prompt stamps its show time in SharedPreferencesManager and is held back for six hours after
 * that; the forced prompt cannot be cancelled and finishes the activity from either button.
 */
package com.zenmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    /**
     * Only compared as a string; nothing is fetched from it.
     */
    private static final String URL = "https://updates.invalid/app.apk";

    private static SharedPreferences.Editor settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zenmelor_settings", Context.MODE_PRIVATE).edit();
    }

    private static LaunchActivity launch() {
        // setup runs the whole lifecycle up to resume, and the prompt is shown during it.
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @Test
    public void optionalPromptShowsAtMostEverySixHoursAndOpensTheUrl() {
        settings().putBoolean("update_enable", true).putLong("update_version_code", 5).putString("update_url", URL).commit();
        LaunchActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The show time was stamped during this launch, so it lies within a minute of now.
        long shown = SharedPreferencesManager.getDefaultInstance().getShowTime();
        assertTrue(System.currentTimeMillis() - shown < 60_000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's work is posted, and idling runs it before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(URL), opened.getData());
        // Following an optional prompt leaves the activity running.
        assertFalse(activity.isFinishing());

        // Clears the recorded dialogs, so getLatestDialog reports only what the next launch shows.
        ShadowDialog.reset();
        launch();
        assertNull("no second prompt within six hours", ShadowDialog.getLatestDialog());
        // Moving the show time 6 h plus 1 ms into the past makes the next launch show the prompt
        // again.
        SharedPreferencesManager.getDefaultInstance().setShowTime(System.currentTimeMillis() - 6 * 60 * 60 * 1000 - 1);
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedPromptCannotBeDismissedAndFinishesTheActivity() {
        settings().putBoolean("force_update", true).putLong("force_update_version_code", 9).putString("update_url", URL)
                .putString("update_package_name", "store.app").commit();
        // Makes the package manager resolve a view intent for the URL to an activity in store.app,
        // the package named by update_package_name, so the forced prompt's intent goes to that
        // component.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "store.app.Open";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "store.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, store);

        LaunchActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("store.app.Open", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The negative button of a forced prompt finishes the activity as well.
        LaunchActivity later = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.isFinishing());
    }
}
