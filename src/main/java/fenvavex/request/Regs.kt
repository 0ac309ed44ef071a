/*
 * Models a request's regulatory signals; every field is nullable with a null default, and
 * snake_case keys map to camelCase properties.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.Regs")
data class Regs(
    val gpp: String? = null,

    @SerialName("gpp_sid")
    val gppSid: List<Int>? = null,

    val coppa: Int? = null,

    val ext: Ext? = null,
) {
    /**
     * Nested ext object; its coppa decodes independently of the outer coppa.
     */
    @Serializable
    @SerialName("com.solrivia.bidservice.fenvavex.request.Regs.Ext")
    data class Ext(
        val gdpr: Int? = null,

        @SerialName("us_privacy")
        val usPrivacy: String? = null,

        val coppa: Int? = null,
    )
}
