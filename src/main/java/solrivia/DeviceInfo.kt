/*
 * Gives a random UUID user ID that is created once, saved to private shared preferences under
 * "user_id", and then cached in memory for later calls.
 */
package solrivia

import android.content.Context

import java.util.UUID

object DeviceInfo {
  private var cachedUserId: String? = null

  fun getOrCreateUserId(context: Context): String {
    cachedUserId?.let { return it }

    val prefs = context.applicationContext.getSharedPreferences("targeting", Context.MODE_PRIVATE)

    var userId = prefs.getString("user_id", null)
    if (userId == null) {
      userId = UUID.randomUUID().toString()
      prefs.edit().putString("user_id", userId).apply()
    }

    cachedUserId = userId
    return userId
  }
}
