/*
 * Wraps one optional erid string for serialization, with equality, hashing and toString based on
 * that field.
 */
package fenvavex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.response.Nroa")
class Nroa(private val erid: String? = null) {
    override fun equals(other: Any?) :Boolean{
        if (this === other) return true
        if (other !is Nroa)
        return false
        if (erid != other.erid) return false
        return true
    }

    /**
     * A null erid hashes to 0, which agrees with equals treating two null erids as equal.
     */
    override fun hashCode() :Int{
        return erid?.hashCode() ?: 0
    }

    override fun toString() :String{
        return "Nroa(erid=$erid)"
    }
}
