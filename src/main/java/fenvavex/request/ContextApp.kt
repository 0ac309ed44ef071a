/*
 * Serializable wrapper for optional app extension data; an absent ext field decodes to null.
 */
package fenvavex.request

import kotlinx.serialization.Serializable

@Serializable
data class ContextApp(
    val ext: ContextAppExt? = null,
)
