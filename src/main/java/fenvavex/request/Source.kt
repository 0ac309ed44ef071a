package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/***
 * Describes the source of the bid request.
 */
@Serializable
data class Source(
    val tid: String?=null,      // Transaction ID
    val ext: Ext?= Ext()
) {
    // Open Measurement partner name and version
    @Serializable
    data class Ext(
        @SerialName("omidpn") val omIdPartnerName: String? = "ExampleAds",
        @SerialName("omidpv") val omIdPartnerVersion: String? = "1.3.14"
    )
}
