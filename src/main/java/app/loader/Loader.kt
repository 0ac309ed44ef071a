/*
 * The result comes back as Any?, so callers must know its type and cast it.
 */
package app.loader

interface Loader {
    /**
     * The completion argument carries the suspended caller's continuation; force asks for a load
     * even when data may already be there.
     */
    suspend fun load(force: Boolean): Any?
}
