/*
 * App extension data serialized under snake_case keys; each field is optional and defaults to
 * null.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextAppExt(
    @SerialName("min_api_level")
    val minApiLevel: Int? = null,
    @SerialName("kotlin_version")
    val kotlinVersion: String? = null,
)
