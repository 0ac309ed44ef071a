/*
 * Reports the app's minimum API level and the Kotlin stdlib version as a ContextAppExt.
 */
package app.context.config

import android.content.Context
import android.os.Build
import kotlin.KotlinVersion
import fenvavex.request.ContextAppExt

class SdkInfoSource(
    private val context: Context,
) : AppDataSource {
    override fun loadSdkInfo(): ContextAppExt {
        // applicationInfo.minSdkVersion exists from API 24, so older devices and failed reads
        // report 0.
        val minSdkVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            runCatching {
                context.applicationInfo.minSdkVersion
            }.getOrNull() ?: 0
        } else 0

        return ContextAppExt(
            minApiLevel = minSdkVersion,
            kotlinVersion = KotlinVersion.CURRENT.toString()
        )
    }
}
