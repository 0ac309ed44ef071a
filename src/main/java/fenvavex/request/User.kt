/*
 * Describes a user for kotlinx.serialization. Every property defaults to null, so missing keys
 * decode without error, and buyerUid and customData map to the lowercase keys buyeruid and
 * customdata.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.User")
data class User(
        val id: String? = null,
        @SerialName("buyeruid")
        val buyerUid: String? = null,
        val yob: Int? = null,
        val gender: String? = null,
        val keywords: String? = null,
        @SerialName("customdata")
        val customData: String? = null,
        val geo: Geo? = null,
        val ext: Ext? = null,
        val data: List<Data>? = null,
) {

    /**
     * Nested extension that holds the consent fields as plain strings, with no parsing here.
     */
    @Serializable
    @SerialName("com.solrivia.bidservice.fenvavex.request.User.Ext")
    data class Ext(
        val consent: String? = null,
        val purposeConsents: String? = null,
    )
}
