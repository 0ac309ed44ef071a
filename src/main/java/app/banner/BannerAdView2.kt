/*
 * Shows a single banner ad: it requests a bid, checks it against a price floor, renders it as a
 * native or web view inside this layout, and reports each step both to the host through callbacks
 * and to the event log. `loadBanner` or `fetchBid` starts the work on `Dispatchers.Default` and
 * then hands a winning bid to `startBidRequest`. That method builds a fresh `config` and policy
 * and creates the renderer on the main thread. The renderer's callbacks then lead to
 * `bindAttachListener`, which sends the show and impression events once the view is attached to a
 * window. Two stopwatches are shared across these steps and restarted or reset as they go:
 * `durationBid` runs from the bid request to bid logging, and `durationLoad` runs from renderer
 * creation to load logging.
 */
package app.banner

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ads.bid.AdFormat
import ads.bid.AdSize2
import ads.bid.BidCache
import ads.bid.BidLoader
import ads.bid.BidParams
import ads.credentials.AdEvent
import ads.credentials.HeadersType
import ads.credentials.LogTracker
import ads.credentials.SdkLog
import ads.credentials.Stopwatch
import app.bid.BidResult
import app.bid.BidSuccessResult
import app.bid.HttpErrorResult
import K3.CloseEventReceiver
import ad.load.LoadError
import ad.load.LoadResult
import ad.load.LoadSuccess
import banner.BannerSize
import events.createErrorEvent
import events.createEvent
import app.layout.DensityUtils
import app.log.Logger
import app.policy.AdPolicy
import app.preload.EventBuilder
import app.request.BidRequestFactory
import app.sdk.SdkHolder
import app.store.AdStore
import app.tracking.BannerTracker
import solrivia.ResponseData as AdResult
import solrivia.getBidFloor
import solrivia.isEcpmAbove
import solrivia.sendBurl
import solrivia.CredentialsLoader
import solrivia.DeviceInfo
import solrivia.LoadParams
import solrivia.SolriviaSdk as SdkInitializer
import solrivia.SdkResult
import solrivia.TargetType
import com.solrivia.mobile.legacy.api.exceptions.AdException
import com.solrivia.mobile.views.NativeBannerView
import com.solrivia.mobile.views.WebBannerView
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The host sets the public callbacks and then calls `loadBanner` or `fetchBid`. The outcome of
 * rendering arrives later through `onLoaded` or `onFailed`, not through the returned result.
 */
class BannerAdView2(context: Context) : FrameLayout(context) {

    var onLoaded: (() -> Unit)? = null
    var onDisplayed: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onClosed: (() -> Unit)? = null
    /**
     * Each failure string carries the error text plus the request id, and the bid id where one
     * exists, e.g. `error: timeout. requestId=r1, bidId="b1"`.
     */
    var onFailed: ((String) -> Unit)? = null

    /**
     * This store is replaced on every `startBidRequest` run, and the new instance is shared by the
     * policy, the renderer and the close receiver's TTL.
     */
    private var config = AdStore.create()
    /**
     * This holds the bid whose show and impression events still wait for the view to attach; it is
     * cleared before logging so that one bind logs at most once.
     */
    private var pendingRequest: BidSuccessResult? = null
    private var attachListener: OnAttachStateChangeListener? = null
    /**
     * This points at the `destroy` method of the most recently created banner view.
     */
    private var destroyHandle: (() -> Unit)? = null

    /**
     * Coroutines launched here, including the show/impression logging, run on the default
     * dispatcher rather than the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val allowedFormats = listOf(AdFormat.BANNER)

    /**
     * The id is computed on first use and then kept for this view's lifetime: it uses the SDK's
     * `providersString` when present, otherwise a random UUID.
     */
    private val sessionId by lazy { generateSessionId() }

    /**
     * These services must be assigned before `fetchBid` reads them; reading an unassigned
     * `lateinit` property throws `UninitializedPropertyAccessException`.
     */
    lateinit var responseCache: BidCache
    lateinit var bidService: BidLoader
    lateinit var logService: HeadersType
    lateinit var sessionLoggerService: LogTracker
    lateinit var testModeHelper: TargetType
    lateinit var durationBid: Stopwatch
    lateinit var durationLoad: Stopwatch

