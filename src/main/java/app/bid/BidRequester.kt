package app.bid

import app.context.config.ConfigRepository
import app.json.LogEvent
import app.json.LogService
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import fenvavex.request.BidRequest
import fenvavex.response.BidResponse

class BidRequester(
    private val url: String,
    private val httpClient: K7.c_2,
    private val logService: LogService,
    private val contextConfigRepository: ConfigRepository
) : BidFetcher {
    override suspend fun fetchBid(bidRequest: BidRequest?, timeout: Long?): BidResult {
        // A null timeout falls back to 3000 ms, and the same value is applied to all three timeout
        // settings.
        val finalTimeout: Long = timeout ?: 3000L
        val startTime: Long = System.currentTimeMillis()
        var result: BidResult
        var bidId: String? = null
        try {
            val requestBuilder = T7.e_2()
            requestBuilder.p(X7.z_2.b.e())
            T7.g_2.c(requestBuilder, url)
            P7.Z_2.o(requestBuilder) { config: P7.W_2 ->
                config.e(finalTimeout)
                config.f(finalTimeout)
                config.g(finalTimeout)
            }
            X7.y_2.e(requestBuilder, X7.f_2.a_2.a.b())
            // A null request still sends a body, using a8.c_2.a in its place.
            if (bidRequest == null) {
                requestBuilder.k(a8.c_2.a)
            } else {
                requestBuilder.k(bidRequest)
            }
            // typeOf can fail at runtime. The type is then passed as null, along with the class.
            val requestType: KType? = try {
                typeOf<BidRequest>()
            } catch (e: Throwable) {
                null
            }
            requestBuilder.l(l8.a_2(BidRequest::class, requestType))
            requestBuilder.p(X7.z_2.b.e())
            val response: U7.c_2 = U7.g_2(requestBuilder, httpClient).b()
            // Any status other than the expected one becomes an error result, and its body is not
            // decoded.
            if (response.e() != X7.C_2.d.B()) {
                result = HttpErrorResult(
                    bidRequest!!,
                    response.e().h0(),
                    "Http status: ${response.e().h0()} ${response.e().description}"
                )
            } else {
                val responseType: KType? = try {
                    typeOf<BidResponse>()
                } catch (e: Throwable) {
                    null
                }
                val bidResponse: BidResponse = response.H().a(l8.a_2(BidResponse::class, responseType)) as BidResponse
                // Failures to update the config are swallowed, so a valid bid still returns
                // success.
                try {
                    contextConfigRepository.update(bidResponse.contextConfig)
                } catch (e: Throwable) {
                }
                // A missing bid id becomes "unknown", which the log still reports with status 1.
                bidId = bidResponse.bidId ?: "unknown"
                result = BidSuccessResult(bidRequest!!, bidResponse)
            }
        } catch (e: Throwable) {
            // Any exception, including a decoding failure, becomes code 10001 with its message or
            // a default text.
            result = HttpErrorResult(bidRequest!!, 10001, e.message ?: "Request failed")
        }
        // Time is measured for every outcome, including failures.
        val responseTime: Long = System.currentTimeMillis() - startTime
        // Status is 0 only when the response carried a known bid id, otherwise 1.
        val event: LogEvent? = LogEvent.fromBidRequest(
            bidRequest,
            responseTime,
            bidId,
            if (bidId != null && bidId != "unknown") 0 else 1,
            url,
            "request"
        )
        // fromBidRequest can return null, and then nothing is logged.
        if (event != null) {
            logService.log(logEvent = event)
        }
        return result
    }

    companion object
}
