package fenvavex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Bids placed by one seat in a bid response.
 */
@Serializable
@SerialName(value = "com.solrivia.bidservice.fenvavex.response.SeatBid")
public data class SeatBid(
    @SerialName(value = "bid")
    val bids: List<Bid>? = null,
    val seat: String? = null,
    val group: Int? = null,
    val ext: JsonObject? = null,
)
