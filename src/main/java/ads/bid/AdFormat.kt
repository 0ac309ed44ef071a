/*
 * Declaration order sets each constant's ordinal, and NONE is a value like the rest.
 */
package ads.bid

/**
 * The formats a bid request asks for; their names key the bid cache.
 */
enum class AdFormat {
    BANNER,
    INTERSTITIAL,
    VAST,
    NATIVE,
    NONE,
}
