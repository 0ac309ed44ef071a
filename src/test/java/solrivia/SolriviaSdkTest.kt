/*
 * Runs the Solrivia SDK's code under Robolectric, with every Ktor request sent to the local server
 * through LocalEngine. setUp resets the server, builds a plain Activity and waits for
 * SolriviaSdk.init to report, so each test begins with the SDK started. Robolectric's main looper
 * runs only when idled, so tests wait with pump(), which idles it until a value appears. Suspend
 * calls go through run(), which starts them on Dispatchers.IO and pumps until they finish. Tests
 * that need a failing server call server.answer with status 500 for a path.
 */
package solrivia

import ad.load.LoadError
import ad.load.LoadResult
import ad.load.LoadSuccess
import ads.credentials.SdkLog
import ads.credentials.SdkPlatform
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebView
import app.banner.BannerAdView2
import app.context.config.DeviceStateProvider
import app.context.config.SamplingDeciderImpl
import app.context.config.SdkInfoSource
import app.context.config.SharedPrefsConfigStore
import app.context.config.UserMetricsStoreImpl
import app.di.Components
import app.di.CoreModule
import app.json.JsonProvider
import app.json.LogEvent
import app.json.sharedJson
import app.provider.ServiceModule
import app.store.AdStore
import banner.BannerSize
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import com.solrivia.ads.adapter.admob.SolriviaMediationAdapter
import K3.IdentifiedReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonObject
import load.InterstitialLoader
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rewarded.RewardedLoader