    /**
     * This is the web renderer's success path. Cached banner bids are dropped, and the load is
     * logged, which resets `durationLoad`. Only then is the view inserted and the host notified,
     * and finally the attach binding logs the display.
     */
    private fun onBannerLoaded(result: BidSuccessResult, params: BidParams, adView: View) {
        responseCache.removeBids(allowedFormats)
        logLoad(result)
        addBannerView(params, result, adView)
        onLoaded?.invoke()
        bindAttachListener(result)
    }

    private fun onBannerLoadError(result: BidSuccessResult, exception: AdException) {
        responseCache.removeBids(allowedFormats)
        // The fallback text applies only to the logged events.
        val message = exception.message ?: "onFailedToLoad"
        logLoadError(20001, message, result)
        logShowError(30002, message, result)
        onFailed?.invoke("error: " + exception.message + ". requestId=" + result.bidRequest
            .id + ", bidId=\"" + result.bidResponse.bid?.id + "\"")
    }

    private fun onBannerClicked(result: BidSuccessResult, destinationUrl: String?) {
        logClick(result, destinationUrl)
        onClicked?.invoke()
    }

    private fun onClosedCallback() {
        onClosed?.invoke()
    }

    /**
     * Only the exact browser-close action forwarded by `CloseEventReceiver` triggers `onClosed`;
     * any other action is ignored.
     */
    private fun onCloseRequested(action: String) {
        if ("com.solrivia.mobile.legacy.rendering.browser.close" == action) onClosed?.invoke()
    }

    @Throws(AdException::class)
    private fun createNativeView(params: BidParams, result: BidSuccessResult, policy: AdPolicy) {
        val nativeView = NativeBannerView(context, config)
        nativeView.onLoaded = {
            logLoad(result)
            onLoaded?.invoke()
        }
        // For native ads, the attach binding and cache removal happen on display rather than on
        // load.
        nativeView.onDisplayed = { onDisplayedCallback(result) }
        nativeView.onLoadFailed = { message -> onLoadFailedString(result, message) }
        nativeView.onClickThroughOpened = { onClickThroughOpened(result) }
        nativeView.onClickThroughClosed = { onClickThroughClosed() }
        nativeView.videoPlayerClick = true
        nativeView.load(config, policy)
        addBannerView(params, result, nativeView)
        destroyHandle = nativeView::destroy
    }

    /**
     * This mirrors `onBannerLoadError` for renderers that report failure as plain text instead of
     * an `AdException`.
     */
    private fun onLoadFailedString(result: BidSuccessResult, message: String) {
        responseCache.removeBids(allowedFormats)
        logLoadError(20001, message, result)
        logShowError(30002, message, result)
        onFailed?.invoke("error: " + message + ". requestId=" + result.bidRequest
            .id + ", bidId=\"" + result.bidResponse.bid?.id + "\"")
    }

    private fun onClickThroughOpened(result: BidSuccessResult) {
        logClick(result, null)
        onClicked?.invoke()
    }

    private fun onClickThroughClosed() {
        onClosed?.invoke()
    }

    private fun onDisplayedCallback(result: BidSuccessResult) {
        responseCache.removeBids(allowedFormats)
        bindAttachListener(result)
    }

    /**
     * A SHOW event is logged first, then the win URL is sent. On success, `onDisplayed` fires and
     * an IMP copy of the event is logged. On error, the IMP copy carries the error code and
     * message, and `onDisplayed` is not called.
     */
    private suspend fun logShowAndImpression(result: BidSuccessResult) {
        val event = SdkLog.createEvent(
                sessionId,
            "banner", AdEvent.SHOW, result,
            SdkHolder.get()?.appId,
            durationBid.elapsedMillis()
        )
        logService.log(event)
        val bidResponse = result.bidResponse
        val sendBurlResult = sendBurl(bidResponse)
        when (sendBurlResult) {
            is SdkResult.Success -> {
                onDisplayed?.invoke()
                logService.log(event.copy(eventName = AdEvent.IMP.value))
            }
            is SdkResult.Error -> {
                logService.log(
                    event.copy(
                        error = SdkLog.Error(
                            sendBurlResult.code, sendBurlResult
                                .message
                        ), eventName = AdEvent.IMP.value
                    )
                )
            }

        }
    }

