/*
 * Holds one ad network's settings as decoded by kotlinx serialization, with a default on every
 * field so any key may be absent, and derives millisecond timeouts from the fractional tmax
 * values. applyTimeouts feeds the derived load timeout into TimeoutConfig.
 */
package ads.credentials

import app.log.TimeoutConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.solrivia.credentials.AdNetworkConfig")
data class AdNetworkConfig(
    val id: Int? = null,
    val name: String? = null,
    val credentials: JsonObject? = null,
    val zones: Map<String, String>? = null,
    val ecpm: String? = null,
    val weight: Int? = null,
    val opts: Options? = null,
    val options: String? = null,
    @SerialName("endcard_close_delay")
    val endCardCloseDelay: Int? = 5,
    val cpv: Double? = null,
    @SerialName("applyPriceToTagid")
    val applyPriceToTagId: Int? = null,
    @SerialName("bidreq_tmax")
    val bidRequestTMax: Double? = null,
    @SerialName("load_tmax")
    val loadTMax: Double? = null,
    @SerialName("fenvavex_ext")
    val fenvaVexExt: Map<String, String>? = null,
    val publisherId: String? = null,
    val showPolicy: Int? = null,
    val showPolicyForAutoPreloadedAd: Int? = null,
) {
    /**
     * When max_shows is absent, maxShows defaults to Int.MAX_VALUE rather than null.
     */
    @Serializable
    @SerialName("com.solrivia.credentials.AdNetworkConfig.Options")
    data class Options(
        @SerialName("inactive_timeout")
        val inactiveTimeout: Int? = null,
        @SerialName("max_shows")
        val maxShows: Int? = Int.MAX_VALUE,
    )

    /**
     * Multiplies by 1000 and truncates toward zero, so 2.5 becomes 2500 and 0.0004 becomes 0; a
     * null tmax stays null.
     */
    val loadTMaxMillis: Long?
        get() = loadTMax?.let { (it * 1000).toLong() }

    val bidRequestTMaxMillis: Long?
        get() = bidRequestTMax?.let { (it * 1000).toLong() }

    // Passes the load timeout, in milliseconds, on to the shared timeout settings.
    fun applyTimeouts() {
        loadTMaxMillis?.toInt()?.let { loadTimeout ->
            TimeoutConfig.setLoadTimeoutMillis(loadTimeout)
            // The request timeout reuses the load value; bidRequestTMaxMillis is not applied here.
            TimeoutConfig.setRequestTimeoutMillis(loadTimeout)
        }
    }
}
