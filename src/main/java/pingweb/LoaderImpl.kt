/*
 * Loader for the ping web service whose load returns null for either force value, so a ping
 * through it yields null.
 */
package pingweb

import app.loader.Loader
import io.ktor.client.HttpClient

/** The ping web service; the tree names no ping endpoint, so it loads nothing. */
class LoaderImpl(private val httpClient: HttpClient) : Loader {
    override suspend fun load(force: Boolean): Any? = null
}
