/*
 * Checks which ad SDKs the app starts at launch, given the in-app ad config. A config is stored,
 * the application's onCreate runs, LaunchActivity is launched and the main looper is idled so the
 * work it posted runs before the SDKs are asked. With a consent check and no account signed in
 * nothing starts; with no check, only the networks whose units the config lists start, though it
 * holds keys for others too.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.gson.Gson;
import com.smaato.sdk.core.SmaatoSdk;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.LaunchActivity;

import sg.bigo.ads.BigoAdSdk;
import ui.nativead.RemoteConfigInitializer;

@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
    private static void storeConfig(int gdprType) {
        // A Bigo interstitial unit (AdRequestManager.AdNetwork.Bigo) and a Pangle native placement
        // (AdDialogManager2.AdType.PangleNative), with keys for more networks than are listed.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson("{\"gdpr_type\":" + gdprType
                + ",\"ad_data\":{\"bigo_app_id\":\"b1\",\"pangle_app_id\":\"p1\",\"applovin_adk_key\":\"k1\",\"smaato_publisher_id\":\"s1\"},"
                + "\"interstitial_ad\":{\"ad_units\":[{\"ad_type\":10}]},\"native_units\":[{\"type\":13}]}", AppConfig3.class));
    }

    @Test
    public void startsJustTheListedNetworksAndNoneWithoutConsent() {
        // Logged-in check with no account signed in: consent is refused.
        storeConfig(1);
        // onCreate runs only once here; the second half relies on the launch and the config change
        // alone.
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Starting the SDKs is posted to the main looper, so it is idled before their state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConsentManager.getInstance().isConsentGiven());
        assertFalse(BigoAdSdk.isInitialized());
        assertFalse(PAGSdk.isInitSuccess());

        // No consent check: the launch grants consent and the config change starts the SDKs.
        storeConfig(2);
        // The second launch grants consent under the new config without a new onCreate.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BigoAdSdk.isInitialized());
        assertTrue(PAGSdk.isInitSuccess());
        // Smaato has a publisher id among the keys but no unit in the config, so its SDK stays
        // off.
        assertFalse(SmaatoSdk.isSmaatoSdkInitialised());
        assertFalse(RemoteConfigInitializer.sdkInitialized);
    }
}
