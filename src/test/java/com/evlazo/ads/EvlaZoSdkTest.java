/*
 * Drives the ad SDK end to end against a local HTTP server started for each test, whose answers
 * come from data files and can be replaced per path. Most tests seed the stored ad host,
 * initialize the SDK and then poll with await, which keeps the main looper running while
 * background threads do the network and database work. Results are read from the requests the
 * server recorded, from shared preferences, from the SDK's SQLite tables and from its singletons.
 * Report batches arrive encrypted; postedBatches unwraps the AES key with RSA and decrypts the
 * batch with AES-GCM. tearDown waits until no send is in progress, so no request spills into the
 * next test.
 */
package com.evlazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;


import com.evlazo.ads.bannerad.BannerAdRequestConfiguration;
import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.database.AdDatabaseHelper;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAd;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdLoadListener;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdRequestConfiguration;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAd;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAdLoadListener;
import com.evlazo.ads.initialization.MobileAds;
import com.evlazo.ads.initialization.MobileAdsConfig;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.AppLifecycleListener;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.InteractionStore;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.model.AdLoadListener;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.nativeads.nativead.NativeAd;
import com.evlazo.ads.nativeads.nativead.NativeAdLoadListener;
import com.evlazo.ads.nativeads.nativead.NativeAdRequestConfiguration;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAd;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdLoadListener;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdRequestConfiguration;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.rest.AdRestManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import adloader.AppOpenAdLoader;
import adloader.InterstitialAdLoader;
import localserver.LocalServer;
import nativebannerloader.EvlaZoNativeBannerLoader;
import nativeloader.AdBozorNativeLoader;

/** The EvlaZo SDK's jobs against the local ad-server stand-in (data under stubs/localserver/data/evlazo). */
@RunWith(RobolectricTestRunner.class)
public class EvlaZoSdkTest {
    /** The private half of the RSA key whose public half the served SDK config gives. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgXITwQCOXNSrdLh6U4hRCQqW/vJfb5sDHglhH8fdhhuCit6GJD7YVuiFeYewW6ELn0SrseNrDqt4XftxK/7fY09Zm+5bHoj0EXiE+olffZLTnM9mPhhEfLnLeuOwzqOoWHrKMjEL+GzrgE7GgotyoQrAmshBQdETvxKuJPoFi7OiFp3+Yk9VoTJVWKOiOGARJ41evUew0BWe9JkC56qGtUuReQhsA7RD6UpSVOsT4S980Pw7KK5FC7RfC/AJ/WP3wyC4O54tcyifRQM+isstnmvD9GvWo48Vy/vMr8S+cBVIGvJ3sBK3be8UGPObf47/NbO56MfcguskAmmInEC6UnQmB/k6aw6q42p+stWgPKKSCTVDe0K7jHUJJJudJeZ+UNy4I/Ux6D1VPv5xiK0APUSWoYQGEtF+8ivONNMRCh56wn8b8ucbDPAEu0T7z/x9O6VYGNl1+fRpO6CPmJ37nmhokITivfGAIziwguD4sUDconLAGMFE0uTScGSdRd4EM3d7OZTjcfRX1qBzJanS1IhJXjKBgUYrh+h8NP2pR4YAzbHecsoowAQAi8LVMUbCdVIN8r95z6B3m1hfgaNpe6fQk7XVkh6WUo3CMHMMLUUjKZwer4j8WHOJEIRXbCT2+vduEYh09iDkmW5zkvJtQeoarO/hWObHEIovG2IVaXcbrDY4ntI1Vz02NP5ZyMTrgesO8AcvBMA2oAFUKCkiB2Dme1LT7MvwHodY1WQ0rB/9Zawc+01yTVVTaB7QSMcoDnwsijlmvOwafAcYdFWe0P9JwXk2/XVOpxbUw==";

    /**
     * The application context; the SDK, its preferences and its database all live under it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Recorded requests and per-path answers here are what most assertions read.
     */
    LocalServer server;
    /**
     * The server's base URL plus "/evlazo/", the path every served endpoint sits under; it is
     * seeded as the ad host.
     */
    private String host;


