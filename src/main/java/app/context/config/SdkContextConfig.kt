/*
 * Optional context settings; when saved, nulls become enabled=true and sampling=100.
 */
package app.context.config

import kotlinx.serialization.Serializable

@Serializable
data class SdkContextConfig(
    val enabled: Boolean? = null,
    val sampling: Int? = null,
)
