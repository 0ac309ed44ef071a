package com.evlazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads6.AdRequestConfig;

import com.evlazo.ads.fullscreenads.view.FullScreenAdActivity;
import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's mediation loads and shows EvlaZo's interstitial and app-open ads through the EvlaZo SDK in the tree. */
@RunWith(RobolectricTestRunner.class)
public class EvlaZoAdaptersTest {
    private final EvlaZoSdkTest sdk = new EvlaZoSdkTest();

    @Before
    public void setUp() {
        sdk.setUp();
        sdk.startAndAwaitConfigs();
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        ConsentManager.reset();
    }

    @After
    public void tearDown() {
        sdk.tearDown();
    }

    @Test
    public void evlaZoInterstitialAndAppOpenAdsLoadAndShowThroughTheSdk() {
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson(
                "{\"interstitial_ad\":{\"show_count\":1,\"show_period\":3600000,\"ad_units\":[{\"ad_type\":12,\"ad_unit\":\"unit-interstitial\",\"request_timeout\":10000}]},"
                        + "\"app_open_ad\":{\"ad_units\":[{\"ad_type\":6,\"ad_unit\":\"unit-appopen\",\"request_timeout\":10000}]}}", AppConfig3.class));
        AdRequestManager.reset();
        AdRequestConfig.reset();
        Activity activity = Robolectric.setupActivity(Activity.class);

        boolean[] loaded = {false, false};
        AdRequestManager.getInstance().requestAd(AdRequestManager.AdRequestType.Global, () -> loaded[0] = true);
        AdRequestConfig.getInstance().loadAll(() -> loaded[1] = true);
        EvlaZoSdkTest.await(() -> loaded[0] && loaded[1]);

        assertTrue(AdRequestManager.getInstance().showInterstitial(AdRequestManager.AdRequestType.Menu, activity, false));
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AdRequestConfig.getInstance().showAd(activity, true);
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
