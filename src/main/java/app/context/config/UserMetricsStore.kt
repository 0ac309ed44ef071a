/*
 * Getters answer null for values never recorded; flush is the one method that writes.
 */
package app.context.config

/**
 * Usage counters sent in the user context: per-key impression counts, the session count and the
 * days since the first session.
 */
interface UserMetricsStore {
    fun getImImd(userKey: String): Long?

    fun getImd(userKey: String): Long?

    fun getSc(): Long?

    fun getRetention(): Double?

    /** Records one session start. */
    fun flush()
}
