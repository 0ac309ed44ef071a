/*
 * Suspending bid fetch: given BidParams and a rewarded flag, it returns a BidResult.
 */
package ads.bid

import app.bid.BidResult

interface BidLoader {
    suspend fun loadBid(params: BidParams, isRewarded: Boolean): BidResult
}
