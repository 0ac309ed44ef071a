package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The app in which the impression is offered.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.App")
data class App(
    val id: String? = null,
    val name: String? = null,
    val bundle: String? = null,
    val domain: String? = null,
    @SerialName("storeurl") val storeUrl: String? = null,
    @SerialName("cat") val categories: List<String>? = null,
    val ver: String? = null,
    val publisher: Publisher? = null,
    val content: Content? = null,
    val keywords: String? = null,
    val ext: JsonObject? = null,
)
