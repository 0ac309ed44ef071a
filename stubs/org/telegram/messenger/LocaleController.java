package org.telegram.messenger;

import java.text.DateFormat;
import java.util.Date;

/** Stand-in for the host messenger's LocaleController: strings come from the app's resources. */
public class LocaleController {
    public static boolean isRTL;

    public static String getString(String key, int res) {
        // Ignores key; Telegram's first looks it up in the language pack.
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String getString(int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    /** The date of a message in the chat list, from its time in seconds. */
    public static String stringForMessageListDate(long date) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(date * 1000));
    }
}