/** The Solrivia SDK's jobs against the local server (see LocalEngine). */
@RunWith(RobolectricTestRunner::class)
class SolriviaSdkTest {
    /**
     * JUnit makes a new instance per test, so these are read again for each test.
     */
    private val server = LocalServer.start()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        server.reset()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // started is set by the init callback, and pump() returns once it is non-null, whatever
        // the InitResult says.
        var started: InitResult? = null
        SolriviaSdk.init(app, InitParams(SdkPlatform.ANDROID)) { started = it }
        pump { started }
    }

    @Test
    fun startUpLoadsAndKeepsTheCredentials() {
        assertTrue(SolriviaSdk.isInitialized())
        // run() rethrows anything awaitSdk throws, which fails the test.
        run { SolriviaSdk.awaitSdk() }
        val result = run { CredentialsLoader(app, SdkPlatform.ANDROID).loadCredentials() }
        assertEquals("192.0.2.10", (result as CredentialsLoader.CredentialsSuccess).credentialsResponse.ip)
        // last() is the newest credentials request. The formats must appear as repeated format
        // parameters in the order banner, interstitial, reward, native.
        val query = server.requests(CREDENTIALS).last().query
        assertTrue(query, query.contains("platform=android") && query.contains("format=banner&format=interstitial&format=reward&format=native"))
    }

    @Test
    fun credentialsFallBackToTheCacheWhenTheServerFails() {
        // The first load succeeds against the server. After the endpoint is made to answer 500,
        // the second load must still succeed with the first answer's country, and the count of 2
        // shows that it did ask the server.
        run { CredentialsLoader(app, SdkPlatform.ANDROID).loadCredentials() }
        server.answer(CREDENTIALS, 500, "")
        val result = run { CredentialsLoader(app, SdkPlatform.ANDROID).loadCredentials() }
        assertEquals("NLD", (result as CredentialsLoader.CredentialsSuccess).credentialsResponse.countryAlpha3)
        assertEquals(2, server.requests(CREDENTIALS).size)
    }

    @Test
    fun interstitialBidsWinsAndShows() {
        // The consent keys are committed before the loader is built. They come back in the bid
        // body below as gdpr, consent and us_privacy.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", "CO-test").putString("IABUSPrivacy_String", "1YNN").commit()
        CredentialsLoader(app, SdkPlatform.ANDROID) // the graph reads this test's preferences
        val loader = InterstitialLoader(activity)
        val events = mutableListOf<String>()
        loader.onDisplayed = { events += "displayed" }
        loader.onClosed = { events += "closed" }
        loader.onShowFailed = { events += "failed" }
        // Each show made straight from the load callback is displayed once the ad is attached.
        for (shown in 0 until 6) {
            var result: LoadResult? = null
            // show() is called from inside the load callback, the case the loop repeats.
            loader.load(params("main")) { result = it; if (it is LoadSuccess) loader.show() }
            assertEquals(1.5, (pump { result } as LoadSuccess).result.price!!, 0.0)
            // takeIf gives null until the count of "displayed" reaches shown + 1; on the third
            // pass (shown = 2), pump() waits for three.
            pump { events.takeIf { it.count { event -> event == "displayed" } == shown + 1 } }
            // Dismissing the newest dialog closes the ad, and the next pass loads again.
            ShadowDialog.getLatestDialog().dismiss()
            pump { events.takeIf { it.count { event -> event == "closed" } == shown + 1 } }
        }
        assertTrue(events.toString(), "failed" !in events)
        val body = server.requests(BID).last().body
        for (part in listOf("\"tagid\":\"main\"", "\"consent\":\"CO-test\"", "\"gdpr\":1", "\"us_privacy\":\"1YNN\"", "\"bundle\":\"org.telegram.messenger\"")) {
            assertTrue(part, body.contains(part))
        }
        // There must be exactly one win notice per load, six in all, each with the query
        // price=1.5; an extra or missing notice fails the list comparison.
        assertEquals(List(6) { "price=1.5" }, server.requests(WIN).map { it.query })
    }

    @Test
    fun aRewardedAdRewardsWhenClosedWithoutACloseListener() {
        // onClosed is never set, so the reward has to come from the dialog's dismissal alone.
        val loader = RewardedLoader(activity)
        var rewarded = false
        loader.onRewarded = { rewarded = true }
        loader.load(params("main")) { if (it is LoadSuccess) loader.show() }
        // pump() waits until a dialog exists, then that dialog is dismissed.
        pump { ShadowDialog.getLatestDialog() }.dismiss()
        // rewarded.takeIf { it } is null while false, so pump() waits for true.
        pump { rewarded.takeIf { it } }
    }

    @Test
    fun aBidUnderThePriceFloorIsRefused() {
        val loader = InterstitialLoader(activity)
        var failure: String? = null
        loader.onShowFailed = { failure = it }
        // The placement name is the only difference from the loads in other tests. The result must
        // be a LoadError with a price-floor message, and no win notice may be sent.
        val result = load(loader, "main_ecpm_2.0")
        assertTrue((result as LoadError).message, result.message.startsWith("No fill for price floor"))
        assertTrue(server.requests(WIN).isEmpty())
        // A show with no ad loaded reports its failure.
        loader.show()
        // The failure arrives through onShowFailed.
        assertEquals("No ad is loaded", pump { failure })
    }

    @Test
    fun anExchangeErrorReachesTheListener() {
        server.answer(BID, 500, "")
        val result = load(InterstitialLoader(activity), "main")
        assertTrue((result as LoadError).message, result.message.startsWith("error: Http status: 500"))
    }

    @Test
    fun bannerLoadsShowsAndHearsTheCloseBroadcast() {
        val banner = BannerAdView2(activity)
        // The banner is the activity's content, so it is attached to a window when it loads.
        activity.setContentView(banner)
        val events = mutableListOf<String>()
        banner.onDisplayed = { events += "displayed" }
        banner.onClosed = { events += "closed" }
        var result: LoadResult? = null
        banner.loadBanner(BannerSize(320, 50), params("main")) { result = it }
        assertTrue(pump { result } is LoadSuccess)
        // The WebView must end up as the banner's first child; as? gives null until then.
        pump { banner.getChildAt(0) as? WebView }
        pump { events.takeIf { "displayed" in it } }
        assertEquals("price=1.5", server.requests(WIN).single().query)
        // field() reads the private config declared on BannerAdView2 itself. Its ttlMillis is sent
        // as the broadcast's identifier together with the close action, and "closed" must follow.
        val store = field(banner, BannerAdView2::class.java, "config") as AdStore
        IdentifiedReceiver.sendIdentifiedBroadcast(activity, store.ttlMillis, "com.solrivia.mobile.legacy.rendering.browser.close")
        pump { events.takeIf { "closed" in it } }
    }

    @Test
    fun admobAdapterStartsTheSdkAndShowsAnInterstitial() {
        val adapter = SolriviaMediationAdapter()
        var started = false
        adapter.initialize(activity, object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() { started = true }
            override fun onInitializationFailed(error: String) = throw AssertionError(error)
        }, emptyList())
        pump { started.takeIf { it } }
        assertEquals(14, adapter.versionInfo.microVersion)
        val events = mutableListOf<String>()
        var ad: MediationInterstitialAd? = null
        adapter.loadInterstitialAd(MediationInterstitialAdConfiguration(activity, placement("main")),
            object : MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> {
                override fun onSuccess(loaded: MediationInterstitialAd): MediationInterstitialAdCallback {
                    ad = loaded
                    // The returned Recorder is the callback the adapter reports to, so the
                    // adapter's reports fill events.
                    return Recorder(events)
                }
                override fun onFailure(error: AdError) = throw AssertionError(error.message)
            })
        pump { ad }.showAd(activity)
        pump { events.takeIf { it.containsAll(listOf("impression", "opened")) } }
    }

    @Test
    fun admobAdapterGrantsTheRewardWhenTheRewardedAdCloses() {
        val events = mutableListOf<String>()
        var ad: MediationRewardedAd? = null
        SolriviaMediationAdapter().loadRewardedAd(MediationRewardedAdConfiguration(activity, placement("main")),
            object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
                override fun onSuccess(loaded: MediationRewardedAd): MediationRewardedAdCallback {
                    ad = loaded
                    // An anonymous object that hands every method to a RewardRecorder over the
                    // same list.
                    return object : MediationRewardedAdCallback by RewardRecorder(events) {}
                }
                override fun onFailure(error: AdError) = throw AssertionError(error.message)
            })
        pump { ad }.showAd(activity)
        pump { events.takeIf { "impression" in it } }
        ShadowDialog.getLatestDialog().dismiss()
        pump { events.takeIf { "closed" in it } }
        // reward must come before closed, as the last two events.
        assertEquals(listOf("reward", "closed"), events.takeLast(2))
    }

    @Test
    fun admobAdapterRefusesAnUnsupportedBannerSize() {
        var failure: AdError? = null
        SolriviaMediationAdapter().loadBannerAd(MediationBannerAdConfiguration(activity, placement("main"), AdSize(728, 90)),
            object : MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> {
                override fun onSuccess(ad: MediationBannerAd): MediationBannerAdCallback = throw AssertionError()
                override fun onFailure(error: AdError) { failure = error }
            })
        // There is no pump() here, so onFailure must run during loadBannerAd itself, or failure!!
        // throws.
        assertEquals(103, failure!!.code)
    }

    @Test
    fun contextPayloadIsSentOnlyWhenSampled() {
        val config = SharedPrefsConfigStore(app)
        // The builder is made from real providers over app, including the config store the test
        // then writes to.
        val builder = ServiceModule().provideContextBuilder(config, DeviceStateProvider(app), SdkInfoSource(app),
            CoreModule().createHostUserInfoProvider(), UserMetricsStoreImpl(app), SamplingDeciderImpl())
        config.saveSdkConfig(sharedJson().parseToJsonElement("""{"sdk_cfg":{"context":{"sampling":0}}}""").jsonObject)
        // With sampling 0 the builder gives null. With sampling 100, below, it builds a payload
        // that carries the given interests and a positive timeSec.
        assertNull(run { builder.buildPayload("INTERSTITIAL", 30, "f", listOf("news")) })
        config.saveSdkConfig(sharedJson().parseToJsonElement("""{"sdk_cfg":{"context":{"sampling":100}}}""").jsonObject)
        val payload = run { builder.buildPayload("INTERSTITIAL", 30, "f", listOf("news")) }!!
        assertEquals(listOf("news"), payload.user!!.interests)
        assertTrue(payload.device!!.ext!!.timeSec!! > 0)
    }

    @Test
    fun logEventsArePostedGzipped() {
        // The URL is only data inside the event; the post itself goes to the LOGS path.
        JsonProvider(sharedJson()).log(LogEvent(bidId = "bid-1", url = "https://ortb.exchange.example/bid", type = "request"))
        val post = pump { server.requests(LOGS).firstOrNull() }
        assertEquals("POST", post.method)
        assertEquals(listOf("gzip"), post.headers["Content-encoding"])
        // A gzip stream starts with the byte 0x1f, so the body's first character shows that it was
        // compressed.
        assertEquals('\u001f', post.body[0])
    }

    @Test
    fun sdkLogsArePostedInFullBatches() {
        val logService = Components.factory().create(app, SdkPlatform.ANDROID).database
        // Nine logs with a batch of five give one post of 5 and leave 4, too few for a second full
        // batch.
        repeat(9) { logService.log(SdkLog(eventName = "batch")) }
        val post = pump { server.requests(STAT).firstOrNull() }
        assertEquals(5, Regex("\"event_name\":\"batch\"").findAll(post.body).count())
        // Each log goes out flattened into the batch form.
        assertTrue(post.body.contains("\"type\":\"sdklog\""))
        // The 300 ms sleep leaves time for a second post; the count must still be 1.
        Thread.sleep(300)
        assertEquals(1, server.requests(STAT).size)
    }

    /**
     * Records each callback's name in the shared list, in the order the calls arrive.
     */
    private class Recorder(val events: MutableList<String>) : MediationInterstitialAdCallback {
        override fun reportAdImpression() { events += "impression" }
        override fun reportAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdOpened() { events += "opened" }
        override fun onAdFailedToShow(error: AdError) { events += "failed" }
    }

    /**
     * Implements the rewarded callback and hands the methods it shares with the interstitial
     * callback to a Recorder over the same list, so impression, opened and closed land beside
     * reward.
     */
    private class RewardRecorder(val events: MutableList<String>) : MediationRewardedAdCallback,
        MediationInterstitialAdCallback by Recorder(events) {
        override fun onUserEarnedReward(reward: RewardItem) { events += "reward" }
    }

    /**
     * Only the placement is set; every other field is null.
     */
    private fun params(placement: String) = LoadParams(null, placement, null, null, null, null, null, null, null, null)

    private fun placement(id: String) = Bundle().apply { putString("placement_id", id) }

    private fun load(loader: InterstitialLoader, placement: String): LoadResult {
        var result: LoadResult? = null
        loader.load(params(placement)) { result = it }
        return pump { result }
    }

    /**
     * getDeclaredField sees only fields declared on owner itself; isAccessible opens private ones.
     */
    private fun field(target: Any, owner: Class<*>, name: String): Any? =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(target)

    /** Runs the main looper until the value is there. */
    private fun <T> pump(value: () -> T?): T {
        // The wait is limited to 20 seconds, after which check throws IllegalStateException("timed
        // out"). Each round idles the main looper, tests the value, then sleeps 10 ms so
        // background threads can make progress.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Inside this class, run { } reaches this member rather than the standard library's run. The
     * block runs on Dispatchers.IO and runCatching keeps its outcome. Meanwhile pump() idles the
     * main looper, so main-thread work the block waits on still runs, and getOrThrow rethrows the
     * block's exception.
     */
    private fun <T> run(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.IO).launch { result = runCatching { block() } }
        return pump { result }.getOrThrow()
    }

    private companion object {
        /**
         * Each path is "/solrivia/" + host + path, as Redirecting rewrites it. A request to
         * rotator.sdk.example/sdk/v4/credentials arrives as CREDENTIALS.
         */
        const val CREDENTIALS = "/solrivia/rotator.sdk.example/sdk/v4/credentials"
        const val STAT = "/solrivia/rotator.sdk.example/sdk/v4/stat"
        const val BID = "/solrivia/ortb.exchange.example/bid"
        const val WIN = "/solrivia/ortb.exchange.example/win"
        const val LOGS = "/solrivia/logs.connect.example/logs"
    }
}
