/*
 * Holds a bid extension's click target and nurl, serialized under the click_target and nurl JSON
 * keys.
 */
package fenvavex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.response.Solrivia")
class ClickTargetExt(@SerialName("click_target")val clickTarget:String?=null, @SerialName("nurl") val nUrl:String?=null){
    /**
     * Only clickTarget is compared and hashed, so two instances differing just in nUrl are equal.
     */
    override fun equals(other:Any?):Boolean{
        if (this === other) return true
        if (other !is ClickTargetExt)
        return false
        if (clickTarget != other.clickTarget) return false
        return true
    }

    override fun hashCode():Int {
        return clickTarget?.hashCode() ?: 0
    }

override fun toString():String {
return "Solrivia(clickTarget=$clickTarget)"
}
}
