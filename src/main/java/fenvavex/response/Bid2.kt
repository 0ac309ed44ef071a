/*
 * Models a serialized bid response and derives two values from it: the first bid, and whether that
 * bid's markup is a VAST ad. The bid comes lazily from the first seat bid whose bid list is
 * non-empty. Reading hasVast reads bid first, since it checks that bid's markup. Both derived
 * values are transient, so serialization skips them, and equality, hashing and toString cover only
 * the constructor fields.
 */
package fenvavex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.response.BidResponse")
class BidResponse(
    val id: String? = null,
    private val cur:String?= null,
    @SerialName("bidid") val bidId:String?=null,
    @SerialName("customdata") private val customData:String?=null,
    private val nbr:Int=-1,
    val ext:JsonObject?=null,
    @SerialName("seatbid") private val seatBids:List<SeatBid>?=null
) {
    @Transient
    val bid:Bid? by lazy(this::findVast)
    @Transient
    val hasVast:Boolean by lazy(this::hasVastContent)

    /**
     * Seat bids with null or empty lists are skipped, so seats [[], [a, b]] give a, and no seats
     * or all-empty seats give null.
     */
    private fun findVast():Bid?=seatBids?.firstOrNull{!it.bids.isNullOrEmpty()}?.bids?.firstOrNull()

    // The markup counts only if it holds a VAST tag with a version attribute.
    private fun hasVastContent():Boolean {
        // The pattern needs whitespace after VAST, so a bare "<VAST>" fails while "<VAST
        // version=\"4.0\">" matches; null or empty markup gives false.
        return bid?.adm?.let { !it.isEmpty() && Regex("<VAST\\s.*version\\s*=\\s*\".*\"(\\s.*|)?>").find(it)?.value?.isNotEmpty() == true } ?: false
    }

    /**
     * The lazy bid and hasVast are left out because both follow from seatBids, which is compared
     * here.
     */
    override fun equals(other: Any?) :Boolean{
        if (this === other) return true
        if (other !is BidResponse)
            return false
        if (id != other.id) return false
        if (cur != other.cur) return false
        if (bidId != other.bidId) return false
        if (customData != other.customData) return false
        if (nbr != other.nbr) return false
        if (ext != other.ext) return false
        if (seatBids != other.seatBids) return false
        return true
    }

   override fun hashCode() :Int{
       var result = id?.hashCode() ?: 0
       result = 31 * result + (cur?.hashCode() ?: 0)
       result = 31 * result + (bidId?.hashCode() ?: 0)
       result = 31 * result + (customData?.hashCode() ?: 0)
       result = 31 * result + nbr
       result = 31 * result + (ext?.hashCode() ?: 0)
       result = 31 * result + (seatBids?.hashCode() ?: 0)
       return result
   }

    /** Native markup is the JSON of a native response, where web markup is HTML. */
    fun isNative(): Boolean = bid?.adm?.trimStart()?.startsWith("{") == true

    override fun toString() :String{
        return "BidResponse(id=$id, cur=$cur, bidId=$bidId, customData=$customData, nbr=$nbr, ext=$ext, seatBids=$seatBids)"
    }


}
