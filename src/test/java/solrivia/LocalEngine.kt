/*
 * Sends every request from Ktor clients that find their engine by lookup to the local server.
 * LocalEngineContainer hands out LocalEngine, which builds a CIO engine with the caller's config
 * and wraps it in Redirecting. Redirecting rewrites each request's URL and lets CIO send it.
 */
package solrivia

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.cio.CIO
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.encodedPath
import io.ktor.utils.io.InternalAPI
import localserver.LocalServer

/**
 * The Ktor engine that the tests' class path offers first: the SDK's clients take it through
 * Ktor's engine lookup, and it sends each request to the local server, under
 * /solrivia/<host>/<path>, in place of the placeholder hosts.
 */
class LocalEngineContainer : HttpClientEngineContainer {
    override val factory: HttpClientEngineFactory<*> = LocalEngine
}

object LocalEngine : HttpClientEngineFactory<CIOEngineConfig> {
    override fun create(block: CIOEngineConfig.() -> Unit): HttpClientEngine = Redirecting(CIO.create(block))
}

@OptIn(InternalAPI::class)
private class Redirecting(private val engine: HttpClientEngine) : HttpClientEngine by engine {
    /**
     * Uses the interface's own install rather than the delegate's. That default wires the client's
     * send pipeline to this object's execute, whereas the delegate's would use CIO's execute and
     * skip the rewrite. install is marked InternalAPI, hence the opt-in.
     */
    override fun install(client: HttpClient) = super.install(client)

    override suspend fun execute(data: HttpRequestData): HttpResponseData {
        val url = URLBuilder(LocalServer.start().url()).apply {
            protocol = URLProtocol.HTTP
            encodedPath = "/solrivia/" + data.url.host + data.url.encodedPath
            encodedParameters.appendAll(URLBuilder(data.url).encodedParameters.build())
        }.build()
        // Only the URL changes; method, headers, body, execution context and attributes pass
        // through as they were.
        return engine.execute(HttpRequestData(url, data.method, data.headers, data.body, data.executionContext, data.attributes))
    }
}