    @Before
    public void setUp() {
        // reset drops the answers and recorded requests a previous test left, so every test counts
        // requests from zero.
        server = LocalServer.start();
        server.reset();
        host = server.url() + "/evlazo/";
        // The SDK keeps its state in statics: each test's start forgets it (see TestApplicationLoader).
    }

    /** Lets the sends that a test started finish, so that none of them reaches the next test. */
    @After
    public void tearDown() {
        // Both the interaction sender and the report sender must be idle; the report manager may
        // never have been created, which counts as idle.
        await(() -> !AdManager.sSending && (AdReportManager.instance == null || !AdReportManager.instance.sending));
    }

    /** The run seeds the stored SDK config with the ad host, as the app's earlier runs would have. */
    private void seedAdHost(String adHost, String fallbackHost) {
        String fallbacks = fallbackHost == null ? "" : ", \"ad_fallback_hosts\": [\"" + fallbackHost + "\"]";
        // commit writes synchronously, so the value is in place before start reads it.
        context.getSharedPreferences("ConfigPreferences", 0).edit()
                .putString("SdkConfig", "{\"ad_host\": \"" + adHost + "\"" + fallbacks + "}").commit();
    }

    private void start() {
        MobileAdsConfig config = new MobileAdsConfig();
        config.setAppId("app-1");
        config.setHasUserConsent(true);
        // Starts initialization; the config fetches run in the background and are awaited by the
        // callers.
        MobileAds.initialize(context, config);
    }

    void startAndAwaitConfigs() {
        // Seeds the local server as the only ad host, so every request reaches it.
        seedAdHost(host, null);
        start();
        // A positive thread pool size shows the ad config was fetched and applied, and "device-1"
        // is the device id the server hands out.
        await(() -> ConfigStore.getInstance().getAdConfig().getNetworkThreadPoolSize() > 0
                && "device-1".equals(ConfigStore.getInstance().getDeviceId()));
    }

    static void await(BooleanSupplier condition) {
        // The 15 s deadline makes a hung condition fail with "timed out" rather than block the
        // run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Main-looper callbacks, such as listener deliveries, only run when the looper is
            // idled, so each round drains it before checking again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time between checks; an interrupt fails
                // the test.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    String servedJson(String path) throws Exception {
        // The path is relative to the working directory, and the {{server}} placeholder in the
        // data becomes this server's URL.
        return new String(Files.readAllBytes(Paths.get("stubs/localserver/data/evlazo", path)), StandardCharsets.UTF_8)
                .replace("{{server}}", server.url());
    }

    private long count(String sql, String... args) {
        // Meant for a single-value query such as COUNT(*); the first column of the first row is
        // returned and the cursor is closed by try-with-resources.
        try (Cursor cursor = AdDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** The report batches posted to v1/log/secure, decrypted with the private key. */
    private List<JSONArray> postedBatches() throws Exception {
        List<JSONArray> batches = new ArrayList<>();
        // Each recorded post is a JSON body with three Base64 fields: key, iv and data.
        for (LocalServer.Request request : server.requests("/evlazo/v1/log/secure")) {
            JSONObject body = new JSONObject(request.body);
            // A new RSA cipher per request, initialized with the PKCS#8 private key decoded from
            // Base64 with the default flags.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, 0))));
            // The RSA-encrypted key field yields the raw AES key bytes.
            byte[] key = rsa.doFinal(Base64.decode(body.getString("key"), 0));
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            // GCM with a 128-bit tag and the posted iv; a body that fails its tag check throws
            // here.
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Base64.decode(body.getString("iv"), 0)));
            String data = new String(aes.doFinal(Base64.decode(body.getString("data"), 0)), StandardCharsets.UTF_8);
            // The plaintext is a JSON object whose reports array is one batch.
            batches.add(new JSONObject(data).getJSONArray("reports"));
        }
        return batches;
    }