    private fun dpToPx(dp: Number): Float {
        return DensityUtils.toPixels(dp, context)
    }

    /**
     * The bid is logged and a new store and policy are built off the main thread. The hop to
     * `Dispatchers.Main` is there because Android views must be created on the main thread. Any
     * throwable from creating either renderer is logged as a SHOW error and reported to
     * `onFailed`, and the load stopwatch is reset.
     */
    private fun startBidRequest(params: BidParams, result: BidSuccessResult): Job {
        return scope.launch {
            logBidSuccess(result)
            // The store is replaced before the policy is built, so the policy and the new view
            // share the same instance.
            config = AdStore.create()
            val policy = BidRequestFactory.createPolicy(result.bidResponse, config)
            val eventBuilder = EventBuilder()
            eventBuilder.prepare(policy)
            withContext(Dispatchers.Main) {
                try {
                    // `durationLoad` is stopped by `logLoad` or `logLoadError` once the renderer
                    // reports back.
                    durationLoad.start()
                    if (result.bidResponse.isNative()) {
                        createNativeView(params, result, policy)
                    } else {
                        createWebView(params, result, policy)
                    }
                } catch (e: Throwable) {
                    logService.log(
                        SdkLog.createEvent(
                sessionId,
                            "banner", AdEvent.SHOW, result,
                            SdkHolder.get()?.appId,
                            durationLoad.elapsedMillis(),
                            SdkLog.Error(30001, e.message)
                        )
                    )
                    durationLoad.reset()
                    onFailed?.invoke("error: " + e.message + ". requestId=" + result.bidRequest
                        .id + ", bidId=\"" + result.bidResponse.bid?.id + "\"")
                }
            }
        }
    }

    /**
     * Bid failures are logged with `createErrorEvent`, and the bid stopwatch is reset so the next
     * request starts from zero.
     */
    private fun logBidError(sdkError: Int, errorMessage: String, result: BidResult) {
        logService.log(
            SdkLog.createErrorEvent(
                sessionId,
                "banner", AdEvent.BID, result,
                SdkHolder.get()?.appId,
                durationBid.elapsedMillis(),
                SdkLog.Error(sdkError, errorMessage)
            )
        )
        durationBid.reset()
    }

    /**
     * Called at the start of `startBidRequest`, this makes the BID duration span from
     * `durationBid.start()` in `fetchBid` until rendering begins.
     */
    private fun logBidSuccess(result: BidSuccessResult) {
        logService.log(
            SdkLog.createEvent(
                sessionId,
                "banner", AdEvent.BID, result,
                SdkHolder.get()?.appId,
                durationBid.elapsedMillis()
            )
        )
        durationBid.reset()
    }

    /**
     * Clicks carry no duration; the two nulls fill the duration and error slots before the
     * destination URL.
     */
    private fun logClick(result: BidSuccessResult, destinationUrl: String?) {
        logService.log(
            SdkLog.createEvent(
                sessionId,
                "banner", AdEvent.CLICK, result,
                SdkHolder.get()?.appId,
                null, null, destinationUrl
            )
        )
    }

    private fun logLoad(result: BidSuccessResult) {
        logService.log(
            SdkLog.createEvent(
                sessionId,
                "banner", AdEvent.LOAD, result,
                SdkHolder.get()?.appId,
                durationLoad.elapsedMillis()
            )
        )
        durationLoad.reset()
    }

    private fun logLoadError(sdkError: Int, errorMessage: String, result: BidSuccessResult) {
        logService.log(
            SdkLog.createEvent(
                sessionId,
                "banner", AdEvent.LOAD, result,
                SdkHolder.get()?.appId,
                durationLoad.elapsedMillis(),
                SdkLog.Error(sdkError, errorMessage)
            )
        )
        durationLoad.reset()
    }

