/*
 * Nullable form of the server's sdk_cfg object, so fields it omits can get defaults when saved.
 */
package app.context.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class SdkConfig(
    val context: SdkContextConfig? = null,
    @SerialName("send_deprecated") val sendDeprecated: Boolean? = null,
    @SerialName("ttl_sec") val ttlSec: Long? = null,
)
