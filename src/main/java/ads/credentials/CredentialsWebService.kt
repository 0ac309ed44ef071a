/*
 * Fetches credentials for a list of ad formats with one HTTP GET, and returns the outcome as a
 * web-service result. The query string combines values from the supplier, the request's open date
 * and one parameter per format. An OK status returns the body text as a success. Any other status,
 * or any thrown error, becomes a failure, so callers get a result instead of an exception.
 */
package ads.credentials

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

internal class CredentialsWebService(
    private val httpClient: HttpClient,
    private val sdkConfigProvider: ValueSupplier
) : AdInvoker {

    override suspend fun invoke(request: CredentialsRequest): WebServiceResult {
        val sdkConfig = sdkConfigProvider.get()
        // Each format adds its own repeated parameter, so two formats end the URL with
        // "format=a&format=b".
        val requestUrl =
            "https://rotator.sdk.example/sdk/v4/credentials?platform=${sdkConfig.platform}&version=${sdkConfig.version}&bundle=${sdkConfig.bundle}&adid=${sdkConfig.adid}&plugin=${sdkConfig.plugin}&mediation_source=${sdkConfig.mediationSource}&open_date=${request.getOpenDateString()}&user_id=${sdkConfig.userId}&${request.formats.joinToString(separator = "&") { "format=${it.value}" }}"
        return try {
            val response = httpClient.prepareGet(requestUrl) {
                contentType(ContentType.Application.Json)
            }.execute()
            // Only an exact OK counts as success, so other 2xx codes such as 204 also end up as
            // failures with the status description.
            if (response.status != HttpStatusCode.OK) {
                WebServiceFailure(WebServiceError(message = "http status: ${response.status.description}"))
            } else {
                WebServiceSuccess(response.body<String>())
            }
        } catch (e: Throwable) {
            // Both network errors and body-reading errors end here, and the exception is kept for
            // the caller.
            WebServiceFailure(WebServiceError(exception = e))
        }
    }
}
