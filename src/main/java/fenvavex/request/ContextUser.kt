/*
 * Serializable request-context user profile whose fields are all optional and default to null when
 * absent.
 */
package fenvavex.request

import kotlinx.serialization.Serializable

@Serializable
data class ContextUser(
    val age: Int? = null,
    val gender: String? = null,
    val interests: List<String>? = null,
    val ext: ContextUserExt? = null,
)
