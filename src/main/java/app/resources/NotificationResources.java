/*
 * Both icons start with the same value; because they are public, static and non-final, any code
 * can reassign either one.
 */
package app.resources;

import org.telegram.messenger.R;

/** The icons of the app's notifications. */
public class NotificationResources {
    public static int smallIcon = R.drawable.ic_launcher_dr;
    public static int largeIcon = R.drawable.ic_launcher_dr;
}
