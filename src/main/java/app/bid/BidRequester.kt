/*
 * Sends a bid request as a JSON POST to the configured url and turns the outcome into a BidResult.
 * One timeout, 3000 ms when none is given, applies to the whole request, the connection and the
 * socket. A 200 response is decoded into a BidResponse, whose ext is saved to the config
 * repository before a BidSuccessResult is built. Other statuses and any thrown error become an
 * HttpErrorResult. After either path, the elapsed time is logged when a request was given.
 */
package app.bid

import app.context.config.ConfigRepository
import app.json.LogEvent
import app.json.LogService
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import fenvavex.request.BidRequest
import fenvavex.response.BidResponse

class BidRequester(
    private val url: String,
    private val httpClient: HttpClient,
    private val logService: LogService,
    private val contextConfigRepository: ConfigRepository
) : BidWebService {
    @OptIn(InternalAPI::class)
    override suspend fun fetchBid(bidRequest: BidRequest?, timeout: Long?): BidResult {
        val finalTimeout: Long = timeout ?: 3000L
        // The start time is taken before the request is built, so the logged time covers encoding,
        // network time and decoding.
        val startTime: Long = System.currentTimeMillis()
        var result: BidResult
        // This stays null unless a 200 response is decoded, which makes the log status 1 on every
        // error path.
        var bidId: String? = null
        try {
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.method = HttpMethod.Post
            requestBuilder.url(url)
            requestBuilder.timeout {
                requestTimeoutMillis = finalTimeout
                connectTimeoutMillis = finalTimeout
                socketTimeoutMillis = finalTimeout
            }
            requestBuilder.contentType(ContentType.Application.Json)
            // With no request, an empty body is sent instead of a serialized one.
            if (bidRequest == null) {
                requestBuilder.body = EmptyContent
            } else {
                requestBuilder.body = bidRequest
            }
            // If the type lookup throws, the TypeInfo is built with a null KType rather than
            // failing the call.
            val requestType: KType? = try {
                typeOf<BidRequest>()
            } catch (e: Throwable) {
                null
            }
            requestBuilder.bodyType = TypeInfo(BidRequest::class, requestType)
            requestBuilder.method = HttpMethod.Post
            val response: HttpResponse = HttpStatement(requestBuilder, httpClient).execute()
            // Any status except 200, including 204, keeps its raw code, and the body is not read.
            if (response.status != HttpStatusCode.OK) {
                result = HttpErrorResult(
                    bidRequest!!,
                    response.status.value,
                    "Http status: ${response.status.value} ${response.status.description}"
                )
            } else {
                val responseType: KType? = try {
                    typeOf<BidResponse>()
                } catch (e: Throwable) {
                    null
                }
                val bidResponse: BidResponse = response.call.body(TypeInfo(BidResponse::class, responseType)) as BidResponse
                // A failed config save is ignored, so a decoded bid still returns as a success.
                try {
                    contextConfigRepository.saveSdkConfig(bidResponse.ext)
                } catch (e: Throwable) {
                }
                // A missing id is stored as "unknown", which also gives log status 1.
                bidId = bidResponse.bidId ?: "unknown"
                result = BidSuccessResult(bidRequest!!, bidResponse)
            }
        } catch (e: Throwable) {
            // Errors from building, sending or decoding all map to code 10001, with the exception
            // message when it has one.
            result = HttpErrorResult(bidRequest!!, 10001, e.message ?: "Request failed")
        }
        // For example, a start of 1000 ms and an end of 1250 ms give 250.
        val responseTime: Long = System.currentTimeMillis() - startTime
        // Status is 0 only when the response carried a known bid id, otherwise 1.
        val event: LogEvent? = bidRequest?.let { LogEvent.fromBidRequest(
            it,
            responseTime,
            bidId,
            if (bidId != null && bidId != "unknown") 0 else 1,
            url,
            "request"
        ) }
        // A null request yields no event, so nothing is logged.
        if (event != null) {
            logService.log(logEvent = event)
        }
        return result
    }

    companion object
}
