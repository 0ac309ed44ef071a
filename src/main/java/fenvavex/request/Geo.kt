/*
 * Holds optional geographic location fields as a kotlinx.serialization data class, with each
 * property's serialized key either taken from its Kotlin name or set by SerialName.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any of these keys still decodes.
 */
@Serializable
data class Geo(
    val lat: Float? = null,
    val lon: Float? = null,
    val type: Int? = null,
    val accuracy: Int? = null,
    @SerialName("lastfix") val lastFix: Int? = null,
    val country: String? = null,
    val region: String? = null,
    @SerialName("regionfips104") val regionFips104: String? = null,
    val metro: String? = null,
    val city: String? = null,
    val zip: String? = null,
    @SerialName("utcoffset") val utcOffset: Int? = null,
    @SerialName("country_alpha3") val countryAlpha3: String? = null
)
