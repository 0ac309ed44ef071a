/*
 * Keeps the counters in the private user_metrics preferences file. flush adds one to sc and stamps
 * first only on its first call; getRetention measures from that stamp.
 */
package app.context.config

import android.content.Context

class UserMetricsStoreImpl(context: Context) : UserMetricsStore {
    private val prefs = context.applicationContext.getSharedPreferences("user_metrics", Context.MODE_PRIVATE)

    override fun getImImd(userKey: String): Long? = readLong("im_imd_$userKey")

    override fun getImd(userKey: String): Long? = readLong("imd_$userKey")

    override fun getSc(): Long? = readLong("sc")

    /**
     * Days as a fraction: 36 hours after first gives 1.5.
     */
    override fun getRetention(): Double? =
        readLong("first")?.let { (System.currentTimeMillis() - it) / 86_400_000.0 }

    override fun flush() {
        val editor = prefs.edit().putLong("sc", (getSc() ?: 0L) + 1)
        if (!prefs.contains("first")) editor.putLong("first", System.currentTimeMillis())
        editor.apply()
    }

    /**
     * contains is checked so a missing key gives null rather than 0.
     */
    private fun readLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null
}
