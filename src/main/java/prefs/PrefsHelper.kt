/*
 * Single access point for the default SharedPreferences of a given context.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default preferences, where consent tools keep the IAB TCF, GPP and US privacy strings. */
object PrefsHelper {
    /**
     * The suppression covers android.preference.PreferenceManager, which the platform marks
     * deprecated.
     */
    @Suppress("DEPRECATION")
    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
