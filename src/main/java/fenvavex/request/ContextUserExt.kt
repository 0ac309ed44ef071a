/*
 * Serializable user extension fields, all nullable; imImd reads and writes the JSON key im_imd.
 */
package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextUserExt(
    @SerialName("im_imd") val imImd: Long? = null,
    val imd: Long? = null,
    val sc: Long? = null,
    val retention: Double? = null,
)
