/*
 * Robolectric tests that drive the SDK's banner, full-screen and native ad views against a local
 * ad server, which the shared EvlaZoSdkTest helper starts before each test and stops after it. A
 * test first rewrites the served JSON with serve, then loads through a helper whose listener
 * appends each callback to the events list as a short word, so assertions compare ordered lists
 * such as shown, impression. The main looper is advanced with idle to run posted work and timers.
 * Effects on the server are checked by polling its recorded requests and posted reports with
 * EvlaZoSdkTest.await.
 */
package com.evlazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;

import com.evlazo.ads.bannerad.BannerAdEventListener;
import com.evlazo.ads.bannerad.BannerAdRequestConfiguration;
import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.bannerad.BannerAdView;
import com.evlazo.ads.bannerad.template.AbstractBannerView;
import com.evlazo.ads.bannerad.template.TemplateBannerView;
import com.evlazo.ads.bannerad.template.TemplateOneBannerView;
import com.evlazo.ads.bannerad.template.TemplateTwoBannerView;
import com.evlazo.ads.common.AdError;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.fullscreenads.FullScreenAdHandle;
import com.evlazo.ads.fullscreenads.view.BaseFullScreenAdView;
import com.evlazo.ads.fullscreenads.view.ContinueButtonView;
import com.evlazo.ads.fullscreenads.view.FullScreenAdActivity;
import com.evlazo.ads.fullscreenads.view.FullScreenAdView;
import com.evlazo.ads.fullscreenads.view.FullScreenAdView2;
import com.evlazo.ads.fullscreenads.view.FullscreenOverlayAdView;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.nativeads.MediaView;
import com.evlazo.ads.nativeads.NativeAdEventListener;
import com.evlazo.ads.nativeads.NativeAdImpl;
import com.evlazo.ads.nativeads.NativeAdView;
import com.evlazo.ads.nativeads.nativead.NativeAdBinder;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAd;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdBinder;
import com.evlazo.ads.ui.Cells.AdOptionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/** The EvlaZo SDK's views on screen (banner, full-screen ad screen, native ad views) against the local ad server. */
@RunWith(RobolectricTestRunner.class)
// Text is measured as on a device: the banner templates shrink their text until it fits.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvlaZoViewsTest {
    /**
     * Shared helper that owns the local server and the loaders; every test reaches the server
     * through it.
     */
    private final EvlaZoSdkTest sdk = new EvlaZoSdkTest();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks from every listener set below append here in call order. JUnit 4 builds a new
     * instance per test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        sdk.setUp();
        // Runs after setUp, so each test begins with the SDK started and its configs awaited
        // before any ad is loaded.
        sdk.startAndAwaitConfigs();
    }

    @After
    public void tearDown() {
        sdk.tearDown();
    }

    /** Serves the format's data file with the given fields' values replaced (name, value, name, value...). */
    private void serve(String format, Object... fields) throws Exception {
        // The base answer is the format's data file, read through the helper.
        String json = sdk.servedJson("ad/fetch/mobile/" + format + "/index.json");
        // Fields come as name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < fields.length; i += 2) {
            // Only the first occurrence is replaced, and the match ends at the next comma or
            // closing brace, so only scalar values fit. For example, ("variation", 2) turns
            // "variation": 1, into "variation": 2,. String values must carry their own quotes, as
            // the callers add them. A name missing from the file leaves the JSON unchanged without
            // failing.
            json = json.replaceFirst("\"" + fields[i] + "\": [^,}]+", "\"" + fields[i] + "\": " + fields[i + 1]);
        }
        // Registered before the load, this answer is what the next fetch for the format receives,
        // with status 200.
        sdk.server.answer("/evlazo/ad/fetch/mobile/" + format + "/", 200, json);
    }

    private void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then;
        // idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private BannerAdView banner(Activity activity) {
        BannerAdView banner = new BannerAdView(activity);
        // Each callback is recorded as one word; failures add the error code, as in "failed 1008".
        banner.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                events.add("failed " + error.getCode());
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onLeaveApplication() {
                events.add("left");
            }

            @Override
            public void onReturnToApplication() {
                events.add("returned");
            }

            @Override
            public void onAdImpression() {
                events.add("impression");
            }
        });
        // The banner becomes the activity's whole content, so it sits in an attached view tree.
        activity.setContentView(banner);
        return banner;
    }

    private BannerAdRequestConfiguration bannerRequest(int width, int maxHeight) {
        // All banner tests use the unit "unit-banner"; the size is derived from the width and the
        // maximum height passed in.
        return new BannerAdRequestConfiguration.Builder("unit-banner", BannerAdSize.getInlineAdaptiveBannerAdSize(context, width, maxHeight)).build();
    }

    /** Loads the served full-screen ad of the format, listened to by the events list. */
    private FullScreenAdHandle loadFullScreen(String format) {
        // The cast throws ClassCastException if the loaded format is not a full-screen ad.
        FullScreenAdHandle handle = (FullScreenAdHandle) sdk.load(format);
        handle.setFullScreenAdEventListener(new FullScreenAdEventListener() {
            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                events.add("failed " + adError.getCode());
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdImpression() {
                events.add("impression");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });
        return handle;
    }

    /** Shows the ad from an app screen and starts the ad screen that it asked for. */
    private ActivityController<FullScreenAdActivity> show(FullScreenAdHandle ad) {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Under Robolectric this only records the intent, so the ad screen is built below from
        // that intent.
        ad.show(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails here if the ad asked for any activity other than the ad screen.
        assertEquals(FullScreenAdActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume on the screen.
        ActivityController<FullScreenAdActivity> screen = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup();
        // Runs work posted during startup; by then the first test expects shown and impression.
        idle(0);
        return screen;
    }

    /** Presses back; true when the screen let it through to the system's handling. */
    private boolean back(FullScreenAdActivity activity) {
        // A holder is needed because the anonymous callback can only capture an effectively final
        // variable.
        AtomicReference<Boolean> passed = new AtomicReference<>(false);
        OnBackPressedCallback system = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                passed.set(true);
            }
        };
        // As the most recently added enabled callback, this one handles any press that reaches the
        // dispatcher, so the flag flips only when the screen's onBackPressed passes the press on.
        activity.getOnBackPressedDispatcher().addCallback(system);
        activity.onBackPressed();
        // Removed so the next call tests with a single fresh callback.
        system.remove();
        return passed.get();
    }

    private void awaitReports(String... names) {
        EvlaZoSdkTest.await(() -> {
            try {
                // containsAll ignores order and duplicates; only the presence of each name is
                // awaited.
                return sdk.postedReportNames().containsAll(List.of(names));
            } catch (Exception e) {
                // Wrapped so the lambda can throw from a checked exception.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anInterstitialShowsItsScreenCountsDownAndClosesWithItsReports() {
        ActivityController<FullScreenAdActivity> screen = show(loadFullScreen("interstitial"));
        FullScreenAdActivity activity = screen.get();
        BaseFullScreenAdView content = activity.adContent.content;

        assertTrue(content instanceof FullScreenAdView);
        assertEquals("EvlaZo test ad", content.titleView.getText().toString());
        // Both events arrive during show, before any click.
        assertEquals(List.of("shown", "impression"), events);
        assertEquals(View.GONE, content.closeButton.getVisibility());
        assertEquals(View.VISIBLE, content.countdownIcon.getVisibility());

        content.actionButton.performClick();
        // The action button opens the landing link from the ad screen itself.
        assertEquals("https://example.com/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        // Five seconds of looper time pass; afterwards the close button is expected in place of
        // the countdown icon.
        idle(5000);
        assertEquals(View.VISIBLE, content.closeButton.getVisibility());
        assertEquals(View.GONE, content.countdownIcon.getVisibility());

        content.closeButton.performClick();
        assertTrue(activity.isFinishing());
        // The lifecycle is run to destroy before the events are compared, so dismissed is expected
        // by then at the latest.
        screen.pause().stop().destroy();
        assertEquals(List.of("shown", "impression", "clicked", "dismissed"), events);
        awaitReports("AD_OPEN", "AD_TIMER_FINISHED", "AD_CLOSE");
    }

    @Test
    public void anAppOpenAdShowsAsACardWithItsVideoUnderTheContinueButtonThatClosesIt() throws Exception {
        String videoUrl = sdk.server.url() + "/evlazo/media/video.mp4";
        // Variation 2 is served with a video at the local server's media path.
        serve("appopen", "variation", 2, "video_url", "\"" + videoUrl + "\"");
        ActivityController<FullScreenAdActivity> screen = show(loadFullScreen("appopen"));
        FullScreenAdActivity activity = screen.get();
        // The continue button is the first child of the ad container, ahead of the ad content.
        ContinueButtonView button = (ContinueButtonView) activity.adContent.getChildAt(0);
        BaseFullScreenAdView content = activity.adContent.content;

        assertTrue(content instanceof FullScreenAdView2);
        assertTrue(content.isCard);
        VideoView video = content.videoView.videoView;
        // The player is given the path of the cached file for the URL, not the URL itself.
        assertEquals(AdManager.getCachedFile(videoUrl, null).getAbsolutePath(), shadowOf(video).getVideoURIString());
        // Robolectric never prepares media, so the prepared callback is called by hand.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertEquals("Continue to Zenmelor", ((TextView) button.getChildAt(0)).getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        // Closing through the continue button adds dismissed but no clicked.
        assertEquals(List.of("shown", "impression", "dismissed"), events);
    }

    @Test
    public void aSkipOpensTheLinkAndOnReturnTheOverlayReplacesTheAd() throws Exception {
        Class<?>[] overlays = {com.evlazo.ads.fullscreenads.view.NativeAdView2.class, FullscreenOverlayAdView.class};
        // Overlay variation 0 is expected to give the first class in overlays, 1 the second.
        for (int overlay = 0; overlay < 2; overlay++) {
            // Countdown 0 and skip type 1 make the close button act as a skip at once.
            serve("interstitial", "request_period", 0, "countdown_time", 0, "skip_type", 1, "overlay_variation", overlay);
            ActivityController<FullScreenAdActivity> screen = show(loadFullScreen("interstitial"));
            FullScreenAdActivity activity = screen.get();
            BaseFullScreenAdView ad = activity.adContent.content;

            ad.closeButton.performClick();
            // The skip link is started from the application context, so the application's shadow
            // is checked.
            assertEquals("https://example.com/landing", shadowOf((Application) context).getNextStartedActivity().getDataString());
            // The ad stays in place while the app is left.
            assertEquals(ad, activity.adContent.content);
            // Pausing and resuming plays the return from the opened link, which swaps the overlay
            // in.
            screen.pause().resume();
            assertEquals(overlays[overlay], activity.adContent.content.getClass());
            // The overlay sits three levels below the ad container.
            assertEquals(activity.adContent, activity.adContent.content.getParent().getParent().getParent());
            // With a skip type, back is refused whatever the time.
            activity.startTime -= 60000;
            assertFalse(back(activity));
            screen.pause().stop().destroy();
        }
        // Reports from both rounds are awaited once at the end.
        awaitReports("AD_SKIP", "AD_NEXT");
    }

    @Test
    public void backIsRefusedUntilTheLongerOfTheBackTimeAndTheCountdownHasPassed() throws Exception {
        // A 1000 ms countdown is served, shorter than the back time.
        serve("interstitial", "countdown_time", 1000);
        FullScreenAdActivity activity = show(loadFullScreen("interstitial")).get();

        idle(1000);
        assertEquals(View.VISIBLE, activity.adContent.content.closeButton.getVisibility());
        // After 2500 ms back is still refused and after 3000 ms it passes, so the back time lies
        // between them, longer than the 1000 ms countdown.
        activity.startTime = System.currentTimeMillis() - 2500;
        assertFalse(back(activity));
        activity.startTime = System.currentTimeMillis() - 3000;
        assertTrue(back(activity));
    }

    /** Loads the served native ad ("native") or native banner ad ("mininative"), listened to by the events list. */
    private NativeAdImpl loadNativeAd(String format) {
        String adId;
        if (format.equals("native")) {
            // Native ads come from their own loader, banner formats from the general one; both
            // yield an ad id.
            adId = sdk.loadNative("unit-native").getAdId();
        } else {
            adId = ((NativeBannerAd) sdk.load("mininative")).getAdId();
        }
        // Both formats are looked up by ad id in the same registry and handled as NativeAdImpl.
        NativeAdImpl ad = LoadedAdRegistry.getInstance().nativeAds.get(adId);
        ad.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdImpression() {
                events.add("impression");
            }

            @Override
            public void onLeaveApplication() {
            }

            @Override
            public void onReturnToApplication() {
            }
        });
        return ad;
    }

    private TextView text(ViewGroup parent) {
        // Each call adds a new empty TextView as the parent's last child.
        TextView view = new TextView(parent.getContext());
        parent.addView(view);
        return view;
    }

    @Test
    public void aNativeAdFillsItsViewsPlaysItsVideoOnlyWhileShownAndHandsOnTheClick() throws Exception {
        // The served native ad gets a video at the local server's media path.
        serve("native", "video_url", "\"" + sdk.server.url() + "/evlazo/media/video.mp4\"");
        NativeAdImpl ad = loadNativeAd("native");
        Activity activity = Robolectric.setupActivity(Activity.class);
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        adView.addView(column);
        TextView title = text(column);
        TextView description = text(column);
        TextView cta = text(column);
        ImageView icon = new ImageView(activity);
        // Icon and media get fixed sizes, 100 by 100 and 320 by 180.
        column.addView(icon, 100, 100);
        MediaView media = new MediaView(activity);
        column.addView(media, 320, 180);
        activity.setContentView(adView);

        ad.bindNativeAd(new NativeAdBinder.Builder(adView).setTitleView(title).setDescriptionView(description)
                .setCallToActionView(cta).setIconView(icon).setMediaView(media).build());
        // Runs work posted by the binding before the views are checked.
        idle(0);
        assertEquals("EvlaZo test ad", title.getText().toString());
        assertEquals("An ad from the local server", description.getText().toString());
        assertEquals("Open", cta.getText().toString());
        assertTrue(icon.getDrawable() != null);
        // Binding adds the options view as the ad view's second child, after the column.
        assertTrue(adView.getChildAt(1) instanceof AdOptionView);
        // The impression follows the binding with no click.
        assertEquals(List.of("impression"), events);
        cta.performClick();
        assertEquals(List.of("impression", "clicked"), events);
        assertEquals("https://example.com/landing", shadowOf((Application) context).getNextStartedActivity().getDataString());

        // The media view holds its player as its first child.
        VideoView video = (VideoView) media.getChildAt(0);
        // The player has opened the downloaded file.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        // Hiding an ancestor is enough; one second later playback is expected to stop, and to
        // resume after the column shows again.
        column.setVisibility(View.INVISIBLE);
        idle(1000);
        assertFalse(video.isPlaying());
        column.setVisibility(View.VISIBLE);
        idle(1000);
        assertTrue(video.isPlaying());

        // Bound again to another ad, the view's options report that ad.
        loadNativeAd("mininative").bindNativeBannerAd(new NativeBannerAdBinder.Builder(adView).setTitleView(title)
                .setDescriptionView(description).setCallToActionView(cta).setIconView(icon).build());
        ((AdOptionView) adView.getChildAt(1)).logoView.performClick();
        awaitReports("AD_OPTION");
        // The options report names the ad bound last.
        assertEquals("mininative-1", sdk.postedReports("AD_OPTION").get(0).getString("ad_id"));
    }

    @Test
    public void aBinderWithAMissingOrOutsideAssetViewIsRefusedWithItsReason() throws Exception {
        NativeAdImpl nativeAd = loadNativeAd("native");
        NativeAdImpl bannerAd = loadNativeAd("mininative");
        Activity activity = Robolectric.setupActivity(Activity.class);
        NativeAdView adView = new NativeAdView(activity);
        TextView title = text(adView);
        TextView description = text(adView);
        TextView cta = text(adView);
        ImageView image = new ImageView(activity);
        adView.addView(image);
        // A TextView whose parent is a layout outside the ad view.
        TextView outside = text(new LinearLayout(activity));
        activity.setContentView(adView);

        nativeAd.bindNativeAd(new NativeAdBinder.Builder(adView).setTitleView(title).setDescriptionView(description).setImageView(image).build());
        // Without a call-to-action view the binding is refused, and the reason is left in the ad
        // model's extra data.
        assertEquals("cta not set", nativeAd.getAdModel().extraData);
        nativeAd.bindNativeAd(new NativeAdBinder.Builder(adView).setTitleView(outside).setDescriptionView(description)
                .setCallToActionView(cta).setImageView(image).build());
        // A title view outside the ad view gives its own reason.
        assertEquals("title invalid", nativeAd.getAdModel().extraData);
        bannerAd.bindNativeBannerAd(new NativeBannerAdBinder.Builder(adView).setTitleView(title).setDescriptionView(description)
                .setCallToActionView(cta).build());
        assertEquals("icon not set", bannerAd.getAdModel().extraData);
        // A refused binding leaves the title empty.
        assertEquals("", title.getText().toString());
        bannerAd.bindNativeBannerAd(new NativeBannerAdBinder.Builder(adView).setTitleView(title).setDescriptionView(description)
                .setCallToActionView(cta).setIconView(image).build());
        // Only once every required view is set does the binding fill the title.
        assertEquals("EvlaZo test ad", title.getText().toString());
        awaitReports("IMPRESSION_TRACKING_FAILURE");
        // The first failure report carries the first reason, cta not set.
        assertEquals("cta not set", sdk.postedReports("IMPRESSION_TRACKING_FAILURE").get(0).getString("reason"));
    }

    @Test
    public void aBannerShowsItsAdTracksTheImpressionHandsOnTheClickAndReloadsAfterItsRefreshTime() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerAdView banner = banner(activity);
        // Served after the banner is built but before loadAd, which is all the order this test
        // needs.
        serve("banner", "request_period", 0);

        banner.loadAd(bannerRequest(320, 50));
        // The impression is the last local event awaited before the template is checked.
        EvlaZoSdkTest.await(() -> events.contains("impression"));

        // The chosen template is the banner's first child.
        AbstractBannerView template = (AbstractBannerView) banner.getChildAt(0);
        assertTrue(template instanceof TemplateOneBannerView);
        assertEquals("EvlaZo banner", template.titleView.getText().toString());
        assertFalse(banner.isExpired());
        // The impression also reaches the server's tracking path.
        EvlaZoSdkTest.await(() -> !sdk.server.requests("/evlazo/track/impression").isEmpty());

        template.titleView.performClick();
        assertTrue(events.contains("clicked"));
        // The landing link is started from the application.
        assertEquals("https://example.com/landing", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        // The refresh comes the ad's refresh time (30 s) after the impression, while the banner shows.
        int requests = sdk.server.requests("/evlazo/ad/fetch/mobile/banner/").size();
        events.clear();
        // At 29 s no new fetch has gone out.
        idle(29000);
        assertEquals(requests, sdk.server.requests("/evlazo/ad/fetch/mobile/banner/").size());
        // The next second brings the total to 30 s and the refresh, which loads once more.
        idle(1000);
        EvlaZoSdkTest.await(() -> events.contains("loaded"));
        assertEquals(requests + 1, sdk.server.requests("/evlazo/ad/fetch/mobile/banner/").size());
    }

    @Test
    public void theAdsVariationPicksTheBannerTemplateAndAnUnknownOneFails() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerAdView banner = banner(activity);
        Class<?>[] templates = {TemplateOneBannerView.class, TemplateTwoBannerView.class, TemplateBannerView.class};
        // Variations 1 to 3 map to templates[variation - 1]; variation 4 has no template.
        for (int variation = 1; variation <= 4; variation++) {
            serve("banner", "variation", variation, "request_period", 0);
            events.clear();
            banner.loadAd(bannerRequest(320, 50));
            EvlaZoSdkTest.await(() -> !events.isEmpty());
            if (variation <= 3) {
                assertEquals("loaded", events.get(0));
                assertEquals(templates[variation - 1], banner.getChildAt(0).getClass());
            } else {
                // Variation 4 fails with code 1000.
                assertEquals("failed 1000", events.get(0));
            }
        }
        // An ad without an image leaves its room to the text, which keeps its size.
        for (int variation = 1; variation <= 3; variation++) {
            // Image URL empty and image size zero for each template.
            serve("banner", "variation", variation, "request_period", 0, "image_url", "\"\"", "width", 0, "height", 0);
            events.clear();
            banner.loadAd(bannerRequest(320, 50));
            EvlaZoSdkTest.await(() -> !events.isEmpty());
            AbstractBannerView template = (AbstractBannerView) banner.getChildAt(0);
            // A template without a title view is checked through its brand view. getTextSize is in
            // pixels, so at least 14 px must stay.
            assertTrue((template.titleView != null ? template.titleView : template.brandView).getTextSize() >= 14);
        }
    }

    @Test
    public void aBannerSizeBelow320By50FailsWithoutARequest() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerAdView banner = banner(activity);

        // Width 319 is refused with 1008, and height 49 with 1009, both before any fetch.
        banner.loadAd(bannerRequest(319, 100));
        banner.loadAd(bannerRequest(320, 49));
        idle(0);

        // The failures arrive in call order once the looper runs.
        assertEquals(List.of("failed 1008", "failed 1009"), events);
        assertTrue(sdk.server.requests("/evlazo/ad/fetch/mobile/banner/").isEmpty());

        // A banner destroyed before its posted failure runs reports nothing.
        banner.loadAd(bannerRequest(319, 100));
        banner.loadAd(bannerRequest(320, 49));
        // Destroyed while the two failures are still posted and not yet run.
        banner.destroy();
        idle(0);
        // Only the two earlier failures remain in the list.
        assertEquals(2, events.size());
    }
}
