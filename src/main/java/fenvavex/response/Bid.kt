package fenvavex.response

import app.json.sharedJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Wire shape follows FenvaVex bid fields via the short serial names; every field is optional, so a
 * partial bid still decodes.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.response.Bid")
data class Bid(
    val id: String? = null,
    @SerialName("impid")
    val impId: String? = null,
    val price: Double? = null,
    val adm: String? = null,
    @SerialName("crid")
    val crId: String? = null,
    @SerialName("w")
    val width: Int? = null,
    @SerialName("h")
    val height: Int? = null,
    @SerialName("nurl")
    val nUrl: String? = null,
    @SerialName("burl")
    val bUrl: String? = null,
    @SerialName("lurl")
    val lUrl: String? = null,
    @SerialName("adid")
    val adId: String? = null,
    @SerialName("adomain")
    val aDomain: List<String>? = null,
    val bundle: String? = null,
    @SerialName("iurl")
    val iUrl: String? = null,
    val cid: String? = null,
    val tactic: String? = null,
    val cat: List<String>? = null,
    val attr: List<Int>? = null,
    val api: Int? = null,
    val protocol: Int? = null,
    @SerialName("qagmediarating")
    val qagmediaRating: Int? = null,
    val language: String? = null,
    @SerialName("dealid")
    val dealId: String? = null,
    @SerialName("wratio")
    val wRatio: Int? = null,
    @SerialName("hratio")
    val hRatio: Int? = null,
    val exp: Int? = null,
    val ext: JsonObject? = null
) {

    /**
     * Decoded once on first access and cached; a malformed ext.solrivia throws here, on that first
     * read, not at bid decode.
     */
    val solrivia: ClickTargetExt? by lazy { this.parseSolrivia() }
    val nroa: Nroa? by lazy { this.parseNroa() }
    /**
     * Null whenever ext has no solrivia object or it carries no nUrl; the top-level nUrl is not
     * used as a fallback.
     */
    val resolvedNUrl: String? by lazy { this.resolveNUrl() }

    private fun Bid.parseSolrivia(): ClickTargetExt? =
        ext?.get("solrivia")?.let {
            // A fresh decoder per call, but lazy limits this to once per bid.
            sharedJson().decodeFromJsonElement<ClickTargetExt>(it)
        }

    private fun Bid.parseNroa(): Nroa? =
        ext?.get("nroa")?.let {
            sharedJson().decodeFromJsonElement<Nroa>(it)
        }

    // Fills the auction bid id macro in the solrivia URL template with this bid's id
    private fun Bid.resolveNUrl() =
        solrivia?.nUrl?.replace(
            oldValue = "\${AUCTION_BID_ID}",
            newValue = id.orEmpty()
        )
}
