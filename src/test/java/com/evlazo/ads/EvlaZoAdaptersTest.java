/*
 * Runs the app's ad adapters on top of the SDK. Each test starts the SDK against the local server
 * through a shared EvlaZoSdkTest instance, then writes an in-app ad config into
 * SharedPreferencesManager as JSON. It resets the singleton managers and waits for their
 * asynchronous loads before asserting. The first test drives the full-screen path through
 * AdRequestManager and AdRequestConfig and checks that each show launches FullScreenAdActivity.
 * The second fills AdDialogManager2's dialog and chat queues, binds the loaded items to the row,
 * banner, story and call views, and uses shows and laidOut to find the served ad text in a
 * measured view tree.
 */
package com.evlazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;
import app.ads6.AdRequestConfig;

import com.evlazo.ads.fullscreenads.view.FullScreenAdActivity;
import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import java.util.List;

import ads2.AdContainerView;
import ads2.NativeAdCard;
import ads2.NativeAdLayout;
import ads2.NativeBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.voip.BackgroundProvider;
import org.telegram.ui.DialogsActivity;

/**
 * The app's mediation loads and shows EvlaZo's interstitial and app-open ads through the EvlaZo SDK in the tree, and its
 * native placements show EvlaZo's ads in the chat list, stories and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class EvlaZoAdaptersTest {
    /**
     * Only the helper side of the SDK test class is used here. setUp and tearDown forward to it,
     * so each adapter test gets a freshly reset server and waits at the end for the SDK's sends to
     * finish.
     */
    private final EvlaZoSdkTest sdk = new EvlaZoSdkTest();

    @Before
    public void setUp() {
        sdk.setUp();
        // The SDK configs must be fetched before any adapter requests an ad. The SDK tests show
        // that a request made before start-up fails as not initialized.
        sdk.startAndAwaitConfigs();
        // Enables ad requests in the app's preferences and resets ConsentManager, so state left by
        // an earlier test does not decide whether ads may be requested.
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        ConsentManager.reset();
    }

    @After
    public void tearDown() {
        sdk.tearDown();
    }

    @Test
    public void evlaZoInterstitialAndAppOpenAdsLoadAndShowThroughTheSdk() {
        // Gives one interstitial unit with ad_type 12 and one app-open unit with ad_type 6. They
        // use the same unit names that the SDK tests' loaders request from the server.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson(
                "{\"interstitial_ad\":{\"show_count\":1,\"show_period\":3600000,\"ad_units\":[{\"ad_type\":12,\"ad_unit\":\"unit-interstitial\",\"request_timeout\":10000}]},"
                        + "\"app_open_ad\":{\"ad_units\":[{\"ad_type\":6,\"ad_unit\":\"unit-appopen\",\"request_timeout\":10000}]}}", AppConfig3.class));
        // Both managers are reset after the config is saved, so the instances used below are
        // created after it is stored.
        AdRequestManager.reset();
        AdRequestConfig.reset();
        Activity activity = Robolectric.setupActivity(Activity.class);

        // There is one flag per manager. The lambdas write into an array because captured locals
        // must be effectively final.
        boolean[] loaded = {false, false};
        AdRequestManager.getInstance().requestAd(AdRequestManager.AdRequestType.Global, () -> loaded[0] = true);
        AdRequestConfig.getInstance().loadAll(() -> loaded[1] = true);
        // Both loads finish asynchronously, so the main looper is pumped until both callbacks have
        // fired or 15 seconds pass.
        EvlaZoSdkTest.await(() -> loaded[0] && loaded[1]);

        // A show starts an activity rather than adding a view. getNextStartedActivity removes the
        // recorded intent from Robolectric's queue, so the second check sees only the app-open
        // launch.
        assertTrue(AdRequestManager.getInstance().showInterstitial(AdRequestManager.AdRequestType.Menu, activity, false));
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AdRequestConfig.getInstance().showAd(activity, true);
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text exactly
     * and which is itself VISIBLE. The visibility of its ancestors is not checked.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measures at an exact width of 1080 px and a height of at most 1920 px, then lays the view
     * out at its measured height. Views whose content depends on layout can then be searched.
     * Returns the same view so calls can be chained.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void evlaZoPlacementsShowInTheChatListStoriesAndCalls() {
        // Four native units are configured. Ids 30 and 31 are read back through getDialogAd below,
        // while 32 and 33 both use unit-native.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson("{\"native_units\":["
                + "{\"id\":30,\"type\":16,\"ad_units\":\"unit-mininative\",\"request_timeout\":10000},{\"id\":31,\"type\":19,\"ad_units\":\"unit-banner\",\"request_timeout\":10000},"
                + "{\"id\":32,\"type\":17,\"ad_units\":\"unit-native\",\"request_timeout\":10000},{\"id\":33,\"type\":18,\"ad_units\":\"unit-native\",\"request_timeout\":10000}]}", AppConfig3.class));
        AdDialogManager2.resetAll();
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        // queueDialogAds is given null here, and the next line still waits for ids 30 and 31 to be
        // filled.
        manager.queueDialogAds(null);
        EvlaZoSdkTest.await(() -> manager.getDialogAd(30) != null && manager.getDialogAd(31) != null);
        // The chat queue is told which two ad types to load: one full-screen native and one call
        // native. These are read back as the earliest full-screen ad and the earliest call ad.
        manager.queueChatAds(List.of(AdDialogManager2.AdType.EvlaZoFullScreenNative, AdDialogManager2.AdType.EvlaZoCallNative));
        EvlaZoSdkTest.await(() -> manager.getEarliestFullScreenAd() != null && manager.getEarliestCallAd() != null);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The DialogsActivity is only passed to the row views as their owner. The FrameLayout set
        // as content is their visible parent.
        DialogsActivity dialogs = new DialogsActivity();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);

        NativeBannerView row = new NativeBannerView(dialogs, activity);
        list.addView(row);
        row.setDialog(manager.getDialogAd(30));
        assertTrue(shows(laidOut(row), "EvlaZo test ad"));

        AdContainerView banner = new AdContainerView(dialogs, activity);
        list.addView(banner);
        banner.setDialog(manager.getDialogAd(31));
        // The banner view must host the loaded banner view itself as its first child, the same
        // instance rather than an equal one.
        assertSame(manager.getDialogAd(31).getBannerAd(), banner.getChildAt(0));

        NativeAdLayout story = new NativeAdLayout(activity);
        // Each later view replaces the activity's content, so it is measured and searched on its
        // own.
        activity.setContentView(story);
        story.setNativeAdItem(manager.getEarliestFullScreenAd());
        assertTrue(shows(laidOut(story), "EvlaZo test ad"));

        NativeAdCard call = new NativeAdCard(activity, new BackgroundProvider(), 300);
        activity.setContentView(call);
        call.setNativeAdItem(manager.getEarliestCallAd());
        assertTrue(shows(laidOut(call), "EvlaZo test ad"));
    }
}
