/*
 * Builds an AppData for the host app from its Context's package name and PackageManager lookups.
 */
package ads.bid

import android.content.Context

public class AppDataProvider(
    private val context: Context,
) : AppDataService {
    override fun getAppData(): AppData {
        // Name falls back to "(unknown)" while version and bundle fall back to null.
        var appName = "(unknown)"
        var appVersion: String? = null
        var appBundle: String? = null

        // Any Throwable ends the lookups silently, but values assigned before it are kept, so a
        // failed label lookup still returns the bundle.
        try {
            appBundle = context.packageName
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(appBundle, 0)
            appName = packageManager.getApplicationLabel(applicationInfo).toString()
            appVersion = packageManager.getPackageInfo(appBundle, 0).versionName
        } catch (ignored: Throwable) {
        }
        return AppData(
            name = appName,
            version = appVersion,
            bundle = appBundle,
        )
    }
}
