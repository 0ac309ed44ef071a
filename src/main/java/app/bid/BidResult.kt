/*
 * Sealed base for bid outcomes, each keeping the request that produced it.
 */
package app.bid

import fenvavex.request.BidRequest

sealed class BidResult(val bidRequest: BidRequest)
