/*
 * Built once when the file loads; sharedJson returns that same instance to every caller.
 */
package app.json

import kotlinx.serialization.json.Json

private val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    explicitNulls = false
}

/** The one Json setup of the SDK: unknown keys are skipped, defaults sent, nulls left out. */
fun sharedJson(): Json = json
