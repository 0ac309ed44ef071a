package ads.credentials

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reward settings for rewarded ads.
 */
@Serializable
@SerialName("com.solrivia.credentials.RewardSettings")
data class RewardSettings(
    /**
     * Callback URL for the reward
     */
    @SerialName("callback_url")
    val callbackUrl: String? = null,

    /**
     * Amount of currency to reward to user
     */
    @SerialName("currency_amount")
    val currencyAmount: String? = null,

    /**
     * Name of the reward currency
     */
    @SerialName("currency_name")
    val currencyName: String? = null
)
