/*
 * Serializable native request model whose nullable, defaulted fields let Native() carry a preset
 * request and version.
 */
package fenvavex.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The request default is JSON held as a string, so it encodes as one escaped string, not a nested
 * object.
 */
@Serializable
data class Native(
    val request: String? = "{\"ver\":\"1.2\",\"context\":2,\"contextsubtype\":20,\"plcmttype\":1,\"seq\":0,\"assets\":[{\"required\":1,\"title\":{\"len\":40}},{\"required\":1,\"img\":{\"type\":1,\"w\":120,\"wmin\":120,\"h\":120,\"hmin\":120}},{\"required\":1,\"img\":{\"type\":3,\"w\":600,\"wmin\":600,\"h\":600,\"hmin\":600}},{\"required\":1,\"data\":{\"type\":1,\"len\":90}},{\"required\":1,\"data\":{\"type\":2,\"len\":120}},{\"required\":1,\"data\":{\"type\":12,\"len\":30}}],\"eventtrackers\":[{\"event\":1,\"methods\":[1,2]}]}",
    val ver: String? = "1.2",
    val ext: JsonObject? = null
)
