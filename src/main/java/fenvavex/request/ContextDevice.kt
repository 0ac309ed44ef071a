/*
 * Serializable wrapper for optional device extension data; an absent ext field decodes to null.
 */
package fenvavex.request

import kotlinx.serialization.Serializable

@Serializable
data class ContextDevice(
    val ext: ContextDeviceExt? = null,
)
