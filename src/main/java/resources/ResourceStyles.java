/*
 * Constant holder that points the dialog theme role at AppCompat's light alert dialog style.
 */
package resources;

import org.telegram.messenger.R;

/** The styles the app's dialogs use, by role. */
public class ResourceStyles {
    public static final int dialogTheme = R.style.Theme_AppCompat_Light_Dialog_Alert;
}
