/*
 * Drives AdRequestManager's interstitial and app-open ads through a launched LaunchActivity under
 * configs given as JSON. start stores the config with gdpr_type 2 and ids for every network,
 * resets the request managers, reruns the application's onCreate and launches the activity; load
 * then asks for interstitials and advances the main looper's clock, and show asks for one Menu
 * interstitial. Outcomes are read from started activities and from the analytics lines the ads
 * print, since setUp redirects System.out into a buffer that tearDown stops using. Own ads come
 * from the two full-screen ad caches for account 0, which setUp clears.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.ConsentManager;
import app.ads.Wait;
import app.ads6.AdRequestConfig;
import app.cache.EvlaZoFullScreenAdCache;
import app.cache.FullScreenAdCache;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.SharedPreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.ui.LaunchActivity;

/** The interstitial and app-open ads of the ad networks, in the order and under the caps that the config sets. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * Holds an id or key for each network, so any unit a test lists finds its network's id.
     */
    private static final String KEYS = "\"ad_data\":{\"bigo_app_id\":\"b1\",\"pangle_app_id\":\"p1\",\"applovin_adk_key\":\"k1\","
            + "\"smaato_publisher_id\":\"s1\",\"mintegral_app_id\":\"m1\",\"mintegral_app_key\":\"mk\",\"inmobi_account_id\":\"i1\",\"dt_app_id\":\"dt1\"}";
    private final Gson gson = new Gson();
    /**
     * The buffer is never cleared within a test, so events accumulate across starts and loads.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;
    private ActivityController<LaunchActivity> launch;
    /**
     * true from start until the first load has run the clock once.
     */
    private boolean startLoads;

    @Before
    public void setUp() {
        out = System.out;
        // An autoflushing stream, so each printed line is in the buffer as soon as it is written.
        System.setOut(new PrintStream(printed, true));
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        ConsentManager.reset();
        FullScreenAdCache.getInstance(0).clear();
        EvlaZoFullScreenAdCache.getInstance(0).clear();
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    /** The analytics events that the ads logged, in order. */
    private List<String> events(String prefix) {
        List<String> events = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith("Analytics: " + prefix)) {
                // Keeps the event name up to the first space after the prefix: a line "Analytics:
                // PangleInterstitialShowed x" gives PangleInterstitialShowed, and an empty prefix
                // gives every event.
                events.add(line.substring("Analytics: ".length(), line.indexOf(' ', "Analytics: ".length())));
            }
        }
        return events;
    }

    /** Stores the in-app ad config and starts the app with it, as a launch after a config sync. */
    private void start(String config) {
        // gdpr_type 2 is the config without a consent check, so the launch grants consent.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(gson.fromJson("{\"gdpr_type\":2," + KEYS + "," + config + "}", AppConfig3.class));
        // Both managers are reset before onCreate, so a test that starts more than once does not
        // carry an earlier config's state.
        AdRequestManager.reset();
        AdRequestConfig.reset();
        RuntimeEnvironment.getApplication().onCreate();
        launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        startLoads = true;
        // A single idle of the main looper, for work the launch posted.
        Wait.until(() -> true);
    }

    private boolean show() {
        boolean shown = AdRequestManager.getInstance().showInterstitial(AdRequestManager.AdRequestType.Menu, launch.get(), false);
        Wait.until(() -> true);
        return shown;
    }

    /** Runs the main thread's clock: some SDKs load after a delay. */
    private static void runClock(BooleanSupplier until) throws InterruptedException {
        // At most 100 steps of 100 ms on the looper's clock, ten seconds of it, with 5 ms real
        // sleeps that give the SDKs' threads time; it stops early once the condition holds.
        for (int i = 0; i < 100 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Loads the interstitials, once the loads that the start queued are done (a request made while they run completes at once). */
    private void load() throws InterruptedException {
        if (startLoads) {
            // The full ten seconds run, since the condition never holds.
            runClock(() -> false);
            startLoads = false;
        }
        boolean[] done = {false};
        AdRequestManager.getInstance().requestAd(AdRequestManager.AdRequestType.Global, () -> done[0] = true);
        runClock(() -> done[0]);
        // Fails the test if the request's callback did not run within the clock's steps.
        assertTrue(done[0]);
    }

    @Test
    public void interstitialsLoadInConfigOrderAndShowUnderTheCap() throws Exception {
        // Two shows are allowed per 4000 ms, and the first unit gets no fill.
        start("\"interstitial_ad\":{\"show_count\":2,\"show_period\":4000,\"ad_units\":[{\"ad_type\":0,\"ad_unit\":\"admob-nofill\",\"request_timeout\":5000},"
                + "{\"ad_type\":9,\"ad_unit\":\"pangle-1\",\"request_timeout\":5000},{\"ad_type\":10,\"ad_unit\":\"bigo-1\",\"request_timeout\":5000}]}");
        load();
        // AdMob has no fill; the next two units load, and are shown in the config's order.
        assertTrue(show());
        assertTrue(show());
        List<String> shows = events("");
        // Keeps only the two show events, in the order they were logged.
        shows.retainAll(List.of("PangleInterstitialShowed", "BigoInterstitialOpened"));
        assertEquals(List.of("PangleInterstitialShowed", "BigoInterstitialOpened"), shows);

        // Two shows in the period are the cap, though ads are loaded again; a show drops out of it after the period.
        load();
        // The third show in the period is refused though ads were loaded again.
        assertFalse(show());
        // The sleep is real time and the looper's clock is not advanced, so the first show leaves
        // the 4000 ms window by the wall clock.
        Thread.sleep(4100);
        assertTrue(show());
    }

    @Test
    public void ownAdsAndNetworkAdsAreShownInTheirOrder() throws Exception {
        // Each own ad may be shown once; ad 1 is marked high priority.
        FullScreenAdCache.getInstance(0).save(gson.fromJson("{\"id\":1,\"type\":1,\"high_priority\":true,\"show_count\":1,\"expire_time\":4102444800000,\"features\":[]}", FullScreenAd.class));
        FullScreenAdCache.getInstance(0).save(gson.fromJson("{\"id\":2,\"type\":1,\"show_count\":1,\"expire_time\":4102444800000,\"features\":[]}", FullScreenAd.class));
        EvlaZoFullScreenAdCache.getInstance(0).save(gson.fromJson("{\"ad_id\":\"e\",\"type\":1,\"show_count\":1,\"expire_time\":4102444800000,\"features\":[]}", FullScreenAd2.class));
        start("\"interstitial_ad\":{\"show_count\":10,\"show_period\":3600000,\"ad_units\":[{\"ad_type\":9,\"ad_unit\":\"pangle-1\",\"request_timeout\":5000}]}");
        load();

        // The app's high-priority ad first, then the networks', then the other own ads.
        assertTrue(show());
        Intent own = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), own.getComponent().getClassName());
        // The own ad opens FullScreenAdActivity with its id as an extra.
        assertEquals(1, own.getLongExtra(FullScreenAdActivity.EXTRA_AD_ID, 0));
        // Deleting the shown ad lets the next show move on to the next in order.
        FullScreenAdCache.getInstance(0).deleteById(1);
        assertTrue(show());
        assertEquals(List.of("PangleInterstitialShowed"), events("PangleInterstitialShowed"));
        assertTrue(show());
        assertEquals("e", shadowOf(launch.get()).getNextStartedActivity().getStringExtra("evlaZoFullScreenAdId"));
        EvlaZoFullScreenAdCache.getInstance(0).deleteByAdId("e");
        assertTrue(show());
        // The ad without high priority comes after the Pangle ad and the ad of the second cache.
        assertEquals(2, shadowOf(launch.get()).getNextStartedActivity().getLongExtra(FullScreenAdActivity.EXTRA_AD_ID, 0));
        FullScreenAdCache.getInstance(0).deleteById(2);
        // With the Pangle ad shown and the own ads deleted, nothing is left to show.
        assertFalse(show());
    }

    @Test
    public void anAppOpenAdShowsWhenTheAppComesBackAndNotAgainWithinTheInterval() {
        start("\"app_open_ad\":{\"show_period\":3600000,\"ad_units\":[{\"ad_type\":4,\"ad_unit\":\"pangle-open\"}]}");
        foreground();
        assertEquals(List.of("PangleAppOpenAdShowed"), events("PangleAppOpenAdShowed"));
        // The show's time is stored in the config, which the interval is measured against.
        assertTrue(SharedPreferencesManager.getDefaultInstance().getInAppAdConfig().getAppOpenAd().getLastShownTime() > 0);

        // Loading the ads again does not reset that time, so the second return within the hour
        // shows nothing.
        AdRequestConfig.getInstance().loadAll(null);
        Wait.until(() -> true);
        foreground();
        assertEquals(1, events("PangleAppOpenAdShowed").size());
    }

    /** The app goes to the background and comes back: the process lifecycle's stop and start, which the ad start-up observes. */
    private void foreground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stop then start is a return to the app; the lifecycle must be stopped for the start to
        // be a new event.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Wait.until(() -> true);
    }

    @Test
    public void theAppOpenUnitLoadsOnceConsentIsAppliedAndOneReturnShowsOneAd() {
        // Consent is applied at the application's start (type 0), the activity's create (2) or its window focus (1).
        for (int type : new int[]{0, 2, 1}) {
            // The events add up across rounds, so round 1 waits for one load and one show, round 2
            // for two, and so on.
            int round = events("AppOpenAdShowed").size() + 1;
            start("\"initialization_config\":{\"initialization_type\":" + type + "},"
                    + "\"app_open_ad\":{\"show_period\":3600000,\"ad_units\":[{\"ad_type\":0,\"ad_unit\":\"g-open\",\"request_timeout\":5000}]}");
            // Window focus is given in every round; it is what applies consent for type 1.
            launch.windowFocusChanged(true);
            Wait.until(() -> events("AppOpenAdLoaded").size() == round);
            foreground();
            assertEquals("type " + type, round, events("AppOpenAdShowed").size());
        }
        // A new start within the interval shows none.
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(LaunchActivity.class).setup().windowFocusChanged(true);
        foreground();
        assertEquals(3, events("AppOpenAdShowed").size());
        // With a Pangle unit before the Google one, one return shows Pangle's ad alone.
        start("\"app_open_ad\":{\"show_period\":3600000,\"ad_units\":[{\"ad_type\":4,\"ad_unit\":\"pangle-open\",\"request_timeout\":5000},{\"ad_type\":0,\"ad_unit\":\"g-open\",\"request_timeout\":5000}]}");
        Wait.until(() -> events("PangleAppOpenAdLoaded").size() == 1);
        foreground();
        assertEquals(1, events("PangleAppOpenAdShowed").size());
        // Prefix matching keeps PangleAppOpenAdShowed out of this count, so an unchanged three
        // means the Google unit did not show on the same return.
        assertEquals(3, events("AppOpenAdShowed").size());
    }

    @Test
    public void eachNetworksInterstitialLoadsAndShowsThroughItsSdk() throws Exception {
        // Each value becomes a unit: 9, for example, gives ad_unit "unit-9" and placement_id
        // "109".
        int[] networks = {0, 4, 5, 7, 8, 9, 10, 13, 14, 15, 16};
        StringBuilder units = new StringBuilder();
        for (int network : networks) {
            units.append(units.length() == 0 ? "" : ",").append("{\"ad_type\":").append(network)
                    .append(",\"request_timeout\":5000,\"ad_unit\":\"unit-").append(network).append("\",\"placement_id\":\"").append(100 + network).append("\"}");
        }
        // A cap of 20 is above the eleven units, so only the supply of loaded ads limits the
        // shows.
        start("\"interstitial_ad\":{\"show_count\":20,\"show_period\":3600000,\"ad_units\":[" + units + "]}");
        load();
        for (int i = 0; i < networks.length; i++) {
            assertTrue("show " + i, show());
        }
        // Each unit's ad is shown once, so the show after them finds none.
        assertFalse(show());
        List<String> shown = events("");
        for (String event : new String[]{"AdMobInterstitialShowedFullScreenContent", "SmaatoInterstitialOpened", "YandexInterstitialAdShown",
                "AppLovinInterstitialDisplayed", "PangleInterstitialShowed", "BigoInterstitialOpened", "FairBidInterstitialShow",
                "DTExchangeInterstitialImpression", "InMobiInterstitialAdDisplayed", "MintegralInterstitialShow"}) {
            assertTrue(event, shown.contains(event));
        }
    }
}
