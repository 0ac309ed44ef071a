package fenvavex.request

import kotlinx.serialization.Serializable

/***
 * A segment describes a specific characteristic of the audience
 * by its id, name and value.
 */

@Serializable
data class Segment(
    val id: String? = null,           // id of the data segment
    val name: String? = null,         // segment name
    val value: String? = null         // Value for the dataset
)
