/*
 * Serializable settings for one ad format: in-house use, provider list, cache size, thread counts
 * and reward settings. Every field is optional and defaults to null, and keys with a SerialName
 * are read under those snake_case names.
 */
package ads.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solrivia.credentials.AdFormatConfig")
data class AdFormatConfig(
    @SerialName("use_inhouse") val useInhouse: Boolean? = null,
    @SerialName("providers") val adNetworksConfigs: List<AdNetworkConfig>? = null,
    @SerialName("cache_size") val cacheSize: Int? = null,
    val nthreads: Int? = null,
    val nthreads0: Int? = null,
    val settings: RewardSettings? = null,
) {

    /**
     * Collects each provider's id, with a null id turned into 0, and passes that list to
     * IntListEncoder; ids [3, null] become [3, 0]. A null provider list gives an empty string.
     */
    val providersString: String get() {
        return adNetworksConfigs?.map { it.id ?: 0 }?.let { IntListEncoder.encode(it) } ?: ""
    }

    override fun toString(): String {
        return "AdFormatConfig(useInHouse=$useInhouse, adNetworksConfigs=$adNetworksConfigs, cacheSize=$cacheSize, " +
                "nthreads=$nthreads, nthreads0=$nthreads0, settings=$settings)"
    }

}
