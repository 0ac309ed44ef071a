/*
 * Describes a banner slot for kotlinx serialization, writing width, height and formats under the
 * JSON keys w, h and format.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When absent, pos defaults to 7 and api to the list 3, 5, 6, 7, while the other fields stay null.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.Banner")
data class Banner(
    @SerialName("w") val width: Int? = null,
    @SerialName("h") val height: Int? = null,
    val pos: Int? = 7,
    val api: List<Int>? = listOf(3, 5, 6, 7),
    @SerialName("format") val formats: List<Format>? = null,
)
