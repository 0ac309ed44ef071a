/*
 * Keeps bid state shared between the bid flow and later event logging. recordBidRequest overwrites
 * one volatile params slot. logBidSuccess files each result under a "tag/format" string key in a
 * concurrent map, and findBidResult reads it back with the same key.
 */
package logging

import ads.bid.AdFormat
import ads.bid.BidParams
import app.bid.BidSuccessResult

/**
 * Remembers the last bid request's params and each won bid by tag and format, so that later
 * network, video and download events can be tied to their bid.
 */
class BidSuccessLogHolder {
    @Volatile
    private var bidParams: BidParams? = null
    private val results = java.util.concurrent.ConcurrentHashMap<String, BidSuccessResult>()

    fun recordBidRequest(params: BidParams) {
        bidParams = params
    }

    fun getBidParams(): BidParams? = bidParams

    fun logBidSuccess(imp: String, adFormat: AdFormat, result: BidSuccessResult) {
        // A second win for the same tag and format replaces the first. For example, tag "t1" with
        // a format that prints as "X" is stored under "t1/X".
        results["$imp/$adFormat"] = result
    }

    fun findBidResult(tagId: String, format: AdFormat): BidSuccessResult? = results["$tagId/$format"]
}
