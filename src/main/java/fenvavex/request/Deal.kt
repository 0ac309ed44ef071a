/*
 * Models a deal as JSON data: an id, a floor price with its currency, an at value and two string
 * lists.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the JSON decode to null.
 */
@Serializable
data class Deal(
    val id: String? = null,
    @SerialName("bidfloor") val bidFloor: Float? = null,
    @SerialName("bidfloorcur") val bidFloorCur: String? = null,
    @SerialName("at") val at: Int? = null,
    @SerialName("wseat") val wSeat: List<String>? = null,
    @SerialName("wadomain") val waDomain: List<String>? = null
)
