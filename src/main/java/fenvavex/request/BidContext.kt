/*
 * Groups the optional user, device and app sections of a bid context into one serializable object.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each section defaults to null, so input that omits any of them still decodes.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.BidContext")
data class BidContext(
    val user: ContextUser? = null,
    val device: ContextDevice? = null,
    val app: ContextApp? = null,
)
