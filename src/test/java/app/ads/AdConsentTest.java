/*
 * Tests the ad-consent check against a local HTTP server and the per-network ad filters. Each
 * consent test signs account 0 in and stores a check config through shared preferences, resets
 * ConsentManager, then calls ensureConsent and waits for its callback before asking canShowAds.
 * The timeout test replaces the local server with a raw socket that leaves the first connection
 * unanswered and answers the second with a 403. The filter test stores an in-app ad config and
 * asks AdsConsentUtils about format and network pairs.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ads2.AdsConsentUtils;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConsentTest {
    private final LocalServer server = LocalServer.start();

    @Before
    public void setUp() {
        // Each test starts from a reset server, which the count of exactly two check requests
        // below relies on.
        server.reset();
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
    }

    /** Signs account 0 in, with a check of this URL whose failure default is to allow. */
    private static void checkAt(String url) {
        Context context = RuntimeEnvironment.getApplication();
        // A clientUserId in account 0's userconfig is what counts as signed in; the check config
        // goes into the same account's settings file.
        context.getSharedPreferences("userconfig0", Context.MODE_PRIVATE).edit().putLong("clientUserId", 7).commit();
        // A period of 0 lets every ensureConsent call check again, which is why two calls in the
        // first test make two requests.
        context.getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE).edit().putString("check_ad_config",
                "{\"check_ad\":true,\"url\":\"" + url + "\",\"period\":0,\"default_allowed\":true}").commit();
        // Resets the manager only after the preferences are written, so no result of an earlier
        // check carries into this one.
        ConsentManager.reset();
    }

    private static void ensureConsent() {
        // A one-element array gives the callback a value it can set from inside the lambda.
        boolean[] done = {false};
        ConsentManager.getInstance().ensureConsent(true, () -> done[0] = true);
        // The callback may be posted to the main looper, which only runs while Wait.until idles
        // it.
        Wait.until(() -> done[0]);
    }

    @Test
    public void checkAllowsOnSuccessAndRefusesPrivateChatAdsOn403() throws Exception {
        // No answer is set for the path, so this first check is the server's default and allows
        // ads.
        checkAt(server.url() + "/ads/check");
        ensureConsent();
        assertTrue(ConsentManager.getInstance().canShowAds(true));

        server.answer("/ads/check", 403, "");
        ensureConsent();
        // The 403 refuses the ads asked for with true while those asked for with false stay
        // allowed.
        assertFalse(ConsentManager.getInstance().canShowAds(true));
        assertTrue(ConsentManager.getInstance().canShowAds(false));
        assertEquals(2, server.requests("/ads/check").size());
    }

    @Test
    public void aTimeoutIsRetriedOnce() throws Exception {
        // Port 0 takes any free port on the loopback address, and a backlog of 2 holds both
        // connection attempts.
        try (ServerSocket socket = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            checkAt("http://127.0.0.1:" + socket.getLocalPort() + "/ads/check");
            // The first request gets no answer, the second a 403.
            Thread answering = new Thread(() -> {
                // The first accepted socket is held open and never written to, so the client's
                // read times out; the retry arrives as the second connection.
                try (Socket silent = socket.accept(); Socket answered = socket.accept(); OutputStream out = answered.getOutputStream()) {
                    out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    // Keeps both sockets open for a moment after the answer is flushed, so the
                    // client can read it before try-with-resources closes them.
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
            });
            answering.start();
            ensureConsent();
            // The join is bounded so a client that never retries cannot hang the test.
            answering.join(5000);
            // The stored config allows on failure, so a refusal here shows the retry reached the
            // server and its 403 decided.
            assertFalse(ConsentManager.getInstance().canShowAds(true));
        }
    }

    @Test
    public void aDisabledSourceIsRefused() {
        // The one filter refuses the Pangle interstitial, while, as the other two assertions show,
        // the other format of that network and the same format of another network stay allowed.
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(new Gson().fromJson(
                "{\"mediation_filters\":[{\"type\":1,\"source\":\"pangle\"}]}", AppConfig3.class));
        assertFalse(AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.Interstitial, AdsConsentUtils.AdNetwork.Pangle));
        assertTrue(AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.Native, AdsConsentUtils.AdNetwork.Pangle));
        assertTrue(AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.Interstitial, AdsConsentUtils.AdNetwork.AdMob));
    }
}
