/*
 * Suspends to send a nullable BidRequest with an optional timeout and returns a BidResult.
 */
package app.bid

import fenvavex.request.BidRequest

interface BidWebService {
    suspend fun fetchBid(bidRequest: BidRequest?, timeout: Long?): BidResult
}
