/*
 * Checks that an in-app ad config saved through the default instance is read back whole, nested
 * units included, by getInstance. The check-ad config is read per account, and only the instance
 * for account 1 sees a value written into that account's own preferences file.
 */
package com.zenmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {
    @Test
    public void inAppAdConfigIsOneValueAndAccountsKeepTheirOwnValues() {
        AppConfig3 config = new Gson().fromJson("{\"gdpr_type\":2,\"ad_data\":{\"bigo_app_id\":\"b1\"},"
                + "\"interstitial_ad\":{\"ad_units\":[{\"ad_type\":10}]},\"native_units\":[{\"type\":13}]}", AppConfig3.class);
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(config);

        // getInstance with no account reads what the default instance saved.
        AppConfig3 read = SharedPreferencesManager.getInstance().getAppConfig();
        assertEquals(2, read.getGdprType());
        assertEquals("b1", read.getAdData().getBigoAppId());
        assertEquals(10, read.getInterstitialAd().getAdUnits().get(0).getAdType());
        assertEquals(13, read.getNativeUnits().get(0).getType());

        // Written directly into account 1's file, so accounts 0 and the default both read null,
        // and account 1 has no in-app ad config.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenmelor_settings1", Context.MODE_PRIVATE).edit()
                .putString("check_ad_config", "{\"check_ad\":true,\"url\":\"http://127.0.0.1:1/check\",\"priority\":3}").commit();
        assertEquals(3, SharedPreferencesManager.getInstanceAt(1).getCheckAdConfig().getPriority());
        assertNull(SharedPreferencesManager.getInstanceAt(0).getCheckAdConfig());
        assertNull(SharedPreferencesManager.getDefaultInstance().getCheckAdConfig());
        assertNull(SharedPreferencesManager.getInstanceAt(1).getInAppAdConfig());
    }
}
