/*
 * A bid outcome that holds both the sent request and its decoded response.
 */
package app.bid

import fenvavex.request.BidRequest
import fenvavex.response.BidResponse

class BidSuccessResult(
    bidRequest: BidRequest,
    val bidResponse: BidResponse
) : BidResult(bidRequest)
