package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Data from a data provider: its id and name, the segments it supplies
 * and optional extensions.
 */
@Serializable
data class Data(
    /** ID of the data provider. */
    val id: String? = null,
    /** Data provider name. */
    val name: String? = null,
    /** Segment objects that contain the actual data values. */
    @SerialName("segment") val segments: List<Segment>? = null,
    /** Placeholder for extensions. */
    val ext: JsonObject? = null,
)
