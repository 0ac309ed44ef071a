package app.bid

import fenvavex.request.BidRequest

class HttpErrorResult(
    bidRequest: BidRequest,
    private val statusCode: Int,
    val error: String
) : BidResult(bidRequest) {
    // Maps selected HTTP status codes to result codes; any other code is returned unchanged.
    val mappedCode: Int by lazy {
        // Computed once on first access. For example, 204 gives 401, 401 gives 10401, and 500
        // stays 500.
        when (statusCode) {
            204 -> 401
            401 -> 10401
            402 -> 10402
            else -> statusCode
        }
    }
}
