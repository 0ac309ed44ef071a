package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A `BidRequest` object represents an impression opportunity to an exchange.
 * It is the top-level JSON object sent to an exchange to request bids.
 *
 * @property id ID of the bid request.
 * @property app Mobile application-specific information, as an [App] object.
 * @property device Device-related information, as a [Device] object.
 * @property imps List of [Imp] objects representing the impressions offered.
 * @property regs Regulatory information applicable to this bid request, as a [Regs] object.
 * @property user User information object of the person to whom the impression will be served.
 * @property context Context information for this bid request, as a [BidContext] object.
 * @property source Information about the source of the impression sale.
 * @property ext Placeholder for exchange-specific extensions to FenvaVex.
 * @property test Flag to indicate if this request is a test request.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.BidRequest")
public data class BidRequest(
    val id: String? = null,
    val app: App? = null,
    val device: Device? = null,
    @SerialName("imp")
    val imps: List<Imp>? = null,
    val regs: Regs? = null,
    val user: User? = null,
    val context: BidContext? = null,
    val source: Source? = null,
    val ext: JsonObject? = null,
    val test: Int? = null,
) {
    /**
     * The serialization plugin attaches the generated serializer() to this companion, so
     * BidRequest.serializer() resolves here. Declaring it explicitly also gives other files a
     * receiver for extension functions called as BidRequest.something(). Removing it would break
     * any such extensions.
     */
    public companion object
}
