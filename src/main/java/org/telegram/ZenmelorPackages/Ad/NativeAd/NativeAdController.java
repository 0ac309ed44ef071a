/*
 * Opens the system share chooser with the app's invite text as plain text, for ads whose action is
 * inviting others. It needs only the application context.
 */
package org.telegram.ZenmelorPackages.Ad.NativeAd;

import android.content.Intent;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

/** An ad's invite action: the sheet to share the app with others. */
public class NativeAdController {
    public static void showInviteSheet() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, ApplicationLoader.applicationContext.getString(R.string.InviteText));
        // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from the application
        // context rather than from an Activity.
        ApplicationLoader.applicationContext.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
