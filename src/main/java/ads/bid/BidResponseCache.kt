/*
 * Keeps bid responses and floor prices in concurrent maps keyed by the string form of a format.
 * Each stored bid is written by its own coroutine on a Default-dispatcher scope, which later
 * removes it and first runs any expiration callback registered for its key. Lookups walk the
 * requested formats in order and return the first hit, so list order sets priority. Floor prices
 * are written synchronously and have no expiry here.
 */
package ads.bid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import fenvavex.response.BidResponse as Bid2

open class BidResponseCache(
    private val timeoutMillis: Long = 60_000L,
) : BidCache {

    private val bidResponses: MutableMap<String, Bid2> = ConcurrentHashMap<String, Bid2>()
    private val expirationCallbacks: MutableMap<String, (AdFormat?) -> Unit> =
        ConcurrentHashMap<String, (AdFormat?) -> Unit>()
    private val scope = CoroutineScope(Dispatchers.Default)
    private var floorPrices: MutableMap<String, Double> = ConcurrentHashMap<String, Double>()

    override fun storeBid(adFormat: AdFormat?, bidResponse: Bid2) {
        scope.launch {
            // A null adFormat produces the key "null".
            val key = adFormat.toString()
            bidResponses[key] = bidResponse

            // Eviction happens timeoutMillis after this store call, which is 60 seconds by
            // default.
            delay(timeoutMillis)
            expirationCallbacks.remove(key)?.invoke(adFormat)
            bidResponses.remove(key)
        }
    }

    override suspend fun findBid(adFormats: List<AdFormat>): Bid2? {
        // Returns the response for the first format that has one, and null for an empty list.
        return withContext(scope.coroutineContext) {
            adFormats.firstNotNullOfOrNull { format ->
                val key = format.toString()
                if (bidResponses.containsKey(key)) {
                    bidResponses[key]
                } else {
                    null
                }
            }
        }
    }

    override fun removeBids(adFormats: List<AdFormat>) {
        scope.launch {
            adFormats.forEach { format ->
                bidResponses.remove(format.toString())
            }
        }
    }

    override fun setFloorPrice(adFormat: AdFormat?, price: Double) {
        floorPrices[adFormat.toString()] = price
    }

    /**
     * For example, with floors {INTERSTITIAL=2.0} and formats [VAST, INTERSTITIAL], it returns
     * 2.0, returning as soon as a format with a floor is found.
     */
    override fun getFloorPrice(adFormats: List<AdFormat>): Double? {
        adFormats.forEach { format ->
            val key = format.toString()
            if (floorPrices.containsKey(key)) {
                return floorPrices[key]
            }
        }
        return null
    }
}
