/*
 * Rewarded variant of InterstitialLoader. It supplies the rewarded placement name and the rewarded
 * format and network configs from SdkHolder, and reports isRewarded as true.
 */
package rewarded

import ads.credentials.AdFormat
import ads.credentials.AdFormatConfig
import ads.credentials.AdNetworkConfig
import android.app.Activity
import app.sdk.SdkHolder
import load.InterstitialLoader

/**
 * Loads and shows one rewarded ad; the reward is granted when the watched ad is closed.
 */
class RewardedLoader(activity: Activity) : InterstitialLoader(activity) {

    var onRewarded: (() -> Unit)? = null

    /**
     * Each read builds a new lambda that calls onRewarded and then the stored callback. Closing
     * therefore grants the reward first, even when no close callback is set, and onRewarded is
     * read at call time.
     */
    override var onCloseCallback: (() -> Unit)? = null
        get() = field.let { closed -> { onRewarded?.invoke(); closed?.invoke() } }

    override fun getPlacementName(): String = AdFormat.REWARDED.value

    override fun getBidInfo(): AdFormatConfig? = SdkHolder.get()?.rewardAdFormatConfig

    override fun getLoadInfo(): AdNetworkConfig? = SdkHolder.get()?.getRewardAdFormatList()

    override fun isRewarded(): Boolean = true
}
