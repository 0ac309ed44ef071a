/*
 * saveSdkConfig accepts a nullable JsonObject; get suspends and returns a ContextConfig.
 */
package app.context.config

import kotlinx.serialization.json.JsonObject

interface ConfigRepository {
    fun saveSdkConfig(json: JsonObject?)

    suspend fun get(): ContextConfig
}
