/*
 * Shares one SdkConfig across threads through a @Volatile property that only setConfig and
 * logEvent write.
 */
package app.sdk

import ads.credentials.SdkConfig

/**
 * The config that the SDK started with; set once the start-up is done.
 */
object SdkHolder {
    @Volatile
    var sdk: SdkConfig? = null
        private set

    fun get(): SdkConfig? = sdk

    fun setConfig(config: SdkConfig) {
        sdk = config
    }

    /** Takes the IP that the refresh service learned into the config. */
    fun logEvent(event: Any?) {
        // Events that are not Strings, null included, are ignored.
        val ip = event as? String ?: return
        // With no config set, sdk stays null and the ip is dropped.
        sdk = sdk?.copy(ip = ip)
    }
}
