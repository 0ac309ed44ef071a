/*
 * Tests PopupUtils, which acts on a full-screen ad's subtype by opening a link, an SMS, a share
 * chooser or a popup fetched from the server by id and shown as a dialog, and which also builds
 * the same actions for notifications and keeps the ads' image and video files. setUp points the
 * app at the local server, signs account 0 in with token t0, launches LaunchActivity and presents
 * a bare fragment that the popup calls use as their context. Dialog text is found by walking the
 * latest dialog's view tree, and server answers arrive on other threads, so each check waits with
 * Wait.until.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.IntentAction;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import app.ads5.AdManagerTest;
import app.cache.EvlaZoFullScreenAdCache;

@RunWith(RobolectricTestRunner.class)
public class PopupUtilsTest {
    private final LocalServer server = LocalServer.start();
    private LaunchActivity activity;
    private BaseFragment fragment;

    /** The app's server: its base URL and answer key, and account 0 signed in with its token. */
    static void appServer(LocalServer server) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("zenmelor_settings", Context.MODE_PRIVATE).edit()
                .putString("base_url", server.url() + "/zenmelor/api").putString("crypto_key", "0123456789abcdef").commit();
        context.getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE).edit().putString("token", "t0").commit();
        context.getSharedPreferences("userconfig0", Context.MODE_PRIVATE).edit().putLong("clientUserId", 7).commit();
    }

    /**
     * Parses an ad from JSON, so each test lists only the fields its case needs.
     */
    static FullScreenAd2 ad(String json) {
        return new Gson().fromJson(json, FullScreenAd2.class);
    }

    @Before
    public void setUp() {
        server.reset();
        appServer(server);
        // setup runs the activity through create, start and resume, so it can present fragments
        // and start activities.
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A fragment whose view is an empty FrameLayout, enough for PopupUtils to reach the
        // activity.
        fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(fragment);
    }

    private static View find(View view, String text) {
        // contentEquals compares text content, so a TextView holding spanned text still matches a
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order: the first matching TextView is returned, or null when none
        // matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at, so false also covers no dialog at all and a
        // dismissed one.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void anAdsPositionChoosesItsAction() {
        // Two tracking URLs in one string, separated by a line break.
        String tracking = server.url() + "/zenmelor/track/a\r\n" + server.url() + "/zenmelor/track/b";
        // toJson escapes the line break into the JSON string value.
        PopupUtils.handlePopupAction(0, fragment, ad("{\"subtype\":0,\"intent_url\":\"https://example.org/offer\",\"tracking_urls\":" + new Gson().toJson(tracking) + "}"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/offer", link.getDataString());
        // Both paths under /zenmelor/track/ are counted, so each line of the tracking string was
        // requested.
        Wait.until(() -> server.requests("/zenmelor/track/").size() == 2);

        PopupUtils.handlePopupAction(0, fragment, ad("{\"subtype\":6,\"sms_number\":\"5551234\",\"sms_body\":\"JOIN\"}"));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("JOIN", sms.getStringExtra("sms_body"));

        PopupUtils.handlePopupAction(0, fragment, ad("{\"subtype\":1}"));
        // The share chooser is started from the application, not the activity, so it is read from
        // the application's shadow.
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());

        // The same positions as notification actions: a link without a scheme gets one.
        ArrayList<IntentAction> actions = PopupUtils.buildPopupActions(ad("{\"subtype\":0,\"intent_url\":\"example.org/offer\"}"));
        assertEquals("http://example.org/offer", actions.get(0).getIntent().getDataString());
        assertTrue(PopupUtils.buildPopupActions(ad("{\"subtype\":3}")).isEmpty());
    }

    @Test
    public void aPopupNotificationOpensTheAppOnTheServersPopupThatIsAnswered() throws Exception {
        // The notification action's intent is launched as LaunchActivity would be from a
        // notification tap.
        Intent popup = ((IntentAction) PopupUtils.buildPopupActions(ad("{\"subtype\":7,\"popup_id\":5}")).get(0)).getIntent();
        Robolectric.buildActivity(LaunchActivity.class, popup).setup();
        Wait.until(() -> showing("Do you like the app?"));
        // The launch also asks the server for the account's promo videos (under /zenmelor/api/).
        LocalServer.Request asked = server.requests("/zenmelor/api").stream().filter(r -> r.path.equals("/zenmelor/api")).findFirst().get();
        assertEquals("POST", asked.method);
        // Both bodies are parsed before comparing, so key order and spacing do not matter.
        assertEquals(new Gson().fromJson("{\"token\":\"t0\",\"popup_id\":5}", Object.class), new Gson().fromJson(asked.body, Object.class));

        // Answering Yes sends a POST to the vote path carrying the account's token.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes").performClick();
        Wait.until(() -> showing("Thanks for your answer"));
        LocalServer.Request answered = server.requests("/zenmelor/api/vote").get(0);
        assertEquals("POST", answered.method);
        assertTrue(answered.body.contains("\"t0\""));

        // A link to another address keeps its port and query.
        server.answer("/zenmelor/api", 200, AdManagerTest.encrypt("{\"id\":6,\"description\":\"Rate us\",\"confirm_button\":\"Rate\",\"link\":\""
                + server.url() + "/zenmelor/track/close?x=1\"}"));
        PopupUtils.handlePopupAction(0, fragment, ad("{\"subtype\":7,\"popup_id\":6}"));
        Wait.until(() -> showing("Rate us"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rate").performClick();
        Wait.until(() -> !server.requests("/zenmelor/track/close").isEmpty());
        // The link's query reached the server unchanged.
        assertEquals("x=1", server.requests("/zenmelor/track/close").get(0).query);
    }

    @Test
    public void aRefusedOrOfflinePopupShowsItsError() {
        // A 500 answer for the popup request shows an error toast instead of the dialog.
        server.answer("/zenmelor/api", 500, "");
        PopupUtils.handlePopupAction(0, fragment, ad("{\"subtype\":7,\"popup_id\":5}"));
        Wait.until(() -> "An error occurred.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(showing("Do you like the app?"));

        ConnectivityManager connectivity = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the popup call stops before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PopupUtils.handlePopupAction(0, fragment, ad("{\"subtype\":7,\"popup_id\":5}"));
        Wait.until(() -> "No network connection.".equals(ShadowToast.getTextOfLatestToast()));
        // The one exact-path request is the one refused with 500, which shows the offline call
        // sent none.
        assertEquals(1, server.requests("/zenmelor/api").stream().filter(r -> r.path.equals("/zenmelor/api")).count());
    }

    @Test
    public void adFilesAreDownloadedCheckedAndCleaned() throws Exception {
        // An expire_time of Long.MAX_VALUE keeps the ad from expiring during the test.
        FullScreenAd2 ad = ad("{\"ad_id\":\"f1\",\"type\":1,\"expire_time\":" + Long.MAX_VALUE + ",\"video_url\":\"" + server.url() + "/zenmelor/media/video.mp4\","
                + "\"image_url\":\"" + server.url() + "/zenmelor/media/image.png\",\"image_hash\":\"22xRRR1K\",\"features\":[]}");
        File image = PopupUtils.getCacheFile(ad.getImageUrl());
        File video = PopupUtils.getCacheFile(ad.getVideoUrl());
        // true means a download was started; the files are written on other threads, so the test
        // waits for them.
        assertTrue(PopupUtils.downloadAd(ad));
        Wait.until(() -> image.length() > 0 && video.length() > 0);
        // With both files present and matching, downloadAd starts nothing and returns false.
        assertFalse(PopupUtils.downloadAd(ad));

        // A file whose MD5 does not start with the ad's hash is fetched again.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        assertTrue(PopupUtils.downloadAd(ad));
        Wait.until(() -> image.length() > 3);

        // Cleaning keeps the files of a stored ad and deletes them once no ad uses them.
        EvlaZoFullScreenAdCache.getInstance(0).save(ad);
        PopupUtils.cleanUnusedFiles();
        assertTrue(image.exists() && video.exists());
        PopupUtils.downloadAd(ad);
        EvlaZoFullScreenAdCache.getInstance(0).deleteByAdId("f1");
        PopupUtils.cleanUnusedFiles();
        // Once the ad is deleted from the cache, cleaning removes both files.
        assertFalse(image.exists() || video.exists());
        // With the image file gone, loadDrawable returns null.
        assertNull(PopupUtils.loadDrawable(ad.getImageUrl()));
    }
}
