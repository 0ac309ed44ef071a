/*
 * Requests a bid for interstitial and VAST formats and, when the bid clears the placement's floor,
 * renders it through an EventBase session, logging every stage and forwarding it to caller
 * callbacks. loadAd runs requestBid, which waits for SDK start-up, injects the services, builds
 * BidParams and calls the bid loader. A winning bid starts startBidCoroutine, which applies
 * rendering settings to the store, then creates and attaches a session on the main thread. The
 * session's hooks drive the report methods, which time events with two stopwatches. show waits for
 * that attach and shows only after reportLoad has set attached.
 */
package ad.load

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.bid.AdFormat
import ads.bid.AdSize2
import ads.bid.BidCache
import ads.bid.BidLoader
import ads.bid.BidParams
import ads.bid.DeviceDataService
import ads.credentials.AdEvent
import ads.credentials.AdFormatConfig
import ads.credentials.AdNetworkConfig
import ads.credentials.BidConfig
import ads.credentials.HeadersType
import ads.credentials.AdFormat as PlacementType
import ads.credentials.SdkConfig
import ads.credentials.SdkLog
import ads.credentials.Stopwatch
import app.bid.BidResult
import app.bid.BidSuccessResult
import app.bid.HttpErrorResult
import app.log.Logger
import solrivia.ResponseData as AdResult
import solrivia.SolriviaSdk as SdkInitializer
import solrivia.getBidFloor
import solrivia.isEcpmAbove
import solrivia.sendBurl
import solrivia.CredentialsLoader
import solrivia.DefaultValues
import solrivia.DeviceInfo
import solrivia.LoadParams
import solrivia.SdkResult
import solrivia.TargetType
import com.solrivia.mobile.legacy.api.exceptions.AdException
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference
import java.util.UUID
import javax.inject.Inject
import fenvavex.response.BidResponse
import app.preload.EventBuilder
import events.createErrorEvent
import events.createEvent
import app.store.AdStore
import app.request.BidRequestFactory
import app.sdk.SdkHolder

/**
 * Subclasses supply the store, placement name, bid and load configs, and the rewarded flag; this
 * class owns bidding, session wiring and event logging.
 */
abstract class AdLoader(activity: Activity) {

    companion object {
        private val LOG_TAG: String = AdLoader::class.java.simpleName
    }

    /**
     * Held weakly, so every use checks for null and reports an error or warning when the Activity
     * is gone.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * Bid setup and burl sends run here on IO; anything touching the Activity or session switches
     * to Main.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Computed once on first use, so every event this loader logs carries the same id. Falls back
     * to a random UUID when there is no bid info or providersString is null.
     */
    private val bidIdentifier: String by lazy { createBidIdentifier() }

    /**
     * Created through the subclass on first access, then shared by the rendering settings and the
     * ad policy.
     */
    private val store: AdStore by lazy { createStore() }

    /**
     * Used both as the requested ad formats and as the keys whose cached bids are dropped on show
     * or load error.
     */
    private val placements: List<AdFormat> = listOf(AdFormat.INTERSTITIAL, AdFormat.VAST)

    /**
     * The lateinit services are filled by injectService inside requestBid; touching them before a
     * request has injected them throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deviceDataService: DeviceDataService

    @Inject
    lateinit var bidService: BidLoader

    @Inject
    lateinit var responseCache: BidCache

    @Inject
    lateinit var logService: HeadersType

    @Inject
    lateinit var testModeHelper: TargetType

    /**
     * Started in requestBid and read and reset when the BID event is logged.
     */
    @Inject
    lateinit var durationBid: Stopwatch

    /**
     * Started right before attach and read and reset when the LOAD result, or the missing-Activity
     * error, is logged.
     */
    @Inject
    lateinit var durationLoad: Stopwatch

    /**
     * Replaced by each successful load; only the newest session is shown or cancelled.
     */
    private var activeSession: EventBase? = null

    /** The attach that the last successful load started, and whether its session loaded. */
    private var attachJob: Job? = null
    /**
     * Reset to false on Main before each new attach and set true only by reportLoad; show() relies
     * on this flag.
     */
    private var attached = false

