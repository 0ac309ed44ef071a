/*
 * Holds a width and height pair, serialized under the JSON keys w and h.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Format(
    @SerialName("w") val width: Int? = null,
    @SerialName("h") val height: Int? = null
)
