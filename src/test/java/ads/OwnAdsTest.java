/*
 * Robolectric tests that run the own-ad flow end to end against a LocalServer. They cover fetching
 * at launch, native ad choice and clicks, pushed ads with notifications, the own interstitial
 * through FullScreenAdActivity, full-screen ad choice and the story view. setUp resets consent,
 * the fetcher and the four per-account caches for account 0, and launch presents a plain fragment
 * so that clicks have a screen. The builders nativeAd and fullScreenAd turn JSON fragments into
 * models with defaults, and signIn points account 0 at the server.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.ads.Wait;
import app.ads.interstitial.AdRequestManager;
import app.cache.AdDialogCache;
import app.cache.EvlaZoFullScreenAdCache;
import app.cache.EvlaZoNativeAdCache;
import app.cache.FullScreenAdCache;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.NativeAd2;
import com.zenmelor.Models.NativeAdEntity;
import com.zenmelor.SharedPreferencesManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ZenmelorPackages.Ad.FullScreenAd.AdViewBase;
import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdView2;
import org.telegram.ZenmelorPackages.Ad.NativeAd.AdDialogManager;
import org.telegram.ZenmelorPackages.Ad.NativeAd.NativeAdView2;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Screens;

/** The app's own ads: fetched from its server, kept per account, and shown in lists, chats and full screen. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest {
    /**
     * Used as expire_time by both builders, so the ads they build do not count as expired.
     */
    private static final long FUTURE = 4102444800000L;
    /**
     * JUnit creates a new test instance for every test, so each test starts its own server.
     */
    private final LocalServer server = LocalServer.start();
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    private LaunchActivity activity;
    private BaseFragment fragment;

    @Before
    public void setUp() {
        server.reset();
        // User id 7 is also the id that signIn sets and the user_id the ads request must carry.
        context.getSharedPreferences("userconfig0", Context.MODE_PRIVATE).edit().putLong("clientUserId", 7).commit();
        // Ads are allowed by default; theFirstShowableFullScreenAdIsChosen turns this off to check
        // forced ads.
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        // The fetcher and the caches are per-account singletons that outlive a test, so they are
        // emptied before each one.
        ConsentManager.reset();
        AdConfigFetcher.getInstance(0).reset();
        EvlaZoNativeAdCache.getInstance(0).clear();
        EvlaZoFullScreenAdCache.getInstance(0).clear();
        AdDialogCache.getInstance(0).clear();
        FullScreenAdCache.getInstance(0).clear();
    }

    /** The launch, with a screen over it, as the ads' clicks need. */
    private void launch() {
        fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        // Screens.present returns the LaunchActivity that shows the fragment, which the click
        // tests use as the starting activity.
        activity = Screens.present(fragment);
    }

    private NativeAd2 nativeAd(String fields) {
        // A call with ad_id b1 parses an object holding click_count 1, expire_time FUTURE and
        // ad_id b1. The caller's fields follow the defaults, so a repeated expire_time comes last.
        return gson.fromJson("{\"click_count\":1,\"expire_time\":" + FUTURE + "," + fields + "}", NativeAd2.class);
    }

    private FullScreenAd2 fullScreenAd(String fields) {
        // Full-screen ads start with show_count 1 and an empty features list, in addition to
        // expire_time.
        return gson.fromJson("{\"show_count\":1,\"expire_time\":" + FUTURE + ",\"features\":[]," + fields + "}", FullScreenAd2.class);
    }

    /** A signed-in account whose stored request URL is the server's own ads. */
    private void signIn() {
        // request_url and publisher_id 3 go into account 0's settings, and device token d1 into
        // the shared settings. The first test expects all three in the request body, together with
        // user id 7.
        context.getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE).edit()
                .putString("evlazo_config", "{\"request_url\":\"" + server.url() + "/zenmelor/ads/\",\"publisher_id\":3}").commit();
        context.getSharedPreferences("zenmelor_settings", Context.MODE_PRIVATE).edit().putString("device_token", "d1").commit();
        TLRPC.User user = new TLRPC.User();
        user.id = 7;
        UserConfig.getInstance(0).setCurrentUser(user);
    }

    @Test
    public void theAdsAreFetchedAtLaunchForTheSignedInAccount() throws Exception {
        signIn();
        // An old cached file is listed in the cache list but used by none of the fetched ads, and
        // the test later waits for it to be deleted.
        File unused = PopupUtils.getCacheFile("https://example.org/old.png");
        Files.write(unused.toPath(), new byte[]{1});
        PopupUtils.saveCacheList(Collections.singletonList("https://example.org/old.png"));

        launch();
        // The full-screen cache filling up marks the end of the fetch.
        Wait.until(() -> !EvlaZoFullScreenAdCache.getInstance(0).getAll().isEmpty());
        LocalServer.Request request = server.requests("/zenmelor/ads/").get(0);
        assertEquals("POST", request.method);
        Map<?, ?> body = gson.fromJson(request.body, Map.class);
        // Gson reads JSON numbers into a plain Map as Double, hence 7.0 and 3.0.
        assertEquals(7.0, body.get("user_id"));
        assertEquals("d1", body.get("device_id"));
        assertEquals(3.0, body.get("publisher_id"));
        // These counts and values come from the server's answer to the request.
        assertEquals(3, EvlaZoNativeAdCache.getInstance(0).getAllByPosition().size());
        assertEquals("f-inter", EvlaZoFullScreenAdCache.getInstance(0).getAll().get(0).getAdId());
        assertEquals(60000, SharedPreferencesManager.getInstanceAt(0).getNativeAdClickPeriod());
        // The next request time must lie more than 3500000 ms after now.
        assertTrue(SharedPreferencesManager.getInstanceAt(0).getNextEvlaZoRequestTime() > System.currentTimeMillis() + 3500000);
        Wait.until(() -> !unused.exists());

        // Within the request period the next launch asks nothing.
        AdConfigFetcher.getInstance(0).fetchAds();
        // The sleep gives a request that should not be sent time to reach the server before the
        // count is checked.
        Thread.sleep(300);
        Wait.until(() -> true);
        assertEquals(1, server.requests("/zenmelor/ads/").size());
    }

    @Test
    public void nativeAdsArePickedShownInAChatAndClicked() {
        NativeAdManager manager = NativeAdManager.getInstance(0);
        manager.saveAds(Arrays.asList(
                nativeAd("\"ad_id\":\"b1\",\"type\":1,\"priority\":5"),
                nativeAd("\"ad_id\":\"b2\",\"type\":1,\"priority\":2"),
                nativeAd("\"ad_id\":\"d1\",\"type\":0,\"position\":1"),
                nativeAd("\"ad_id\":\"c1\",\"type\":2,\"title\":\"Chat ad\",\"message\":\"Try it today\",\"cta\":\"example.org\","
                        + "\"impression_url\":\"" + server.url() + "/zenmelor/track/impression\",\"intent_url\":\"https://example.org/chat\"")));
        // Of the two banners, b2 with priority 2 wins over b1 with priority 5, so the lower
        // priority number comes first.
        assertEquals("b2", manager.getBannerAd().getAdId());
        // Types as used here: 0 is a dialog-list ad, 1 a banner and 2 a chat ad.
        assertEquals("d1", manager.getDialogAds().get(0).getAdId());
        List<NativeAd2> chat = manager.getChatAds();
        assertEquals(Collections.singletonList("c1"), Arrays.asList(chat.get(0).getAdId()));

        launch();
        NativeAdView2 view = new NativeAdView2(activity, fragment);
        // The chat ad is wrapped in a MessageObject built from its TLRPC form, as a chat row would
        // hold it.
        view.setNativeAdItem(new MessageObject(manager.buildTlrpcAd(chat.get(0)), chat.get(0)));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        Screens.withText(view, "Try it today");
        Screens.withText(view, "example.org");
        // Showing the view sends the impression once. The cached ad then has no impression URL, so
        // it is not sent again.
        Wait.until(() -> server.requests("/zenmelor/track/impression").size() == 1);
        assertNull(EvlaZoNativeAdCache.getInstance(0).getByAdId("c1").getImpressionUrl());
        // The TLRPC message built from the ad is recognised as a placeholder.
        assertTrue(manager.isPlaceholderAd(manager.buildTlrpcAd(chat.get(0))));

        // Clicking the title opens the ad's intent URL, and with click_count 1 that click removes
        // the ad.
        Screens.withText(view, "Chat ad").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/chat", link.getDataString());
        assertNull(manager.getAdById("c1"));
    }

    @Test
    public void nativeAdsExpireAndAClickedDialogPositionWaitsTheClickPeriod() {
        SharedPreferencesManager.getInstanceAt(0).setNativeAdClickPeriod(60000);
        NativeAdManager manager = NativeAdManager.getInstance(0);
        long now = System.currentTimeMillis();
        manager.saveAds(Arrays.asList(
                nativeAd("\"ad_id\":\"old\",\"type\":1,\"expire_time\":" + (now - 1)),
                nativeAd("\"ad_id\":\"seen\",\"type\":1,\"show_time\":1000"),
                nativeAd("\"ad_id\":\"d1\",\"type\":0,\"position\":4"),
                nativeAd("\"ad_id\":\"d2\",\"type\":0,\"position\":4")));
        NativeAd2 seen = manager.getAdById("seen");
        // Shown 5000 ms ago with a show_time of 1000, the ad has stayed past its time and is
        // dropped, as is the expired one.
        seen.setShownTime(now - 5000);
        EvlaZoNativeAdCache.getInstance(0).update(seen);

        assertNull(manager.getBannerAd());
        assertNull(manager.getAdById("old"));
        assertNull(manager.getAdById("seen"));

        launch();
        // Clicking d1 removes it and blocks position 4, so d2 at the same position is not offered
        // yet.
        manager.onAdClicked(fragment, "d1");
        assertNull(manager.getAdById("d1"));
        assertTrue(manager.getDialogAds().isEmpty());
        HashMap<Integer, Long> times = SharedPreferencesManager.getInstanceAt(0).getNextShowNativeAdTimes();
        // Setting position 4's next show time to just before now ends the wait at once, instead of
        // after the 60000 ms click period.
        times.put(4, now - 1);
        SharedPreferencesManager.getInstanceAt(0).setNextShowNativeAdTimes(times);
        assertEquals("d2", manager.getDialogAds().get(0).getAdId());
    }

    @Test
    public void pushedAdsAreStoredAndNotifiedAndABadPayloadIsDropped() {
        AdDialogManager manager = AdDialogManager.getInstance(0);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = new HashMap<>();
        // Push data carries a JSON array under "data"; ad 101 asks for notification 501 and an
        // unread count of 2.
        data.put("data", "[{\"id\":101,\"title\":\"Pushed ad\",\"message\":\"An ad from a push\",\"notification_id\":501,\"unread_count\":2,"
                + "\"type\":0,\"subtype\":0,\"click_count\":-1,\"intent_url\":\"https://example.org/push\",\"expire_time\":" + FUTURE + "}]");
        manager.showAdsFromData(data, context, false);
        assertEquals("Pushed ad", ((NativeAdEntity) manager.getDialogNativeAds().get(0)).getTitle());
        assertNotNull(shadowOf(notifications).getNotification(501));
        assertEquals(2, NotificationsController.getInstance(0).adDialogBadge);

        // The entry with a string id spoils the whole payload, so ad 102 is neither stored nor
        // notified.
        data.put("data", "[{\"id\":102,\"title\":\"Next\",\"notification_id\":502},{\"id\":\"bad\"}]");
        manager.showAdsFromData(data, context, false);
        assertNull(manager.findAdById(102));
        assertNull(shadowOf(notifications).getNotification(502));

        launch();
        // A click opens the intent URL, removes the ad, cancels its notification and clears the
        // badge.
        manager.onAdClicked(fragment, 101);
        assertEquals("https://example.org/push", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(manager.findAdById(101));
        assertNull(shadowOf(notifications).getNotification(501));
        assertEquals(0, NotificationsController.getInstance(0).adDialogBadge);
    }

    /** Shows the own interstitial through its screen, which is left through the ad's action or its close button. */
    private void showAndLeave(boolean takeAction) {
        // The Menu request must be served by the own ad, whose id travels in the
        // evlaZoFullScreenAdId extra.
        assertTrue(AdRequestManager.getInstance().showInterstitial(AdRequestManager.AdRequestType.Menu, activity, false));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("f-inter", intent.getStringExtra("evlaZoFullScreenAdId"));
        // setup takes the activity through create, start and resume, so
        // FullScreenAdActivity.onCreate resolves the ad from that extra.
        FullScreenAdActivity screen = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        Screens.withText(root, "Own interstitial");
        Screens.withText(root, takeAction ? "Open" : "Close").performClick();
        if (takeAction) {
            assertEquals("https://example.org/full", shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // Either button ends the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOwnInterstitialFromTheStartIsShownItsCountThenNoMore() {
        // The in-app config allows an interstitial three times per 3600000 ms period and has an
        // empty ad_units list.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(gson.fromJson(
                "{\"gdpr_type\":2,\"interstitial_ad\":{\"show_count\":3,\"show_period\":3600000,\"ad_units\":[]}}", AppConfig3.class));
        AdRequestManager.reset();
        signIn();
        launch();
        Wait.until(() -> EvlaZoFullScreenAdCache.getInstance(0).getByAdId("f-inter") != null);

        // show_count 2: the first show, left through its action, reports the close once and uses one show.
        showAndLeave(true);
        // The dismissal runs asynchronously, so the test waits for the count to drop from 2 to 1.
        Wait.until(() -> EvlaZoFullScreenAdCache.getInstance(0).getByAdId("f-inter").getShowCount() == 1);
        String query = server.requests("/zenmelor/track/close").get(0).query;
        // The value after '=' is the time shown, and it is zero or positive after an action: a
        // query ending in =1500 parses as 1500.
        assertTrue(query, Long.parseLong(query.substring(query.indexOf('=') + 1)) >= 0);
        // The show is also recorded once in the interstitial config's list of show times.
        assertEquals(1, SharedPreferencesManager.getDefaultInstance().getInAppAdConfig().getInterstitialAd().getShowTimeList().size());

        // The second, closed, uses the last show: the ad is gone and is not shown again.
        showAndLeave(false);
        assertNull(EvlaZoFullScreenAdCache.getInstance(0).getByAdId("f-inter"));
        // The close report is still sent only once across both shows.
        assertEquals(1, server.requests("/zenmelor/track/close").size());
        // With the ad gone, the next Menu request finds nothing to show.
        assertFalse(AdRequestManager.getInstance().showInterstitial(AdRequestManager.AdRequestType.Menu, activity, false));
    }

    @Test
    public void theFirstShowableFullScreenAdIsChosen() {
        long now = System.currentTimeMillis();
        FullScreenAdManager2 manager = FullScreenAdManager2.getInstance(0);
        manager.saveAds(Arrays.asList(
                fullScreenAd("\"ad_id\":\"a\",\"type\":2,\"expire_time\":" + (now - 1)),
                fullScreenAd("\"ad_id\":\"b\",\"type\":0"),
                fullScreenAd("\"ad_id\":\"c\",\"type\":2,\"show_count\":3,\"show_period\":3600000"),
                fullScreenAd("\"ad_id\":\"d\",\"type\":2,\"image_url\":\"" + server.url() + "/zenmelor/media/image.png?d\""),
                fullScreenAd("\"ad_id\":\"e\",\"type\":2")));
        FullScreenAd2 shownRecently = EvlaZoFullScreenAdCache.getInstance(0).getByAdId("c");
        // Consuming c once leaves it two shows and stamps it as just shown, so its 3600000 ms
        // period hides it.
        manager.consumeAd(shownRecently, false);

        // a is expired, b has type 0, c waits out its period and d is passed over while its image
        // is requested, so e, the last ad, is picked.
        assertEquals("e", manager.getNativeAd().getAdId());
        assertNull(EvlaZoFullScreenAdCache.getInstance(0).getByAdId("a"));
        // The image of d is requested once.
        Wait.until(() -> server.requests("/zenmelor/media/image.png").size() == 1);

        // Without consent only a forced ad is shown.
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(false);
        // With consent off, e is no longer shown because it is not forced.
        assertNull(manager.getNativeAd());
        manager.saveAds(Collections.singletonList(fullScreenAd("\"ad_id\":\"f\",\"type\":2,\"force\":true")));
        // An ad with force true is shown even without consent.
        assertEquals("f", manager.getNativeAd().getAdId());
    }

    @Test
    public void theStoryAdShowsItsAdAndReportsHowLongItWasShown() {
        // countdown_time 7000 becomes the view's ad duration. The impression URL is the close
        // tracking path, whose query is checked at the end.
        FullScreenAd2 ad = fullScreenAd("\"ad_id\":\"s1\",\"type\":2,\"title\":\"Story ad\",\"message\":\"Seen in stories\","
                + "\"action_button\":\"Install\",\"countdown_time\":7000,\"impression_url\":\"" + server.url() + "/zenmelor/track/close\"");
        FullScreenAdManager2.getInstance(0).saveAds(Collections.singletonList(ad));
        launch();
        List<String> events = new java.util.ArrayList<>();
        // The listener records taps and closes and ignores playback changes.
        FullScreenAdView2 view = new FullScreenAdView2(activity);
        view.setListener(new AdViewBase.AdListener() {
            @Override
            public void onTap(boolean next) {
                events.add("tap " + next);
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onPlaybackChanged(boolean paused) {
            }
        });
        // The ad is read back from the cache after saveAds, not used as built.
        view.setFullScreenAd(EvlaZoFullScreenAdCache.getInstance(0).getByAdId("s1"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        assertEquals(7000, view.getAdDuration());
        Screens.withText(view, "Seen in stories");
        Screens.withText(view, "Install");

        // The child at index 5 is the area whose click reports a forward tap.
        view.getChildAt(5).performClick();
        assertEquals(Collections.singletonList("tap true"), events);
        // Posting storyClosed ends the story: the ad is dismissed, removed from the cache, and its
        // close is reported.
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.storyClosed);
        Wait.until(() -> EvlaZoFullScreenAdCache.getInstance(0).getByAdId("s1") == null);
        String query = server.requests("/zenmelor/track/close").get(0).query;
        // After a close, the reported time is zero or negative.
        assertTrue(query, Long.parseLong(query.substring(query.indexOf('=') + 1)) <= 0);
    }
}