    var onLoadedCallback: (() -> Unit)? = null
        private set
    var onImpressionCallback: (() -> Unit)? = null
    var onErrorCallback: ((Any) -> Unit)? = null
    var onClickCallback: (() -> Unit)? = null
    /**
     * Open so a subclass can override how the close callback is stored.
     */
    open var onCloseCallback: (() -> Unit)? = null

    abstract fun createStore(): AdStore
    protected abstract fun getPlacementName(): String
    protected abstract fun getBidInfo(): AdFormatConfig?
    protected abstract fun getLoadInfo(): AdNetworkConfig?
    protected abstract fun isRewarded(): Boolean

    /**
     * Example: bid info present with providersString set yields that string; otherwise a new UUID
     * string.
     */
    private fun createBidIdentifier(): String {
        val bidInfo = getBidInfo()
        return bidInfo?.providersString ?: UUID.randomUUID().toString()
    }

    /**
     * Runs on the IO scope: logs the BID success first, then fills the store from the SDK's
     * rendering config before any session exists.
     */
    private fun startBidCoroutine(bidData: BidSuccessResult): Job {
        return scope.launch {
            sendBidReport(bidData)
            val sdkConfig: SdkConfig? = SdkHolder.get()
            // The config's close delay wins; only when it is null does the load config's end-card
            // delay apply. Example: closeDelay null, endCardCloseDelay 5 gives setBidTimeout(5).
            val bidConfig: BidConfig? = sdkConfig?.resolvedRendering
            (bidConfig?.closeDelay ?: getLoadInfo()?.endCardCloseDelay)
                ?.let { store.setBidTimeout(it) }
            // The value is inverted: soundOn true calls setShowCloseButton(false); a null soundOn
            // leaves the store unchanged.
            bidConfig?.soundOn?.let { store.setShowCloseButton(!it) }
            // The skip delay is picked by placement name; any name other than interstitial or
            // rewarded leaves the show timeout unset.
            when (getPlacementName()) {
                PlacementType.INTERSTITIAL.value -> bidConfig?.interstitialSkipDelay
                PlacementType.REWARDED.value -> bidConfig?.rewardedSkipDelay
                else -> null
            }?.let { store.setShowTimeout(it) }
            bidConfig?.cta?.let { store.setAutoPreload(it) }

            val bid: BidResponse = bidData.bidResponse
            // Built after the settings above are written, and handed the same store.
            val adPolicy = BidRequestFactory.createPolicy(bid, store)
            EventBuilder().prepare(adPolicy)

            withContext(Dispatchers.Main) {
                val context: Activity? = activityRef.get()
                // With the Activity gone, the show failure is logged as 30001 and the error
                // callback fires; attached stays false, so a later show() reports that no ad is
                // loaded.
                if (context == null) {
                    logService.log(
                        SdkLog.createEvent(
                            bidId = bidIdentifier,
                            adType = getPlacementName(),
                            eventName = AdEvent.SHOW,
                            result = bidData,
                            appId = SdkHolder.get()?.appId,
                            error = SdkLog.Error(30001, "Activity is null")
                        )
                    )
                    durationLoad.reset()
                    onErrorCallback?.invoke("Activity is null")
                    return@withContext
                }

                // Only AdException is caught here; other exceptions propagate out of the
                // coroutine.
                try {
                    activeSession = EventBase(context)

                    // All hooks are registered before attach is called at the end of this block.
                    activeSession?.let { session ->
                        session.onLoad { reportLoad(bidData) }
                        session.onClick { reportClick(bidData) }
                        session.onClose { reportClose(bidData) }
                        session.onLoadError { message: String ->
                            reportLoadError(bidData, message)
                        }
                        session.onShow { showAd(bidData, bid) }
                        session.onOpenClickUrl { openClickUrl(bidData) }
                        // The session asks for closability through this hook rather than reading
                        // the config itself.
                        session.onIsClosable { isClosable() }
                    }

                    // Started just before attach, so the LOAD duration spans attach until onLoad
                    // or onLoadError.
                    durationLoad.start()
                    activeSession?.attach(store, adPolicy)
                } catch (error: AdException) {
                    onErrorCallback?.invoke(error.message ?: error.toString())
                }
            }
        }
    }

