/*
 * execute sends a GET on a shared IO scope whose SupervisorJob keeps one failed request from
 * cancelling the rest. The Ktor client is built on first use.
 */
package app.network

import app.log.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs tracking requests off the caller's thread and reports each outcome to its callback.
 */
object Executors2 {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val client by lazy { HttpClient() }

    /** GETs the URL, e.g. a billing or notice URL. */
    fun execute(url: String, callback: RequestCallback) {
        // Taken before launch, so the elapsed time given to onException includes waiting for a
        // thread.
        val start = System.currentTimeMillis()
        scope.launch {
            try {
                val response = client.get(url)
                // Every status, error codes included, reaches onResponse with its code and body;
                // only thrown exceptions go to onException.
                callback.onResponse(RequestConfig.Response(response.status.value, response.bodyAsText()))
            } catch (e: Exception) {
                callback.onException(e, System.currentTimeMillis() - start)
            }
        }
    }

    /** Hands a prepared payload to the SDK log; nothing is sent, so the callback hears nothing. */
    fun submit(body: String, callback: RequestCallback) {
        Logger.debug(body)
    }
}
