package org.telegram.messenger;

/** Stand-in for the host messenger's LocaleController: strings come from the app's resources. */
public class LocaleController {
    public static boolean isRTL;

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }
}
