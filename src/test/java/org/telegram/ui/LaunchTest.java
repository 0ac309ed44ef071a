/*
 * Starts the whole app once and checks the start from outside. It checks that one database exists
 * per account, that the ad settings written before the activity is built lead to the expected
 * server requests and a started BigoAdSdk, and that the screen shows the app's name. Settings go
 * in through the same preference stores and SharedPreferencesManager the app reads. LaunchActivity
 * is then built, and the test waits for the full-screen ad cache and an ad request before reading
 * the screen. collectText gathers the visible text, and native graphics mode lets the decor view
 * be drawn into a real PNG.
 */
package org.telegram.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;
import com.zenmelor.ZenmelorApplication;

import app.ads.Wait;
import app.cache.EvlaZoFullScreenAdCache;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import sg.bigo.ads.BigoAdSdk;

/**
 * The start: ApplicationLoader from the manifest, then LaunchActivity, for a signed-in account
 * whose stored settings point at the local server stand-in; prints what the screen shows and what
 * the start asked of the server, and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void startsAndShowsTheLaunchScreen() throws Exception {
        // RuntimeEnvironment.getApplication() is the Application Robolectric built from the
        // manifest, so the instanceof check shows that the start went through ApplicationLoader.
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof ApplicationLoader);
        // Each account has its own database file, opened at start.
        List<String> databases = Arrays.asList(context.databaseList());
        // Account 0's name has no suffix and every other account adds its number. With a
        // MAX_ACCOUNT_COUNT of 3, the names looked for are zenmelor-db, zenmelor-db1 and
        // zenmelor-db2.
        for (int account = 0; account < ZenmelorApplication.MAX_ACCOUNT_COUNT; account++) {
            // The whole database list is the failure message, so a missing name shows what was
            // there instead.
            assertTrue(databases.toString(), databases.contains("zenmelor-db" + (account > 0 ? account : "")));
        }

        // What the app keeps from its earlier runs: the account's own-ad server, the ad config
        // (Bigo and EvlaZo interstitial units, no consent check) and the EvlaZo SDK's ad host.
        LocalServer server = LocalServer.start();
        server.reset();
        // commit() writes synchronously, so the value is stored before the activity is built. The
        // request_url ends in the path later expected as POST /zenmelor/ads/.
        context.getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE).edit()
                .putString("evlazo_config", "{\"request_url\":\"" + server.url() + "/zenmelor/ads/\",\"publisher_id\":3}").commit();
        // The JSON is turned into AppConfig3 by Gson and saved through the app's own
        // SharedPreferencesManager, so the start reads it as a config the app stored itself.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson("{\"gdpr_type\":2,"
                + "\"ad_data\":{\"bigo_app_id\":\"b1\",\"ab_app_id\":\"app-1\"},"
                + "\"interstitial_ad\":{\"ad_units\":[{\"ad_type\":10},{\"ad_type\":12,\"ad_unit\":\"evlazo-interstitial\"}]}}", AppConfig3.class));
        // ad_host is the prefix of both /evlazo/ad/, which is awaited below, and
        // /evlazo/config/sdkconfig/, which is asserted.
        context.getSharedPreferences("ConfigPreferences", Context.MODE_PRIVATE).edit()
                .putString("SdkConfig", "{\"ad_host\": \"" + server.url() + "/evlazo/\"}").commit();
        TLRPC.User user = new TLRPC.User();
        user.id = 7;
        // The user is stored for account 0 before the activity is built, because setup() runs the
        // activity's whole start in one call.
        UserConfig.getInstance(0).setCurrentUser(user);

        // setup() takes the activity through create, start, post-create, resume and visible.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The screen is read only after the account-0 full-screen ad cache holds an ad and the
        // server has seen a request under /evlazo/ad/.
        Wait.until(() -> !EvlaZoFullScreenAdCache.getInstance(0).getAll().isEmpty() && !server.requests("/evlazo/ad/").isEmpty());
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        // A TreeSet drops repeated requests and sorts the rest, so the printed list is stable; its
        // entries look like "POST /zenmelor/ads/".
        Set<String> asked = new TreeSet<>();
        for (LocalServer.Request request : server.requests()) {
            asked.add(request.method + " " + request.path);
        }
        // Printing comes before the assertions, so the output is there even when one of them
        // fails.
        System.out.println("LaunchActivity shows: " + shown);
        System.out.println("The start asked the server: " + asked);
        System.out.println("Bigo started: " + BigoAdSdk.isInitialized());
        assertTrue(shown.toString().contains(activity.getString(R.string.AppName)));
        assertTrue(asked.contains("POST /zenmelor/ads/"));
        assertTrue(asked.contains("POST /evlazo/config/sdkconfig/"));
        assertTrue(BigoAdSdk.isInitialized());

        // The bitmap takes the decor view's laid-out size, and a width or height of 0 makes
        // createBitmap throw. Under native graphics mode, draw() paints real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality of 100 changes nothing. The file path is relative to
            // the working directory.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /**
     * Walks the tree parent first, so text reads in layout order. Only shown TextViews with
     * non-empty text add anything, each wrapped in brackets, such as "[a][b]". Children of a
     * hidden group are still visited but fail isShown().
     */
    static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
