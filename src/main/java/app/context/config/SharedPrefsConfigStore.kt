/*
 * Keeps context settings in private shared preferences with an expiry time. saveSdkConfig reads
 * the sdk_cfg object from a JSON response, fills in defaults and clamps sampling. It then writes
 * the encoded config with an absolute expiry. get returns that config until the expiry passes and
 * falls back to ContextConfig defaults otherwise.
 */
package app.context.config

import android.content.Context
import android.content.SharedPreferences
import app.json.sharedJson
import kotlinx.serialization.json.JsonObject

class SharedPrefsConfigStore(context: Context) : ConfigRepository {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("context_cfg", Context.MODE_PRIVATE)

    companion object {
    }

    override fun saveSdkConfig(json: JsonObject?) {
        if (json == null) return
        val sdkJson = json["sdk_cfg"] ?: return

        // If sdk_cfg fails to decode, the method returns early and the previously saved config and
        // expiry stay as they were.
        val sdk = runCatching { sharedJson().decodeFromJsonElement(SdkConfig.serializer(), sdkJson) }
            .getOrElse { return }

        val enabled = sdk.context?.enabled ?: true
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        val sampling = (sdk.context?.sampling ?: 100).coerceIn(0, 100)
        val sendDeprecated = sdk.sendDeprecated ?: false
        // The default TTL is one day, 86400 seconds.
        val ttlSec = sdk.ttlSec ?: (24L * 60L * 60L)

        val config = ContextConfig(
            enabled = enabled,
            sampling = sampling,
            sendDeprecated = sendDeprecated
        )
        val expiry = System.currentTimeMillis() + ttlSec * 1000

        prefs.edit()
            .putString("cfg", sharedJson().encodeToString(ContextConfig.serializer(), config))
            .putLong("exp", expiry)
            .apply()
    }

    override suspend fun get(): ContextConfig {
        val exp = prefs.getLong("exp", 0)
        // exp reads 0 when nothing was ever saved, so defaults are returned.
        if (exp <= System.currentTimeMillis()) return ContextConfig()
        val jsonStr = prefs.getString("cfg", null) ?: return ContextConfig()
        return runCatching { sharedJson().decodeFromString<ContextConfig>(ContextConfig.serializer(), jsonStr) }
            .getOrElse { ContextConfig() }
    }
}
