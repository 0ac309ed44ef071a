/*
 * An AdLoader for interstitials: the overrides name the placement, read the interstitial configs
 * from SdkHolder (null when SdkHolder.get() is null), and mark the ad not rewarded. The three
 * callback properties are views onto AdLoader's own fields, so setting either name sets the same
 * callback.
 */
package load

import ad.load.AdLoader
import ad.load.LoadResult
import ads.credentials.AdFormat
import ads.credentials.AdFormatConfig
import ads.credentials.AdNetworkConfig
import android.app.Activity
import app.sdk.SdkHolder
import app.store.AdStore
import solrivia.LoadParams

/**
 * Loads and shows one full-screen interstitial ad.
 */
open class InterstitialLoader(activity: Activity) : AdLoader(activity) {

    var onDisplayed: (() -> Unit)?
        get() = onImpressionCallback
        set(value) {
            onImpressionCallback = value
        }

    var onClicked: (() -> Unit)?
        get() = onClickCallback
        set(value) {
            onClickCallback = value
        }

    var onClosed: (() -> Unit)?
        get() = onCloseCallback
        set(value) {
            onCloseCallback = value
        }

    var onShowFailed: ((String) -> Unit)? = null
        set(value) {
            field = value
            // Adapts the String callback to AdLoader's error callback by passing
            // reason.toString(); setting null clears both.
            onErrorCallback = value?.let { failed -> { reason: Any -> failed(reason.toString()) } }
        }

    fun load(loadParams: LoadParams, callback: (LoadResult) -> Unit) {
        // Casts loadAd's result to LoadResult, so a result of another type throws
        // ClassCastException.
        loadAd(loadParams) { result -> callback(result as LoadResult) }
    }

    override fun createStore(): AdStore = AdStore.create()

    override fun getPlacementName(): String = AdFormat.INTERSTITIAL.value

    override fun getBidInfo(): AdFormatConfig? = SdkHolder.get()?.interstitialAdFormatConfig

    override fun getLoadInfo(): AdNetworkConfig? = SdkHolder.get()?.getInterstitialAdFormatList()

    override fun isRewarded(): Boolean = false
}