    /**
     * A missing SDK config, or a null closable value, counts as closable.
     */
    private fun isClosable(): Boolean {
        return SdkHolder.get()?.closable ?: true
    }

    /**
     * Logs the BID event with time since durationBid.start() in requestBid, then resets the
     * stopwatch.
     */
    private fun sendBidReport(bidResult: BidSuccessResult) {
        logService.log(
            SdkLog.createEvent(
                bidId = bidIdentifier,
                adType = getPlacementName(),
                eventName = AdEvent.BID,
                result = bidResult,
                appId = SdkHolder.get()?.appId,
                duration = durationBid.elapsedMillis(),
            )
        )
        durationBid.reset()
    }

    /**
     * Same shape as sendBidReport but with an error code; used for null bids (10002), low prices
     * (402) and HTTP errors.
     */
    private fun sendBidError(code: Int, message: String, bid: BidResult) {
        logService.log(
            SdkLog.createErrorEvent(
                bidId = bidIdentifier,
                adType = getPlacementName(),
                eventName = AdEvent.BID,
                result = bid,
                appId = SdkHolder.get()?.appId,
                duration = durationBid.elapsedMillis(),
                error = SdkLog.Error(code, message)
            )
        )
        durationBid.reset()
    }

    /**
     * Sets attached before logging and before the loaded callback, so a show() that runs
     * afterwards will present the session.
     */
    private fun reportLoad(bidResult: BidSuccessResult) {
        attached = true
        logService.log(
            SdkLog.createEvent(
                bidId = bidIdentifier,
                adType = getPlacementName(),
                eventName = AdEvent.LOAD,
                result = bidResult,
                appId = SdkHolder.get()?.appId,
                duration = durationLoad.elapsedMillis(),
            )
        )
        durationLoad.reset()
        onLoadedCallback?.invoke()
    }

    private fun reportClick(bidResult: BidSuccessResult) {
        logService.log(
            SdkLog.createEvent(
                bidId = bidIdentifier,
                adType = getPlacementName(),
                eventName = AdEvent.CLICK,
                result = bidResult,
                appId = SdkHolder.get()?.appId,
            )
        )
        onClickCallback?.invoke()
    }

    /**
     * Logged without a duration; only the close callback follows.
     */
    private fun reportClose(bidResult: BidSuccessResult) {
        logService.log(SdkLog.createEvent(
            bidId = bidIdentifier,
            adType = getPlacementName(),
            eventName = AdEvent.CLOSE,
            result = bidResult,
            appId = SdkHolder.get()?.appId,
        ))
        onCloseCallback?.invoke()
    }

    /**
     * Drops cached bids for both formats, then logs the same failure twice: as LOAD with 20001 and
     * as SHOW with 30002, sharing the id, duration and result.
     */
    private fun reportLoadError(bidResult: BidSuccessResult, message: String) {
        responseCache.removeBids(placements)

        val loadEvent = SdkLog.createEvent(
            bidId = bidIdentifier,
            adType = getPlacementName(),
            eventName = AdEvent.LOAD,
            result = bidResult,
            appId = SdkHolder.get()?.appId,
            duration = durationLoad.elapsedMillis(),
            error = SdkLog.Error(20001, message)
        )
        durationLoad.reset()

        logService.log(loadEvent)
        logService.log(
            loadEvent.copy(
                error = SdkLog.Error(30002, message),
                eventName = AdEvent.SHOW.value
            )
        )

        // A null bid id appears as the text null inside the quotes of the error message.
        val bidId: String? = bidResult.bidResponse.bid?.id
        onErrorCallback?.invoke(
            "error: $message. requestId=${bidResult.bidRequest.id}, bidId=\"$bidId\""
        )
    }

