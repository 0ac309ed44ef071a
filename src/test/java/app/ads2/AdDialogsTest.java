/*
 * Checks how the ad start-up loads native placements into the AdDialogManager2 singleton and how
 * the manager keeps, orders, counts and drops them. start(), which AdCellsTest also uses, saves a
 * config built from the given placement objects plus the network keys. It then reruns the
 * application's onCreate, launches LaunchActivity and signals the config change. After that, the
 * tests poll the manager until the ads appear. Other tests skip the networks and feed the manager
 * directly through onAdLoaded, onAdClosed, onAdRequested and onAdVisibilityChanged. This shows its
 * priority, fallback, linking and story-count rules.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AdsInitializer;
import app.ads.ConsentManager;
import app.ads.Wait;
import app.ads.interstitial.AdRequestManager;
import app.ads6.AdRequestConfig;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dialogs.DialogAdList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.LaunchActivity;

/** The networks' native ads for the chat list, chats, stories and calls, as the ad start-up queues them. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    /**
     * The network app ids and keys under ad_data; every config that start() saves carries them.
     */
    private static final String KEYS = "\"ad_data\":{\"bigo_app_id\":\"b1\",\"pangle_app_id\":\"p1\",\"applovin_adk_key\":\"k1\",\"smaato_publisher_id\":\"s1\","
            + "\"mintegral_app_id\":\"m1\",\"mintegral_app_key\":\"mk\",\"inmobi_account_id\":\"i1\"}";

    @Before
    public void setUp() {
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        ConsentManager.reset();
    }

    /** Stores the config with these native placements, starts the app and tells the ads of the changed config. */
    static void start(String units) {
        // units is spliced between the array brackets, so it must be one or more comma-separated
        // JSON objects without brackets.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson(
                "{\"gdpr_type\":2," + KEYS + ",\"native_units\":[" + units + "]}", AppConfig3.class));
        // The request managers are reset before onCreate and the activity run again, so this
        // start-up works from the config just saved.
        AdRequestManager.reset();
        AdRequestConfig.reset();
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        AdsInitializer.onConfigChanged();
        Wait.until(() -> true);
    }

    /**
     * Takes a raw List and maps each holder to its placement id, keeping list order so the order
     * can be asserted.
     */
    private static List<Long> ids(List holders) {
        List<Long> ids = new ArrayList<>();
        for (Object holder : holders) {
            ids.add(((NativeAdHolder) holder).getModel().getId());
        }
        return ids;
    }

    @Test
    public void theStartUpLoadsEachPlacementThroughItsNetworkAndKeepsThemByPosition() {
        List<Integer> posted = new ArrayList<>();
        // Records the id of every AdDialogsNeedReload notification posted after this point.
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted.add(id), NotificationCenter.AdDialogsNeedReload);
        // The positions are 3→0, 2→1, 1→2 and 4→3. Placement 3 gets no fill and is left out, which
        // leaves the order 2, 1, 4 checked below.
        start("{\"id\":1,\"type\":13,\"ad_units\":\"pangle-native\",\"position\":2,\"request_timeout\":5000},"
                + "{\"id\":4,\"type\":0,\"ad_units\":\"admob-native\",\"position\":3,\"request_timeout\":5000},"
                + "{\"id\":2,\"type\":14,\"ad_units\":\"bigo-native\",\"position\":1,\"request_timeout\":5000},"
                + "{\"id\":3,\"type\":14,\"ad_units\":\"bigo-nofill\",\"position\":0,\"request_timeout\":5000}");
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        // Waits only for the three placements that can fill; placement 3 never will.
        Wait.until(() -> manager.getDialogAd(1) != null && manager.getDialogAd(2) != null && manager.getDialogAd(4) != null);
        assertEquals(List.of(2L, 1L, 4L), ids(manager.getSortedDialogAds()));
        // Each network's ad sits in a different field of the holder; this one is a NativeAd in the
        // extra ads, and its headline is its ad_units value.
        assertEquals("admob-native", ((NativeAd) manager.getDialogAd(4).getExtraAds().get(0)).getHeadline());
        assertTrue(manager.getDialogAd(1).getAdSource().getNativeAd() != null);
        assertTrue(manager.getDialogAd(2).getBigoNativeAd() != null);
        // Bigo has no fill for the third placement, which stays empty.
        assertNull(manager.getDialogAd(3));
        // The host's dialog list is told to reload, a second after a load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(posted.contains(NotificationCenter.AdDialogsNeedReload));
    }

    @Test
    public void aClickReportIsCountedAndHoldsTheNextRequestForTheClickPeriod() {
        // A 60000 ms click period is longer than the rest of this test, so the request below is
        // still held.
        start("{\"id\":1,\"type\":14,\"ad_units\":\"bigo-native\",\"request_timeout\":5000,\"request_click_period\":60000}");
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        Wait.until(() -> manager.getDialogAd(1) != null);
        AdPlacement placement = manager.getDialogAd(1).getModel();
        // A freshly loaded ad already has a shown count of 1.
        assertEquals(1, placement.getShownCount());

        // The networks report a click as the ad being visible; the count is saved with the config.
        manager.onAdVisibilityChanged(placement, true);
        assertEquals(2, placement.getShownCount());
        // The config read back from preferences has the same count, so the click is stored and not
        // only held in memory.
        assertEquals(2, ((AdPlacement) SharedPreferencesManager.getDefaultInstance().getInAppAdConfig().getNativeUnits().get(0)).getShownCount());

        // Hidden, the ad leaves the list; the click count stays, and the click period holds the next request.
        manager.onAdVisibilityChanged(placement, false);
        assertNull(manager.getDialogAd(1));
        assertEquals(2, placement.getShownCount());
        // A null callback is accepted. The requeue runs within the click period, so no new ad
        // appears.
        manager.queueDialogAds(null);
        Wait.until(() -> true);
        assertNull(manager.getDialogAd(1));
    }

    @Test
    public void aPlacementQueuedWithoutItsControllerIsPassedSoTheQueueEnds() {
        // The controllers are built before consent is given, the placements queued after it.
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(false);
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson(
                "{\"native_units\":[{\"id\":1,\"type\":14,\"ad_units\":\"bigo-native\"}]}", AppConfig3.class));
        AdDialogManager2.resetAll();
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        boolean[] done = {false};
        // The assertion follows with no wait, so the callback must run within queueDialogAds
        // itself when the placement is passed over.
        AdDialogManager2.getInstance().queueDialogAds(() -> done[0] = true);
        assertTrue(done[0]);
    }

    /**
     * The JSON type is the AdType ordinal, so the enum's order fixes the number. more must begin
     * with a comma or be empty.
     */
    private static AdPlacement placement(long id, AdDialogManager2.AdType type, int priority, String more) {
        return new Gson().fromJson("{\"id\":" + id + ",\"type\":" + type.ordinal() + ",\"priority\":" + priority + more + "}", AdPlacement.class);
    }

    @Test
    public void keptAdsArePickedByPriorityAndDroppedWhenRequestedAgain() {
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        AdPlacement call = placement(10, AdDialogManager2.AdType.CallNative, 2, "");
        AdPlacement evlaZoCall = placement(11, AdDialogManager2.AdType.EvlaZoCallNative, 1, "");
        manager.onAdLoaded(new NativeAdHolder(call));
        manager.onAdLoaded(new NativeAdHolder(evlaZoCall));
        // Placement 11 has priority 1 and beats 10 with priority 2, so a lower number is picked
        // first.
        assertEquals(11, manager.getEarliestCallAd().getModel().getId());
        // A closed call ad waits in the fallback queue, used only while no fresh one is kept.
        manager.onAdClosed(evlaZoCall);
        assertEquals(10, manager.getEarliestCallAd().getModel().getId());
        manager.onAdClosed(call);
        // Once both are closed, only the fallback queue is left, and 11 again wins by priority.
        assertEquals(11, manager.getEarliestCallAd().getModel().getId());
        // Requesting a placement again drops what it kept.
        manager.onAdRequested(evlaZoCall);
        // Requesting 11 removes it from the fallback as well, which leaves 10.
        assertEquals(10, manager.getEarliestCallAd().getModel().getId());

        // A dialog ad loaded for a linked group stands for the whole group.
        AdPlacement first = placement(20, AdDialogManager2.AdType.BigoNative, 0, "");
        AdPlacement linked = placement(21, AdDialogManager2.AdType.PangleNative, 0, ",\"linked_ad_ids\":[20,21]");
        manager.onAdLoaded(new NativeAdHolder(first));
        // Only 21 lists the link to 20; once 21 loads, 20 is no longer returned on its own.
        manager.onAdLoaded(new NativeAdHolder(linked));
        assertNull(manager.getDialogAd(20));
        assertNotNull(manager.getDialogAd(21));
        manager.onAdRequested(linked);
        // Requesting the linked placement drops the ad that stood for the group.
        assertNull(manager.getDialogAd(21));
    }

    @Test
    public void aStoryAdJoinsTheStoriesOnceTheirLimitIsReached() {
        // The saved config holds only a story limit of 2, with no native placements.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson("{\"story_config\":{\"story_limit\":2}}", AppConfig3.class));
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        // Resets the counters so that counts left by earlier tests do not reach the limit early.
        manager.resetCounters();
        AdPlacement story = placement(30, AdDialogManager2.AdType.FullScreenNative, 0, "");
        NativeAdHolder holder = new NativeAdHolder(story);
        manager.onAdLoaded(holder);
        DialogAdList stories = new DialogAdList();
        stories.items.add("story");

        manager.incrementFirstCounter();
        // With a count of 1, under the limit of 2, the single story comes back with no ad.
        assertEquals(1, manager.injectAds(stories).size());
        manager.incrementFirstCounter();
        // At a count of 2 the ad is placed after the first story, at index 1, as an AdDialogItem
        // that carries the loaded holder.
        assertSame(holder, ((dialogs.AdDialogItem) manager.injectAds(stories).get(1)).fullScreenItem);
        // Closing the story ad starts the count again.
        manager.onAdClosed(story);
        assertEquals(1, manager.injectAds(stories).size());
    }
}
