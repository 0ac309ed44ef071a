package fenvavex.request

import kotlinx.serialization.json.JsonObject

/**
 * Imp Object
 * This object describes the ad position or impression being offered.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("com.solrivia.bidservice.fenvavex.request.Imp")
data class Imp(
    val id: String? = null,
    @kotlinx.serialization.SerialName("displaymanager")
    val displayManager: String? = "adkit",
    @kotlinx.serialization.SerialName("displaymanagerver")
    val displayManagerVer: String? = "1.3.14",
    @kotlinx.serialization.SerialName("instl")
    val inerstitial: Int? = null,
    @kotlinx.serialization.SerialName("tagid")
    val tagId: String? = null,
    @kotlinx.serialization.SerialName("clickbrowser")
    val clickBrowser: Int = 0,
    @kotlinx.serialization.SerialName("secure")
    val secure: Int? = null,
    @kotlinx.serialization.SerialName("bidfloor")
    val bidFloor: Double? = null,
    @kotlinx.serialization.SerialName("ext")
    val ext: JsonObject? = null,
    @kotlinx.serialization.SerialName("banner")
    val banner: Banner? = null,
    @kotlinx.serialization.SerialName("video")
    val video: Video? = null,
    @kotlinx.serialization.SerialName("native")
    val native: Native? = null,
    @kotlinx.serialization.SerialName("pmp")
    val pmp: Pmp? = null,
    @kotlinx.serialization.SerialName("rwdd")
    val rwdd: Int? = 0
)
