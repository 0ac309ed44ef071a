/* Stand-in for the Solrivia rendering module's shared timeouts (not in the tree). */
package app.log

object TimeoutConfig {
    var loadTimeout: Int = 0
        private set
    var requestTimeout: Int = 0
        private set

    fun setLoadTimeoutMillis(value: Int) { loadTimeout = value }

    fun setRequestTimeoutMillis(value: Int) { requestTimeout = value }
}
