/*
 * Sends a batch of SDK logs as one JSON document through two paths. It submits the document to
 * Executors2 and also POSTs it to the stat endpoint, with identifiers from the supplier in the
 * query string. Only the POST outcome is returned: an OK status gives the body text as a success.
 * Any other status, or any thrown error, becomes a failure result.
 */
package ads.credentials

import app.network.Executors2
import app.network.RequestCallback
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import app.network.RequestConfig

internal class StatSender(
    private val httpClient: HttpClient,
    private val sdkConfigProvider: ValueSupplier
) : ListInvoker {

    override suspend fun invoke(data: List<SdkLog>?): WebServiceResult {
        // data may be null; it is flattened by toBatchJson for both the executor and setBody.
        Executors2.submit(SdkLog.toBatchJson(data.orEmpty()), Listener())
        val sdkConfig = sdkConfigProvider.get()
        val requestUrl =
            "https://rotator.sdk.example/sdk/v4/stat?platform=${sdkConfig.platform}&version=${sdkConfig.version}&bundle=${sdkConfig.bundle}&adid=${sdkConfig.adid}&user_id=${sdkConfig.userId}"
        return try {
            val response = httpClient.preparePost {
                method = HttpMethod.Post
                url(requestUrl)
                contentType(ContentType.Application.Json)
                // The JSON is built a second time here for the POST body, separately from the
                // submitted copy.
                setBody(SdkLog.toBatchJson(data.orEmpty()))
            }.execute()
            // As with the credentials request, any status other than OK is a failure, even another
            // 2xx code.
            if (response.status != HttpStatusCode.OK) {
                WebServiceFailure(WebServiceError(message = "http status: ${response.status.description}"))
            } else {
                WebServiceSuccess(response.body<String>())
            }
        } catch (e: Throwable) {
            WebServiceFailure(WebServiceError(exception = e))
        }
    }

    /**
     * All three callbacks return Unit and do nothing, so exceptions, errors and responses from the
     * submitted batch are dropped.
     */
    class Listener: RequestCallback {
        override fun onException(e: Exception, responseTime: Long) = Unit
        override fun onError(msg: String, responseTime: Long) = Unit
        override fun onResponse(response: RequestConfig.Response) = Unit
    }
}
