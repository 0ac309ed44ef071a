/*
 * Only adFormats is required. Every other field defaults to null, or to false for isRewarded, and
 * null means the value was not given. Both helpers read adFormats alone.
 */
package ads.bid

/**
 * What one bid request is built from.
 */
data class BidParams(
    val adFormats: List<AdFormat>,
    val isRewarded: Boolean = false,
    val impTagId: String? = null,
    val adSize: AdSize2? = null,
    val countryAlpha3: String? = null,
    val ip: String? = null,
    val bidFloor: Double? = null,
    val privacyParams: AdSignal? = null,
    val userId: String? = null,
    val testCreativeId: Int? = null,
    val testMode: Boolean? = null,
    val testGaid: String? = null,
    val publisherId: String? = null,
    val ext: Map<String, String>? = null,
    val requestTimeoutMs: Long? = null,
    val age: Int? = null,
    val gender: String? = null,
    val interests: List<String>? = null,
) {
    fun hasVast(): Boolean = AdFormat.VAST in adFormats

    /**
     * For [BANNER, INTERSTITIAL], hasVast is false but this is true.
     */
    fun hasVastOrInterstitial(): Boolean = hasVast() || AdFormat.INTERSTITIAL in adFormats
}