    /**
     * Unlike the other error loggers, this one does not reset its stopwatch.
     */
    private fun logShowError(sdkError: Int, errorMessage: String, result: BidSuccessResult) {
        logService.log(
            SdkLog.createErrorEvent(
                sessionId,
                "banner", AdEvent.SHOW, result,
                SdkHolder.get()?.appId,
                durationBid.elapsedMillis(),
                SdkLog.Error(sdkError, errorMessage)
            )
        )
    }

    private fun logDisplay(result: BidSuccessResult) {
        logService.log(
            SdkLog.createEvent(
                sessionId,
                "banner", AdEvent.ON_DISPLAY, result,
                SdkHolder.get()?.appId,
                durationBid.elapsedMillis()
            )
        )
    }

    private fun generateSessionId(): String {
        return SdkHolder.get()?.bannerAdFormatConfig?.providersString ?: UUID.randomUUID()
            .toString()
    }

    /**
     * The request fails with a `LoadError` in four cases: the SDK is not ready, an HTTP error
     * occurs, the winning bid is null, or the price is below the floor. Otherwise rendering is
     * started and a `LoadSuccess` holding price, request id and bid id is returned without waiting
     * for the view to load.
     */
    suspend fun fetchBid(size: BannerSize, config: LoadParams): LoadResult {
        return withContext(Dispatchers.Default) {
            try {
                // Only `IllegalStateException` is turned into a `LoadError`; any other exception
                // from `awaitSdk` propagates to the caller.
                SdkInitializer.awaitSdk()
            } catch (e: IllegalStateException) {
                return@withContext LoadError("Exampleads SDK not initialized")
            }
            // This runs before `durationBid` and the other `lateinit` services are read below.
            CredentialsLoader.component?.injectActivity(this@BannerAdView2)
            val sdk = SdkHolder.get()
            val sdkConfig = sdk?.getBannerAdFormatList()
            durationBid.start()
            sdkConfig?.applyTimeouts()
            val adSize = AdSize2(size.width, size.height)
            val name = config.placementName
            // The helper's match result wins; when it is null, the SDK-wide test flag is used.
            val testMode = testModeHelper.matches(config.testMode) ?: sdk?.testMode
            val params = BidParams(
                adFormats = allowedFormats,
                adSize = adSize,
                bidFloor = config.bidFloor,
                impTagId = name,
                countryAlpha3 = sdk?.countryAlpha3,
                ip = sdk?.ip,
                publisherId = sdkConfig?.publisherId,
                privacyParams = config.privacyParams?.toConfig(),
                testMode = testMode,
                age = config.age,
                gender = config.gender,
                userId = config.userId ?: DeviceInfo.getOrCreateUserId(context),
                requestTimeoutMs = sdkConfig?.bidRequestTMaxMillis,
                ext = sdkConfig?.fenvaVexExt,
            )
            Logger.debug("test mode " + config.testMode)
            // Prebid is enabled only when `useBidFloorCache` is exactly 1; a null SDK gives false.
            val isPrebidEnabled = sdk?.useBidFloorCache == 1
            val bidResult = bidService.loadBid(params, isPrebidEnabled)
            if (bidResult is HttpErrorResult) {
                logBidError(
                    bidResult.mappedCode,
                    bidResult.error,
                    bidResult
                )
                return@withContext LoadError("error: " + bidResult.error + ". requestId=\"" + bidResult.bidRequest.id + "\"")
            }

            // Every non-HTTP-error result is treated as a success here; any other `BidResult`
            // subtype would throw `ClassCastException`.
            val successResult = bidResult as BidSuccessResult
            val bid = successResult.bidResponse.bid

            if (bid == null) {
                logBidError(
                    10002,
                    "Bid filled, but winningBid is null",
                    bidResult
                )
                return@withContext LoadError("Winning bid is null. requestId=\"" + bidResult.bidRequest.id + "\"")
            }

            // A placement floor is looked up only when the SDK returned a banner config.
            val adFormatBidFloor = if (sdkConfig != null) {
                getBidFloor(sdkConfig, name)
            } else {
                null
            }
            if (!isEcpmAbove(successResult.bidResponse, adFormatBidFloor)) {
                logBidError(
                    402,
                    "Bid filled, but actual price is lower than bidFloor. {placementName: " + name + ", price: " + bid.price + ", cpv: " + sdkConfig?.cpv + "}",
                    bidResult
                )
                return@withContext LoadError("No fill for price floor " + name + ". requestId=\"" + bidResult.bidRequest.id + "\", bidId=\"" + bid.id + "\", cpv=" + sdkConfig?.cpv)
            }
            // Only the `launch` call runs on Main, and the returned `Job` continues on `scope`.
            // The success below is therefore returned while rendering is still in progress.
            withContext(Dispatchers.Main) {
                startBidRequest(params, successResult)
            }
            LoadSuccess(AdResult(bid.price, bidResult.bidRequest.id, bid.id))
        }
    }

