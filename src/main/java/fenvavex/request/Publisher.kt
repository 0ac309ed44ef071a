/*
 * Models a request publisher; every field defaults to null so absent keys decode, and the cat key
 * fills categories.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.Publisher")
data class Publisher(
    val id: String? = null,

    val name: String? = null,

    val domain: String? = null,

    @SerialName("cat")
    val categories: List<String>? = null,
)
