/*
 * Gathers a DeviceData snapshot for ad requests: screen metrics, build and locale fields, network
 * and carrier details, IAB consent strings from shared preferences, the advertising ID and a user
 * agent. The display is resolved once at construction, while collect reads everything else on each
 * call, switching to the IO dispatcher only for the advertising ID lookup. Failures in the
 * advertising ID or user agent lookups are logged and leave null or fallback values rather than
 * failing the call. The user agent is cached in UserAgentProvider, so a call queries WebSettings
 * only when that cache is empty.
 */
package ads.bid

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Display
import android.view.WindowManager
import app.clock.Clock
import app.log.Logger
import prefs.PrefsHelper
import useragent.UserAgentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import carrier.CarrierIdentifier
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale

public class DeviceDataCollector(private val context: Context, private val lastRefreshIpTimestampHolder: Clock) : DeviceDataService {
    /**
     * Null when the context is not an Activity on Android R and later; collect then reports a 0 by
     * 0 screen.
     */
    private val display: Display?

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = (context as? Activity)?.display
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            display = windowManager.defaultDisplay
        }
    }

    public override suspend fun collect(): DeviceData {
        // Stays at 0,0 when no display was found, because getRealSize is then skipped.
        val screenSize = Point()
        @Suppress("DEPRECATION")
        display?.getRealSize(screenSize)

        var carrierPlmn: String? = null
        var connectionType: Int? = null
        var userAgent: String?
        var networkName: String? = null
        var advertisingId: String? = null
        var isTrackingLimited: Boolean? = null
        var usPrivacy: String? = null
        var gdprApplies: Int? = null
        var tcString: String? = null
        var consent: String? = null
        var gppString: String? = null
        var gppSid: List<Int>? = null
        connectionType = getConnectionType()
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        networkName = telephonyManager.networkOperatorName
        carrierPlmn = getMccMnc(telephonyManager)
        val sp: SharedPreferences = PrefsHelper.getPreferences(context)
        // Only 0 or 1 is kept; any other stored value, or a missing key, leaves gdprApplies null.
        if (sp.contains("IABTCF_gdprApplies")) {
            val iabTcfGdprApplies = sp.getInt("IABTCF_gdprApplies", -1)
            gdprApplies = if ((iabTcfGdprApplies == 1 || iabTcfGdprApplies == 0)) iabTcfGdprApplies else null
        }
        tcString = sp.getString("IABTCF_TCString", null)
        consent = sp.getString("IABTCF_PurposeConsents", null)
        gppString = sp.getString("IABGPP_HDR_GppString", null)
        val iabGppSid = sp.getString("IABGPP_GppSID", null)
        // Parses a comma list of section IDs, trimming spaces and dropping non-numeric entries, so
        // "7, 8,x" becomes [7, 8].
        if (iabGppSid?.split(",") != null) {
            gppSid = iabGppSid?.split(",")?.let { parts ->
                val sids = mutableListOf<Int>()
                for (part in parts) {
                    val sid = part.trim().toIntOrNull()
                    if (sid != null) sids.add(sid)
                }
                sids
            }
            // An empty result, such as from "x" or an empty string, is reported as null rather
            // than as an empty list.
            gppSid = if (gppSid?.isEmpty() != false) null else gppSid
        }
        usPrivacy = sp.getString("IABUSPrivacy_String", null)
        try {
            // The advertising ID lookup runs on the IO dispatcher; on an exception both the ID and
            // the tracking flag stay null.
            withContext(Dispatchers.IO) {
                val ai = AdvertisingIdClient.getAdvertisingIdInfo(context)
                advertisingId = ai.id
                isTrackingLimited = ai.isLimitAdTrackingEnabled
            }
        } catch (e: Exception) {
            Logger.errorWithTag("AndroidDeviceDataService", e.message ?: "")
        }

        userAgent = UserAgentProvider.getUserAgent()
        // Falls back to the WebView default user agent, then to a minimal Mozilla string if that
        // call throws.
        if (userAgent.isNullOrEmpty()) {
            try {
                userAgent = android.webkit.WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                Logger.errorWithTag("AndroidDeviceDataService", "Failed to get user agent: ${e.message ?: ""}")
                userAgent = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE})"
            }
            // Caches the result so later calls skip the WebSettings lookup.
            if (!userAgent.isNullOrEmpty()) {
                UserAgentProvider.setUserAgent(userAgent)
            }
        }
        return DeviceData(
            pxRatio = context.resources.displayMetrics.density,
            width = screenSize.x,
            height = screenSize.y,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            hardware = Build.HARDWARE,
            os = "android",
            osVersion = Build.VERSION.RELEASE,
            language = Locale.getDefault().language,
            userAgent = userAgent,
            mccMnc = carrierPlmn?.let{
                // CarrierIdentifier receives the pair formatted by getMccMnc, for example
                // "310-260".
                CarrierIdentifier.identify(it)
            } ,
            carrier = networkName,
            connectionType = connectionType,
            adId = advertisingId,
            limitAdTrackingEnabled = isTrackingLimited,
            lastTimeRefreshIpTimestamp = lastRefreshIpTimestampHolder.getCurrentTimeMillis(),
            iabusPrivacy = usPrivacy,
            gdprApplies = gdprApplies,
            tcString = tcString,
            purposeConsents = consent,
            gppString = gppString,
            gppSid = gppSid,
        )
    }

    /**
     * Returns width and height in dp from the current configuration, unlike collect, which reports
     * physical pixels from the display.
     */
    override fun getScreenSize(): Pair<Int,Int> {
        val configuration = context.resources.configuration
        val width = configuration.screenWidthDp
        val height = configuration.screenHeightDp
        return Pair(width, height)
    }

    /**
     * Returns null without the ACCESS_NETWORK_STATE permission or when the active network is
     * missing or not connected.
     */
    private fun getConnectionType(): Int? {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? =
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
                connectivityManager.activeNetworkInfo
            else
                null

        // 2 - WiFi or any other network, 3 - cellular
        return if (networkInfo?.isConnected == true) {
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> 2
                ConnectivityManager.TYPE_MOBILE -> 3
                ConnectivityManager.TYPE_MOBILE_DUN -> 3
                ConnectivityManager.TYPE_MOBILE_HIPRI -> 3
                ConnectivityManager.TYPE_MOBILE_MMS -> 3
                ConnectivityManager.TYPE_MOBILE_SUPL -> 3
                else -> 2
            }
        } else null
    }

    /**
     * Splits the operator code after its first three characters, so "310260" becomes "310-260";
     * codes of three characters or fewer give null.
     */
    private fun getMccMnc(manager: TelephonyManager): String? {
        val networkOperator = manager.networkOperator
        var mccMnc: String? = null
        if (networkOperator.isNotEmpty() && networkOperator.length > 3) {
            val mcc = networkOperator.substring(0, 3)
            val mnc = networkOperator.substring(3)
            mccMnc = "$mcc-$mnc"
        }
        return mccMnc
    }
    public companion object {}
}
