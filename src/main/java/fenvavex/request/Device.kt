/*
 * Device data from a request, mapped to and from JSON with kotlinx.serialization, with @SerialName
 * fixing the wire key wherever it differs from the Kotlin name. Every property is nullable and has
 * a default, so a JSON object missing any key still decodes.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the default Json settings, encodeDefaults is off, so properties still at their default,
 * including null fields and lmt = 0, are left out when encoding.
 */
@Serializable
data class Device(

    val ua: String? = null,
    val dnt: Int? = null,
    val lmt: Int? = 0, // only value that is not null by default

    @SerialName("ip") val ip: String? = null,
    @SerialName("ipv6") val ipv6: String? = null,

    @SerialName("devicetype") val deviceType: Int? = null,
    @SerialName("make") val make: String? = null,
    val model: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val hwv: String? = null,
    @SerialName("flashver") val flashVer: String? = null,
    val language: String? = null,
    val carrier: String? = null,

    val mccmnc: String? = null,

    val ifa: String? = null,

    @SerialName("didsha1") val didsha1: String? = null,
    @SerialName("didmd5") val didmd5: String? = null,
    @SerialName("dpidsha1") val dpidsha1: String? = null,
    @SerialName("dpidmd5") val dpidmd5: String? = null,

    // screen
    @SerialName("h") val height: Int? = null,
    @SerialName("w") val width: Int? = null,
    val ppi: Int? = null,
    val js: Int? = null,

    @SerialName("connectiontype") val connectionType: Int? = null,

    @SerialName("pxratio") val pxRatio: Float? = null,
    val ext: Ext? = null,

    val geo: Geo? = null

) {

    /**
     * Maps syncTimestamp to the hyphenated JSON key "sync-timestamp", which cannot be written as a
     * plain Kotlin identifier.
     */
    @Serializable
    data class Ext(
        @SerialName("sync-timestamp") val syncTimestamp: Long? = null
    )
}