    /**
     * Cached bids are dropped as soon as the ad is shown; the burl result then decides how the
     * impression is logged.
     */
    private fun showAd(bidResult: BidSuccessResult, bidResponse: BidResponse) {
        responseCache.removeBids(placements)
        val showEvent = SdkLog.createEvent(
            bidId = bidIdentifier,
            adType = getPlacementName(),
            eventName = AdEvent.SHOW,
            result = bidResult,
            appId = SdkHolder.get()?.appId
        )
        logService.log(showEvent)
        // Runs on the IO scope, so the impression callback is invoked on a background thread, not
        // on Main.
        scope.launch {
            val result = sendBurl(bidResponse)
            when (result) {
                is SdkResult.Success -> {
                    onImpressionCallback?.invoke()
                    logService.log(
                        showEvent.copy(
                            eventName = AdEvent.IMP.value
                        )
                    )
                }

                is SdkResult.Error ->
                    logService.log(
                        showEvent.copy(
                            eventName = AdEvent.IMP.value,
                            error = SdkLog.Error(result.code, result.message)
                        )
                    )
            }
        }
    }

    private fun openClickUrl(bidResult: BidSuccessResult) {
        // Without a resolved URL the method returns with nothing logged.
        val clickUrl: String = bidResult.bidResponse.bid?.resolvedNUrl ?: return
        val context: Activity? = activityRef.get()
        if (context != null && !context.isFinishing) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(clickUrl)
                }

                // Any exception while resolving is treated as having no handler.
                var canHandle = false
                try {
                    canHandle = intent.resolveActivity(
                        context.packageManager
                    ) != null
                } catch (e: Exception) {
                    // ignore
                }

