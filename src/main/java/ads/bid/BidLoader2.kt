/*
 * Builds a bid request from app data, device data and an optional targeting context. Rewarded
 * requests can be served from the cache; otherwise the bid is fetched from the web service and, on
 * success, cached together with the requested eCPM as that format's floor. Whether a cached bid
 * may be reused depends on comparing the stored floor with parseEcpm(impTagId). Non-rewarded
 * requests always go to the web service, and their results are neither cached nor logged as
 * successes.
 */
package ads.bid

import app.bid.BidResult
import app.bid.BidSuccessResult
import app.bid.BidWebService
import app.context.config.ContextProvider
import solrivia.parseEcpm
import fenvavex.request.BidRequest
import fenvavex.request.buildBidRequest
import logging.BidSuccessLogHolder

class BidLoader2(
    private val bidWebService: BidWebService,
    private val appDataService: AppDataService,
    private val deviceDataService: DeviceDataService,
    private val responseCache: BidCache,
    private val bidSuccessLogHolder: BidSuccessLogHolder,
    private val contextBuilder: ContextProvider
) : BidLoader {

    override suspend fun loadBid(
        params: BidParams,
        isRewarded: Boolean
    ): BidResult {
        val appData = appDataService.getAppData()
        val deviceData = deviceDataService.collect()
        // If building the context fails, the exception is swallowed and the request is still built
        // with a null context.
        val bidContext =
            runCatching {
                contextBuilder.buildPayload(
                    userKey = params.adFormats.firstOrNull()?.name,
                    age = params.age,
                    gender = params.gender,
                    interests = params.interests
                )
            }.getOrNull()
        val bidRequest = BidRequest.buildBidRequest(
            params = params,
            appData = appData,
            deviceData = deviceData,
            context = bidContext
        )

        val floorPrice = responseCache.getFloorPrice(params.adFormats)
        val currentEcpm = parseEcpm(params.impTagId)
        // The cache is bypassed when the requested eCPM is above the stored floor (or no floor is stored)
        val factoryAnswer = (floorPrice == null && currentEcpm != null) || (currentEcpm != null && floorPrice != null && currentEcpm > floorPrice)
        // The request is recorded before the cache branch, so both the cached path and the fetched
        // path count it.
        bidSuccessLogHolder.recordBidRequest(params)
        if (isRewarded && !factoryAnswer) {
            val cachedBidResponse = responseCache.findBid(params.adFormats)
            if (cachedBidResponse != null) {
                val result = BidSuccessResult(
                    bidRequest = bidRequest,
                    bidResponse = cachedBidResponse
                )
                // adFormats cannot be empty here, because findBid returned a bid for one of its
                // entries.
                bidSuccessLogHolder.logBidSuccess(
                    imp = params.impTagId ?: "",
                    adFormat = params.adFormats.first(),
                    result = result
                )
                return result
            }
        }
        val result = bidWebService.fetchBid(bidRequest, params.requestTimeoutMs)
        if (isRewarded && result is BidSuccessResult) {
            // A response is stored as VAST only when both the params and the response have VAST.
            // Otherwise it is stored as INTERSTITIAL when the params have VAST or interstitial,
            // and otherwise under the first requested format, which may be null.
            val adFormat = when {
                params.hasVast() && result.bidResponse.hasVast -> AdFormat.VAST
                params.hasVastOrInterstitial() -> AdFormat.INTERSTITIAL
                else -> params.adFormats.firstOrNull()
            }
            responseCache.storeBid(adFormat, result.bidResponse)
            // The floor is stored under the same format as the bid, so a later getFloorPrice over
            // a list containing that format returns this eCPM.
            if (currentEcpm != null) {
                responseCache.setFloorPrice(adFormat, currentEcpm)
            }
            // This path needs a non-empty adFormats list, or first() throws
            // NoSuchElementException.
            bidSuccessLogHolder.logBidSuccess(
                imp = params.impTagId ?: "",
                adFormat = params.adFormats.first(),
                result = result
            )
        }
        return result
    }
}
