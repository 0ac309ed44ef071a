/* Stand-in for the Solrivia rendering module's bid-to-creative step (not in the tree). */
package app.request

import app.policy.AdPolicy
import app.store.AdStore
import fenvavex.response.BidResponse

object BidRequestFactory {
    fun createPolicy(bidResponse: BidResponse, store: AdStore): AdPolicy = AdPolicy(bidResponse.bid, store)
}
