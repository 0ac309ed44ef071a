/*
 * Setters take a single format, which may be null, while lookups take a list. findBid suspends,
 * but removeBids and getFloorPrice do not.
 */
package ads.bid

import fenvavex.response.BidResponse

/**
 * Keeps bids and price floors per format.
 */
interface BidCache {
    fun storeBid(adFormat: AdFormat?, bidResponse: BidResponse)

    suspend fun findBid(adFormats: List<AdFormat>): BidResponse?

    fun removeBids(adFormats: List<AdFormat>)

    fun setFloorPrice(adFormat: AdFormat?, price: Double)

    fun getFloorPrice(adFormats: List<AdFormat>): Double?
}
