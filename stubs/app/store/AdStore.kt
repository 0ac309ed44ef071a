/*
 * Stand-in for the Solrivia rendering module's ad-unit settings (not in the tree): holds what the
 * loaders set, and the id that the rendered ad's local broadcasts carry.
 */
package app.store

class AdStore private constructor(val ttlMillis: Long) {
    var bidTimeout: Int? = null
        private set
    var showCloseButton: Boolean? = null
        private set
    var showTimeout: Int? = null
        private set
    var autoPreload: Boolean? = null
        private set

    fun setBidTimeout(value: Int) { bidTimeout = value }
    fun setShowCloseButton(value: Boolean) { showCloseButton = value }
    fun setShowTimeout(value: Int) { showTimeout = value }
    fun setAutoPreload(value: Boolean) { autoPreload = value }

    companion object {
        private var lastId = 0L

        @Synchronized
        fun create(): AdStore = AdStore(++lastId)
    }
}
