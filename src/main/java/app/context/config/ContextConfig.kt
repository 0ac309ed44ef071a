/*
 * Serializable context settings; defaults send everything, sampling 100, sendDeprecated off.
 */
package app.context.config

import kotlinx.serialization.Serializable

@Serializable
data class ContextConfig(
    val enabled: Boolean = true,
    val sampling: Int = 100,
    val sendDeprecated: Boolean = false
)
