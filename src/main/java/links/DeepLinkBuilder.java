/*
 * Starts ACTION_VIEW intents for ad links. openLink launches from an activity, does nothing for a
 * null activity and swallows any launch failure. buildIntent targets one package and returns null
 * unless that package has a matching activity.
 */
package links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.ApplicationLoader;

/**
 * Opens an ad's link: in the app that the ad names when it is installed, else in whatever handles
 * the link.
 */
public class DeepLinkBuilder {
    public static void openLink(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
            // nothing on the device opens this link
        }
    }

    /** The link in the named app, or null when that app can't open it. */
    public static Intent buildIntent(String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolved through the application context's PackageManager, so no activity is needed; the
        // new-task flag lets a non-activity context start it.
        return intent.resolveActivity(ApplicationLoader.applicationContext.getPackageManager()) != null ? intent : null;
    }
}