                // startActivity is attempted only when an activity resolved; every failure path
                // just logs a warning with the URL.
                if (canHandle) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.warnWithTag(
                            LOG_TAG,
                            "Unable to open click url $clickUrl. " +
                                    "Activity is not found"
                        )
                    } catch (error: Exception) {
                        Logger.warnWithTag(
                            LOG_TAG,
                            "Unable to open click url $clickUrl. " +
                                    "Error: ${error.message}"
                        )
                    }
                } else {
                    Logger.warnWithTag(
                        LOG_TAG,
                        "Unable to open click url $clickUrl. " +
                                "No apps can handle the intent"
                    )
                }
            } catch (error: Exception) {
                Logger.warnWithTag(
                    LOG_TAG,
                    "Unable to open click url $clickUrl. Error: ${error.message}"
                )
            }
        } else {
            Logger.warnWithTag(
                LOG_TAG,
                "Unable to open click url $clickUrl. " +
                        "Activity is null or finishing"
            )
        }
    }

    /**
     * Returns LoadError or LoadSuccess typed as Any; each step that fails returns early with a
     * LoadError instead of throwing.
     */
    suspend fun requestBid(loadParams: LoadParams): Any = withContext(Dispatchers.IO) {
        try {
            // Returns a LoadError when awaiting the SDK throws IllegalStateException; the services
            // are injected only once this wait has finished.
            SdkInitializer.awaitSdk()
        } catch (e: IllegalStateException) {
            return@withContext LoadError("Sample SDK not initialized")
        }

        // When the component is null, injection is skipped, and the lateinit services below are
        // used uninitialised.
        CredentialsLoader.component?.injectService(this@AdLoader)

        val sdkConfig: SdkConfig? = SdkHolder.get()
        val adInfo: AdNetworkConfig? = getLoadInfo()
        adInfo?.applyTimeouts()

        // The full screen size is sent as the ad size.
        val screenAdSize: Pair<Int, Int> =
            deviceDataService.getScreenSize()
        val width: Int = screenAdSize.component1()
        val height: Int = screenAdSize.component2()

        val bidParams = BidParams(
            adFormats = placements,
            isRewarded = isRewarded(),
            impTagId = loadParams.placementName,
            adSize = AdSize2(
                width,
                height
            ),
            countryAlpha3 = sdkConfig?.countryAlpha3,
            ip = sdkConfig?.ip,
            bidFloor = loadParams.bidFloor,
            privacyParams = loadParams.privacyParams?.toConfig(),
            userId = loadParams.userId
                ?: activityRef.get()?.let { context: Activity ->
                    DeviceInfo.getOrCreateUserId(context)
                },
            testCreativeId = loadParams.testCreativeId,
            testMode = testModeHelper.matches(loadParams.testMode)
                ?: sdkConfig?.testMode,
            testGaid = loadParams.testGaid,
            publisherId = adInfo?.publisherId,
            ext = adInfo?.fenvaVexExt,
            requestTimeoutMs = adInfo?.bidRequestTMaxMillis,
            age = loadParams.age ?: DefaultValues.age(),
            gender = loadParams.gender ?: DefaultValues.gender(),
            interests = loadParams.interests ?: DefaultValues.interests()
                .takeIf { it.isNotEmpty() }?.toList()
        )
        Logger.debug("test mode ${loadParams.testMode}")

        // Started right before the network call so the BID duration covers only loadBid.
        durationBid.start()

        when (
            val result = bidService.loadBid(
                params = bidParams,
                isRewarded = sdkConfig?.useBidFloorCache == 1
            )
        ) {
            is BidSuccessResult -> {
                // A filled response with no winning bid is logged as 10002 and never reaches
                // rendering.
                if (result.bidResponse.bid == null) {
                    sendBidError(
                        10002,
                        "Bid filled, but winningBid is null",
                        result
                    )
                    LoadError(
                        "Winning bid is null. requestId=" +
                                "\"${result.bidRequest.id}\""
                    )
                } else {
                    // With no load config the floor passed to isEcpmAbove is null.
                    val bidFloor = adInfo?.run {
                        getBidFloor(this, loadParams.placementName)
                    }
                    val isHighPrice: Boolean = isEcpmAbove(
                        result.bidResponse,
                        bidFloor
                    )

                    // Only a bid whose eCPM is above the floor is rendered; anything else is
                    // logged as 402.
                    if (isHighPrice) {
                        // Switches to Main so resetting attached and storing the job happen on the
                        // same thread that show() reads them from.
                        withContext(Dispatchers.Main) {
                            attached = false
                            attachJob = startBidCoroutine(result)
                        }
                        // Returned as soon as the attach coroutine is launched, before the ad has
                        // loaded; price and ids come from the winning bid.
                        LoadSuccess(
                            AdResult(
                                result.bidResponse.bid?.price,
                                result.bidRequest.id,
                                result.bidResponse.bid?.id
                            )
                        )
                    } else {
                        sendBidError(
                            402,
                            "Bid filled, but actual price is lower " +
                                    "than bidFloor. {placementName: ${loadParams.placementName}," +
                                    " price: ${result.bidResponse.bid?.price}, " +
                                    "cpv: ${adInfo?.cpv}}",
                            result
                        )
                        LoadError(
                            "No fill for price floor ${loadParams.placementName}. " +
                                    "requestId=\"${result.bidRequest.id}\", " +
                                    "bidId=\"${result.bidResponse.bid?.id}\", cpv=${adInfo?.cpv}"
                        )
                    }
                }
            }

            is HttpErrorResult -> {
                // The mapped code goes to the log; the caller only gets the error text and request
                // id.
                sendBidError(
                    result.mappedCode,
                    result.error,
                    result
                )
                LoadError(
                    "error: ${result.error}. requestId=" +
                            "\"${result.bidRequest.id}\""
                )
            }
        }
    }

    fun loadAd(
        loadParams: LoadParams,
        callback: (Any) -> Unit
    ) {
        // Each call starts its own Main-thread coroutine, so the callback always receives the
        // LoadSuccess or LoadError result on Main.
        CoroutineScope(Dispatchers.Main).launch {
            val result = requestBid(loadParams)
            callback(result)
        }
    }

    /**
     * Shows the ad of the last successful load once its session is attached; where none attached,
     * the show failure goes to the error callback.
     */
    fun show() {
        // join waits for the latest attach coroutine to finish; with no load yet, attachJob is
        // null, join is skipped and the error callback fires.
        CoroutineScope(Dispatchers.Main).launch {
            attachJob?.join()
            if (attached) activeSession?.show() else onErrorCallback?.invoke("No ad is loaded")
        }
    }

    /**
     * Does nothing when no session has been created.
     */
    fun cancelSession() {
        activeSession?.cancel()
    }
}
