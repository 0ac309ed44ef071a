/*
 * Constant holder that maps the update dialog's four texts and the notification channel name to
 * string resource ids. The channel name reuses AppName.
 */
package resources;

import org.telegram.messenger.R;

/** The string resources the app's dialogs and notifications use, by role. */
public class ResourceStrings {
    public static final int updateDialogTitle = R.string.UpdateDialogTitle;
    public static final int updateDialogMessage = R.string.UpdateDialogMessage;
    public static final int updateDialogPositive = R.string.UpdateDialogPositive;
    public static final int updateDialogNegative = R.string.UpdateDialogNegative;
    /** The name of the app's notification channel. */
    public static final int channelName = R.string.AppName;
}