    List<String> postedReportNames() throws Exception {
        List<String> names = new ArrayList<>();
        // Names come out in the order the batches were posted, with repeats kept, so callers can
        // test with contains.
        for (JSONArray batch : postedBatches()) {
            for (int i = 0; i < batch.length(); i++) {
                names.add(batch.getJSONObject(i).getString("report_name"));
            }
        }
        return names;
    }

    /** Loads the served ad of the format ("appopen", "interstitial" or "mininative") through its loader. */
    Object load(String format) {
        AtomicReference<Object> loaded = new AtomicReference<>();
        // One local listener serves all three loaders, since each calls only the onAdLoaded of its
        // own ad type.
        class Listener implements AppOpenAdLoadListener, InterstitialAdLoadListener, NativeBannerAdLoadListener {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loaded.set(ad);
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loaded.set(ad);
            }

            @Override
            public void onAdLoaded(NativeBannerAd ad) {
                loaded.set(ad);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                // A failed load ends the test with the SDK's error message.
                throw new AssertionError(error.getMessage());
            }
        }
        // Any format other than "appopen" or "interstitial" is loaded as a mini native banner.
        if (format.equals("appopen")) {
            // The app name given here is later checked as the app-open model's extra data.
            AppOpenAdLoader.load(context, new AppOpenAdRequestConfiguration.Builder("unit-appopen").setAppName("Zenmelor").build(), new Listener());
        } else if (format.equals("interstitial")) {
            InterstitialAdLoader.load(context, new AdRequestConfiguration.Builder("unit-interstitial").build(), new Listener());
        } else {
            EvlaZoNativeBannerLoader.loadAd(context, new NativeBannerAdRequestConfiguration.Builder("unit-mininative").build(), new Listener());
        }
        // Blocks until one of the onAdLoaded methods has stored its ad.
        await(() -> loaded.get() != null);
        return loaded.get();
    }

    /** The data of each posted report of that name. */
    List<JSONObject> postedReports(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONArray batch : postedBatches()) {
            for (int i = 0; i < batch.length(); i++) {
                // Only the data object of each matching report is kept, not its name.
                if (batch.getJSONObject(i).getString("report_name").equals(name)) found.add(batch.getJSONObject(i).getJSONObject("data"));
            }
        }
        return found;
    }

    NativeAd2 loadNative(String adUnitId) {
        AtomicReference<NativeAd> loaded = new AtomicReference<>();
        // Loads a full native ad through its loader; a failure throws from the callback.
        AdBozorNativeLoader.loadAd(context, new NativeAdRequestConfiguration.Builder(adUnitId).build(), new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                loaded.set(nativeAd);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        await(() -> loaded.get() != null);
        // Returns the SDK's stored model for the loaded ad, looked up by its id, rather than the
        // listener's NativeAd.
        return LoadedAdRegistry.getInstance().nativeAdModels.get(loaded.get().getAdId());
    }

    private AdRequestError requestError(AdType type, AdRequestConfiguration configuration) {
        AtomicReference<AdRequestError> error = new AtomicReference<>();
        // Calls the request launcher directly with an explicit ad type, bypassing the format
        // loaders.
        com.evlazo.ads.manager.AdRequestLauncher.requestAd(context, configuration, type, new AdLoadListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                throw new AssertionError("loaded " + ad.getAdId());
            }

            @Override
            public void onAdFailedToLoad(AdRequestError e) {
                error.set(e);
            }
        });
        // Any successful load fails the test, so this only returns once the error callback has
        // run.
        await(() -> error.get() != null);
        return error.get();
    }

    @Test
    public void startUpFetchesAndStoresTheConfigsClearsTheMediaAndDestroyReleases() throws Exception {
        // Points the stored media folder name at "media" and puts a file in it, to check that
        // start-up empties that folder.
        context.getSharedPreferences("CachePreferences", 0).edit().putString("MediaF", "media").commit();
        File oldMedia = new File(context.getCacheDir(), "media/old");
        oldMedia.getParentFile().mkdirs();
        assertTrue(oldMedia.createNewFile());

        startAndAwaitConfigs();

        assertTrue(MobileAds.isInitialized());
        assertFalse(oldMedia.exists());
        // 3600000 ms, one hour, is the SDK config period the server data gives.
        assertEquals(3600000, ConfigStore.getInstance().getSdkConfig().getSdkConfigPeriod());
        assertTrue(context.getSharedPreferences("ConfigPreferences", 0).getString("AdConfig", "").contains("network_thread_pool_size"));
        assertTrue(context.getSharedPreferences("DevicePreferences", 0).getString("Device", "").contains("device-1"));
        // The first recorded SDK config request is checked for method, app id in the body and the
        // version header.
        LocalServer.Request sdkRequest = server.requests("/evlazo/config/sdkconfig/").get(0);
        assertEquals("POST", sdkRequest.method);
        assertTrue(sdkRequest.body.contains("\"app_id\":\"app-1\""));
        assertEquals("8", sdkRequest.headers.get("Version").get(0));
        // destroy is called only after the ad manager exists, so there is something for it to
        // release.
        await(() -> AdManager.instance != null);

        MobileAds.destroy();
        assertFalse(MobileAds.isInitialized());
        assertNull(AdRestManager.instance);
    }

    @Test
    public void aBannerRequestDeliversTheServedAdWithItsImageCached() {
        startAndAwaitConfigs();
        AtomicReference<Ad> loaded = new AtomicReference<>();
        // A 320 x 50 inline adaptive size is asked for; its height is expected back as max_height
        // in the fetch request.
        com.evlazo.ads.manager.AdRequestLauncher.requestAd(context,
                new BannerAdRequestConfiguration.Builder("unit-banner", BannerAdSize.getInlineAdaptiveBannerAdSize(context, 320, 50)).build(),
                AdType.Banner, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        loaded.set(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(AdRequestError error) {
                        throw new AssertionError(error.getMessage());
                    }
                });
        await(() -> loaded.get() != null);

        assertEquals("banner-1", loaded.get().getAdId());
        // The image is cached under its URL and hash, so a lookup with both finds it.
        assertNotNull(AdManager.getCachedFile(loaded.get().getImageUrl(), loaded.get().getImageHash()));
        assertTrue(server.requests("/evlazo/ad/fetch/mobile/banner/").get(0).body.contains("\"max_height\":50"));
    }

    @Test
    public void requestErrorsReachTheListenerWithTheirCodes() {
        startAndAwaitConfigs();
        // An empty ad_list is answered with 1007.
        server.answer("/evlazo/ad/fetch/mobile/native/", 200, "{\"ad_list\": []}");
        // Each request here uses its own unit id, since a unit already requested within its period
        // fails with 1006, as aUnitIsNotRequestedAgainWithinItsRequestPeriod asserts.
        assertEquals(1007, requestError(AdType.Native, new NativeAdRequestConfiguration.Builder("unit-empty").build()).getCode());

        // A 500 with an empty body is answered with 1001.
        server.answer("/evlazo/ad/fetch/mobile/interstitial/", 500, "");
        assertEquals(1001, requestError(AdType.Interstitial, new AdRequestConfiguration.Builder("unit-broken").build()).getCode());

        // Both the default network flag and the active network info are cleared, so the SDK sees
        // no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdRequestError offline = requestError(AdType.AppOpen, new AppOpenAdRequestConfiguration.Builder("unit-offline").build());
        // 1003 is the offline code, and the error still names the unit it was for.
        assertEquals(1003, offline.getCode());
        assertEquals("unit-offline", offline.getAdUnitId());
    }

    @Test
    public void theFourLoadersDeliverTheirFormats() {
        startAndAwaitConfigs();
        load("appopen");
        load("interstitial");
        load("mininative");
        // The full native format goes through loadNative, which also returns its stored model.
        NativeAd2 nativeAd = loadNative("unit-native");

        assertEquals("native-1", nativeAd.getAdId());
        LoadedAdRegistry registry = LoadedAdRegistry.getInstance();
        // All three loaded ads are kept in the registry under the ad ids the server data gives.
        assertTrue(registry.appOpenAds.get("appopen-1").isReady());
        assertEquals("Zenmelor", registry.adModels.get("appopen-1").extraData);
        assertTrue(registry.interstitialAds.get("interstitial-1").isReady());
        assertNotNull(registry.nativeAds.get("mininative-1"));
        // The icon was cached while loading, so it decodes from its URL and hash.
        assertNotNull(AdManager.loadBitmap(nativeAd.getIconUrl(), nativeAd.getIconHash()));
    }

    @Test
    public void impressionAndClickAreTrackedAndTheClickOpensTheLink() {
        startAndAwaitConfigs();
        NativeAd2 ad = loadNative("unit-native");

        // Tracking first stores the impression as a row in the interactions table.
        AdManager.trackImpression(ad, null);
        // The row is deleted once the send succeeds, so an empty table together with a recorded
        // request means it was both sent and cleared.
        await(() -> !server.requests("/evlazo/track/impression").isEmpty()
                && count("SELECT COUNT(*) FROM interactions") == 0);
        // The impression time sent is the ad's load time.
        assertTrue(server.requests("/evlazo/track/impression").get(0).query.contains("impression_time=" + ad.getLoadTime()));

        // A handled click starts an ACTION_VIEW activity for the ad's landing URL.
        assertTrue(AdManager.handleAdClick(ad, "title", null));
        Intent opened = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/landing", opened.getDataString());
        // The click is sent to both track/click and track/click2; the wait is on click2 and the
        // empty table.
        await(() -> !server.requests("/evlazo/track/click2").isEmpty()
                && count("SELECT COUNT(*) FROM interactions") == 0);
        assertTrue(server.requests("/evlazo/track/click").get(0).query.startsWith("click_time="));
    }

    @Test
    public void reportsAndCrashesAreSentEncryptedAndThenDeleted() throws Exception {
        startAndAwaitConfigs();
        // A crash report is queued in the repots table until it is posted.
        CrashReporter.reportException(new IllegalStateException("boom"));

        // Waits until the crash has been posted and its row deleted.
        await(() -> {
            try {
                return postedReportNames().contains("APP_CRASH")
                        && count("SELECT COUNT(*) FROM repots WHERE report LIKE ?", "%APP_CRASH%") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject crash = postedReports("APP_CRASH").get(0);
        assertEquals("boom", crash.getString("message"));
        // At most five stack trace entries are posted for a crash.
        assertTrue(crash.getJSONArray("stack_trace").length() <= 5);
        // The successful config fetch at start-up is reported in the same stream.
        assertTrue(postedReportNames().contains("SDK_CONFIG_SUCCESS"));
    }

    @Test
    public void leavingAndReturningAfterAClickAreReported() throws Exception {
        // The system creates the manifest's startup provider, which starts the process lifecycle.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        startAndAwaitConfigs();
        NativeAd2 ad = loadNative("unit-native");
        // A started and resumed activity gives the process lifecycle a foreground state to leave.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        List<String> events = new ArrayList<>();
        AdManager.handleAdClick(ad, "cta", new AppLifecycleListener() {
            @Override
            public void onLeaveApplication() {
                events.add("left");
            }

            @Override
            public void onReturnToApplication() {
                events.add("returned");
            }
        });

        // Stopping the only activity sends the app to the background.
        activity.pause().stop();
        // One second of idling lets the delayed lifecycle callbacks on the main looper run before
        // the activity comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The listener sees the leave before the return, each exactly once.
        assertEquals(List.of("left", "returned"), events);
        await(() -> {
            try {
                List<String> names = postedReportNames();
                return names.contains("APP_LEFT") && names.contains("APP_RETURN") && names.contains("AD_CLICK");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFailingAdHostRotatesToTheFallbackHost() throws Exception {
        int deadPort;
        // Binding port 0 takes a free port; once the socket closes, nothing listens there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The dead host is the primary and the local server the fallback.
        seedAdHost("http://127.0.0.1:" + deadPort + "/evlazo/", host);
        start();
        // The switch is done once the REST base URL is the fallback host and no config callback is
        // still pending.
        await(() -> host.equals(AdRestManager.getInstance().baseUrl) && AdRestManager.getInstance().sdkConfigCallbacks.isEmpty());

        assertEquals("native-1", loadNative("unit-native").getAdId());
        // Only one SDK config request reached the server, since the attempt against the dead host
        // never arrived here.
        assertEquals(1, server.requests("/evlazo/config/sdkconfig/").size());
    }

    @Test
    public void aUnitIsNotRequestedAgainWithinItsRequestPeriod() {
        startAndAwaitConfigs();
        loadNative("unit-native");

        // A second request for the same unit, within its request period, fails with 1006.
        AdRequestError error = requestError(AdType.Native, new NativeAdRequestConfiguration.Builder("unit-native").build());
        assertEquals(1006, error.getCode());
        // The second request never went out: the server saw one native fetch.
        assertEquals(1, server.requests("/evlazo/ad/fetch/mobile/native/").size());
    }

    @Test
    public void anInteractionIsKeptOnAServerErrorAndDroppedOnSuccess() {
        startAndAwaitConfigs();
        NativeAd2 ad = loadNative("unit-native");
        // 503 makes the impression send fail as a server error.
        server.answer("/evlazo/track/impression", 503, "");

        AdManager.trackImpression(ad, null);
        await(() -> !server.requests("/evlazo/track/impression").isEmpty() && !AdManager.sSending);
        // After a failed send the interaction row is kept for a retry.
        assertEquals(1, count("SELECT COUNT(*) FROM interactions"));

        // Drops the 503 answer and the recorded requests, so the single request counted below is
        // the retry.
        server.reset();
        InteractionStore.instance = null; // the retry reads the kept row back from the table, as after a restart
        // Starts sending the stored interactions.
        AdManager.flushEvents();
        await(() -> count("SELECT COUNT(*) FROM interactions") == 0);
        assertEquals(1, server.requests("/evlazo/track/impression").size());
    }

    @Test
    public void aReportBatchHoldsAtMostMaxReportCountReports() throws Exception {
        // Lowers the batch size to 3 and sets a 600000 ms period, so a partial batch is held back
        // rather than sent during the test.
        server.answer("/evlazo/config/sdkconfig/", 200, servedJson("config/sdkconfig/index.json")
                .replace("\"max_report_count\": 20", "\"max_report_count\": 3")
                .replace("\"max_report_period\": 0", "\"max_report_period\": 600000"));
        startAndAwaitConfigs();
        // Four crashes, plus reports already queued at start-up, pass a batch size of 3.
        for (int i = 0; i < 4; i++) {
            CrashReporter.reportException(new IllegalStateException("crash " + i));
        }

        await(() -> !server.requests("/evlazo/v1/log/secure").isEmpty());
        // Every posted batch must hold exactly three reports.
        for (JSONArray batch : postedBatches()) {
            assertEquals(3, batch.length());
        }
    }

    @Test
    public void aStoredSdkConfigThatDoesNotParseGivesWayToTheDefault() {
        // The stored config is cut off in the middle, so it cannot be parsed.
        context.getSharedPreferences("ConfigPreferences", 0).edit().putString("SdkConfig", "{\"ad_host\": [").commit();
        start();

        await(() -> AdManager.instance != null);
        // The default config used in its place has no ad host.
        assertNull(ConfigStore.getInstance().getSdkConfig().getAdHost());
    }

    @Test
    public void aRequestBeforeStartUpFailsAsNotInitialized() {
        // No initialize call is made in this test, so the request fails at once.
        AdRequestError error = requestError(AdType.Native, new NativeAdRequestConfiguration.Builder("unit-native").build());

        assertEquals(1004, error.getCode());
        assertEquals("No Initialized", error.getMessage());
        // Nothing at all reached the server.
        assertTrue(server.requests().isEmpty());
    }
}
