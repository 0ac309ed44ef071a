package ads.credentials

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Provides device-specific credentials and identifiers
 */
class DeviceCredentialsProvider(
    private val context: Context,
    private val sdkPlugin: SdkPlatform,
) : ValueSupplier {

    private val preferences: SharedPreferences = context
        .applicationContext.getSharedPreferences("targeting", Context.MODE_PRIVATE)

    private var cachedCredentials: Credentials? = null
    private var userId: String? = null

    /**
     * Fetches and returns device credentials including advertising ID and user agent
     */
    override suspend fun get(): Credentials {
        // Once built, credentials are reused for this instance's lifetime, including a null
        // advertising ID or user agent from a failed fetch.
        cachedCredentials?.let { return it }

        val adId = fetchAdvertisingId()
        val userAgent = fetchUserAgent()

        return Credentials(
            "android",
            sdkPlugin.getSdkName(),
            sdkPlugin.getMediationName(),
            "1.3.14",
            context.packageName,
            adId,
            userAgent,
            getUserId()
        ).also { cachedCredentials = it }
    }

    private suspend fun fetchAdvertisingId() = withContext(Dispatchers.IO) {
        if (!checkPlayServices())
            return@withContext null
        try {
            // getAdvertisingIdInfo blocks, hence the IO dispatcher; any failure gives a null ID
            // rather than failing get().
            AdvertisingIdClient
                .getAdvertisingIdInfo(context).id
        } catch (_: Throwable) {
            null
        }
    }

    // The WebView is created on the main thread
    private suspend fun fetchUserAgent() = withContext(Dispatchers.Main) {
        try {
            // A WebView may only be constructed on the main thread; if creation throws, the user
            // agent is null.
            WebView(context).settings.userAgentString
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Retrieves or creates a consistent user ID for the device
     * @return User ID string
     */
    private fun getUserId(): String {
        userId?.let { return it }

        // Stored under "user_id" so the same ID survives restarts; apply() writes asynchronously.
        return (preferences.getString("user_id", null) ?: UUID
            .randomUUID().toString().also {
                preferences
                    .edit().putString("user_id", it).apply()
            }).also {
                userId = it
            }
    }

    /**
     * Checks if Google Play Services are available
     * @return true if available, false otherwise
     */
    private fun checkPlayServices(): Boolean {
        return try {
            // Zero is ConnectionResult.SUCCESS; any other status counts as unavailable.
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == 0
        } catch (_: Throwable) {
            false
        }
    }
}
