/*
 * Process-wide holder for one user agent string, set and read from any thread.
 */
package useragent

/** The WebView user agent, kept once it has been looked up. */
object UserAgentProvider {
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var userAgent: String? = null

    fun getUserAgent(): String? = userAgent

    fun setUserAgent(value: String?) {
        userAgent = value
    }
}
