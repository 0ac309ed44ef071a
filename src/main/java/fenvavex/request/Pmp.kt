/*
 * Serializable model pairing an Int encoded under private_auction with an optional list of Deal.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pmp(
    @SerialName("private_auction")
    val privateAuction: Int? = null,
    val deals: List<Deal>? = null
)