    /**
     * Any existing child views are cleared so that only one banner is shown. Bid dimensions win
     * over the requested size: with `bid.width` 300 and a requested width of 320, 300 dp is
     * converted to pixels. With neither set, width matches the parent and height wraps the
     * content. A null bid returns before any view is touched.
     */
    private fun addBannerView(params: BidParams, result: BidSuccessResult, adView: View) {
        val bid = result.bidResponse.bid ?: return
        removeAllViews()
        val width = (bid.width ?: params.adSize?.width)?.let { dpToPx(it).toInt() } ?: LayoutParams.MATCH_PARENT
        val height = (bid.height ?: params.adSize?.height)?.let { dpToPx(it).toInt() } ?: LayoutParams.WRAP_CONTENT

        addView(adView, width, height)
    }

    // The show and impression events are sent once the banner is attached to a window
    private fun bindAttachListener(result: BidSuccessResult) {
        // ON_DISPLAY is logged on every bind, before attachment is known.
        logDisplay(result)
        // A previous listener is dropped so that only the latest result waits for attachment.
        attachListener?.let { removeOnAttachStateChangeListener(it) }
        pendingRequest = result
        // The listener removes itself on its first attach, so a later detach and re-attach does
        // not log again.
        attachListener = object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                attachListener = null
                pendingRequest?.let {
                    pendingRequest = null
                    scope.launch {
                        logShowAndImpression(it)
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        }
        // If the view is already attached, no attach event will come, so logging starts now and
        // the unused listener and pending result are discarded.
        if (isAttachedToWindow) {
            attachListener?.let { removeOnAttachStateChangeListener(it) }
            attachListener = null
            pendingRequest = null
            scope.launch {
                logShowAndImpression(result)
            }
        } else {
            attachListener?.let { addOnAttachStateChangeListener(it) }
        }
    }

    /**
     * The web renderer hands back its own view through `onLoaded`, and `onBannerLoaded` adds it
     * then. A close receiver, living for the store's TTL, routes browser-close broadcasts to
     * `onCloseRequested`.
     */
    private fun createWebView(params: BidParams, result: BidSuccessResult, policy: AdPolicy) {
        val bannerTracker = BannerTracker()
        val webView = WebBannerView(context, this@BannerAdView2, bannerTracker)
        webView.onLoaded = { adView -> onBannerLoaded(result, params, adView) }
        webView.onLoadError = { error -> onBannerLoadError(result, error) }
        webView.onClicked = { destinationUrl -> onBannerClicked(result, destinationUrl) }
        webView.onClosed = { onClosedCallback() }

        webView.load(config, policy)
        // Forwards the in-app browser's close broadcast to onClosed
        val receiver = CloseEventReceiver(
            config.ttlMillis,
            CloseEventReceiver.Listener { action -> onCloseRequested(action) }
        )
        receiver.register(context, receiver)
        destroyHandle = webView::destroy
    }

    /**
     * The work runs on a new main-thread scope that is independent of `scope`, so `callback` is
     * invoked on the main thread, while `fetchBid` itself switches to `Dispatchers.Default`.
     */
    fun loadBanner(bannerSize: BannerSize, loadParams: LoadParams, callback: (LoadResult) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = fetchBid(bannerSize, loadParams)
            callback.invoke(result)
        }
    }

}
