package ads.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Rendering settings for ads.
 */
@Serializable
@SerialName("com.solrivia.credentials.Rendering")
data class BidConfig(
    /**
     * Frequency of click-on-close events
     */
    @SerialName("click_on_close_frequency")
    val clickOnCloseFrequency: Double? = 0.0,

    /**
     * Whether sound is enabled
     */
    @SerialName("sound_on")
    val soundOn: Boolean? = false,

    /**
     * Delay before interstitial ad can be skipped
     */
    @SerialName("interstitial_skip_delay")
    val interstitialSkipDelay: Int? = 6,

    /**
     * Delay before rewarded ad can be skipped
     */
    @SerialName("rewarded_skip_delay")
    val rewardedSkipDelay: Int? = 30,

    /**
     * Whether call-to-action button is shown
     */
    @SerialName("cta")
    val cta: Boolean? = true,

    /**
     * Delay before close button appears
     */
    @SerialName("close_delay")
    val closeDelay: Int? = 5,
)
