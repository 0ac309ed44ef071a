/*
 * Stores the first-open date as a seconds string in a private preferences file, and creates and
 * saves it on the first read. The singleton caches the preferences and one editor on first use, so
 * later reads and writes reuse them.
 */
package ads.credentials

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.util.Date

internal object OpenDatePrefs {

    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null


    private fun readStoredOpenDate(context: Context): String? {
        return readPreference(context, "open_date")
    }

    private fun getPreferences(context: Context): SharedPreferences? {
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences("provider_params_data", Context.MODE_PRIVATE)
        }

        return prefs
    }

    private fun storeOpenDate(context: Context, value: String) {
        writePreference(context, "open_date", value)
    }

    /**
     * Returns the stored date, or the current time when the value is missing, empty or not a
     * number, and saves that time back. A stored "1700000000" gives Date(1700000000000).
     */
    fun getOpenDate(context: Context): Date {
        val storedOpenDateString = readStoredOpenDate(context)
        if (storedOpenDateString.isNullOrEmpty()) {
            val openDate = Date()
            storeOpenDate(context, Math.round((openDate.time / 1000).toFloat()).toString())
            return openDate
        }

        return try {
            Date(storedOpenDateString.toLong() * 1000)
        } catch (ignore: Throwable) {
            val openDate = Date()
            storeOpenDate(context, Math.round((openDate.time / 1000).toFloat()).toString())
            openDate
        }
    }

    fun readPreference(context: Context, name: String): String? {
        val prefs = getPreferences(context)
        // A missing key reads as an empty string, so null comes only when no preferences object
        // was obtained.
        return prefs?.getString(name, "")
    }

    @SuppressLint("CommitPrefEdits")
    fun writePreference(context: Context, name: String, value: String?) {
        if (editor == null) {
            val prefs = getPreferences(context)
            editor = prefs?.edit()
        }

        // A null value removes the key, and commit then writes the change synchronously.
        if (value == null) {
            editor?.remove(name)
        } else {
            editor?.putString(name, value)
        }
        editor?.commit()
    }
}
