/*
 * Checks, for account 0, the path of promo videos: fetched from the local server's /promo
 * endpoints, downloaded, picked for playback, given VAST URLs, and reported back. signIn writes
 * the settings the app reads, namely the base URL, the key used to decode answers, the token and
 * the play limits. encrypt produces answers in the format the app decodes. ChannelBlockerTest
 * reuses both, along with KEY. Each test clears the video and link caches for account 0 and resets
 * the server, so the recorded requests belong to that test only.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.Wait;
import app.cache.PromotionalLinkCache;
import app.cache.PromotionalVideoCache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelor.Models.PromotionalVideo;
import com.zenmelor.Models.SessionCounter;
import com.zenmelor.Models.VideoCacheEntry;
import com.zenmelor.SharedPreferencesManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.telegram.ui.LaunchActivity;

/** The promo videos and VAST URLs of account 0, against the app's server at /promo on the local server. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * 16 ASCII characters give a 16-byte AES key; signIn stores the same string so the app can
     * decode what encrypt produces.
     */
    static final String KEY = "0123456789abcdef";
    /**
     * Started for each test instance; it records each request body by path for the assertions.
     */
    private final LocalServer server = LocalServer.start();
    private final AdManager ads = AdManager.getInstance(0);

    /** Account 0 signed in, promo videos always on, at most two plays a day. */
    static SharedPreferences signIn(LocalServer server) {
        Context context = RuntimeEnvironment.getApplication();
        // Global settings hold the server address and key, while the account file, named with the
        // index 0 appended, holds the token and limits. commit writes synchronously, so the app
        // reads the values straight away.
        context.getSharedPreferences("zenmelor_settings", Context.MODE_PRIVATE).edit()
                .putString("base_url", server.url() + "/promo").putString("crypto_key", KEY).commit();
        SharedPreferences account = context.getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE);
        // A possibility of 100 makes every ask eligible, and a cap of 2 limits finished plays per
        // day; the returned preferences let tests change these later.
        account.edit().putString("token", "t0").putInt("promotional_possibility", 100).putInt("promotional_max_video_count", 2).commit();
        return account;
    }

    /** The server's answer encoding (see api.CryptoHelper). */
    public static String encrypt(String text) throws Exception {
        // ECB with PKCS5 padding, Base64-encoded, the same transformation the decoder must use.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private SharedPreferences account;

    @Before
    public void setUp() {
        // Clears the server's answers and recordings, signs in again, then empties both caches so
        // no video or link carries over.
        server.reset();
        account = signIn(server);
        PromotionalVideoCache.getInstance(0).clear();
        PromotionalLinkCache.getInstance(0).clear();
    }

    /** Videos as the downloader leaves them: a named row and its file. */
    private static void downloaded(String json) throws Exception {
        // The test JSON uses unquoted keys and single quotes, which Gson's fromJson accepts.
        PromotionalVideo[] videos = new Gson().fromJson(json, PromotionalVideo[].class);
        PromotionalVideoCache.getInstance(0).saveAll(new ArrayList<>(Arrays.asList(videos)), true);
        for (PromotionalVideo video : videos) {
            // A one-byte file under each video's name in the downloader's directory is enough for
            // the video to count as downloaded.
            Files.write(new File(FileDownloader.getInstance(0).getVideoDirectory(), video.getName()).toPath(), new byte[]{1});
        }
    }

    /**
     * Returns -1 when the entry has no video; getNextAd always returns an entry, even when nothing
     * is chosen.
     */
    private long next(int uiType) {
        PromotionalVideo video = ads.getNextAd(uiType).getVideo();
        return video == null ? -1 : video.getId();
    }

    @Test
    public void videosAreFetchedDownloadedServedWithVastUrlsAndReported() throws Exception {
        // The answer is encrypted with KEY. It describes one video, 7, with frequency 2 and one
        // link, 71.
        server.answer("/promo/video_ads", 200, encrypt("{\"results\":[{\"id\":7,\"link\":\"" + server.url() + "/promo/media/promo7.mp4\","
                + "\"type\":3,\"priority\":-1,\"frequency\":2,\"links\":[{\"id\":71,\"link\":\"https://example.org/offer\",\"gravity\":85}]}],"
                + "\"update_timestamp\":\"T1\"}"));
        // The start brings the account's promo videos up to date.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // A fetched video stays in the cache without a name until its file is downloaded.
        Wait.until(() -> PromotionalVideoCache.getInstance(0).getAllWithoutName().size() == 1);
        assertEquals("T1", SharedPreferencesManager.getInstanceAt(0).getVideoUpdateTime());
        // The fetch request carries the account token as a quoted JSON string.
        assertTrue(server.requests("/promo/video_ads").get(0).body.contains("\"t0\""));

        ads.downloadAllVideos();
        // Once downloaded, the video is found under player type 2.
        Wait.until(() -> PromotionalVideoCache.getInstance(0).getByType(2).size() == 1);
        File file = new File(FileDownloader.getInstance(0).getVideoDirectory(), PromotionalVideoCache.getInstance(0).getByType(2).get(0).getName());
        assertEquals("promo video 7 (placeholder bytes)", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // With VAST on, the day's first ask fetches the URLs, which the following asks get by player type.
        account.edit().putBoolean("vast_enable", true).putInt("vast_possibility", 100).commit();
        VideoCacheEntry first = ads.getNextAd(2);
        // The first ask after VAST is switched on has no VAST URL yet, but it still returns the
        // downloaded file and starts the URL fetch.
        assertNull(first.getFileName());
        assertEquals(file, first.getFile());
        Wait.until(() -> SharedPreferencesManager.getInstanceAt(0).getVastUrl() != null);
        // Each player type, 2, 16 and 32, gets its own URL from the fetched set.
        assertEquals("https://vast.example/vod_video.xml", ads.getNextAd(2).getFileName());
        assertEquals("https://vast.example/stream.xml", ads.getNextAd(16).getFileName());
        assertEquals("https://vast.example/default.xml", ads.getNextAd(32).getFileName());

        PromotionalVideo video = first.getVideo();
        // The upload below shows finish_count 1 from this one recordPlayed, and click_count 1 on
        // link 71 from recordImpression.
        ads.recordPlayed(video);
        ads.recordImpression(video.getPromotionalLinks().get(0));
        ads.uploadStats();
        // Uploading clears the rows that need an update, so an empty list means the stats were
        // sent.
        Wait.until(() -> PromotionalVideoCache.getInstance(0).getNeedUpdate().isEmpty());
        JsonObject sent = new Gson().fromJson(server.requests("/promo/video_stats").get(0).body, JsonObject.class);
        assertEquals("t0", sent.get("token").getAsString());
        assertEquals(new Gson().fromJson("[{\"id\":7,\"play_count\":2,\"finish_count\":1,\"promotional_links\":[{\"id\":71,\"click_count\":1}]}]", Object.class),
                new Gson().fromJson(sent.get("video_ads"), Object.class));
    }

    @Test
    public void aPriorityComesFirstOnceThenWeightsWithinTheDailyCapAndPossibility() throws Exception {
        // Videos 1 to 3 are type 1 and video 4 is type 2. Video 3 has priority 0; 1 and 2 have
        // none, with weights 0 and 1.
        downloaded("[{id:1,name:'a.mp4',type:1,priority:-1,frequency:0},{id:2,name:'b.mp4',type:1,priority:-1,frequency:1},"
                + "{id:3,name:'c.mp4',type:1,priority:0,frequency:0},{id:4,name:'d.mp4',type:2,priority:-1,frequency:5}]");
        // The priority video is served first, and only once.
        assertEquals(3, next(1));
        // A weight of 0 is never chosen, and a video of another player type neither.
        assertEquals(2, next(1));
        assertEquals(2, next(1));

        // Finished plays count against the cap of two a day; the next day starts again.
        ads.recordPlayed(ads.getNextAd(1).getVideo());
        ads.recordPlayed(ads.getNextAd(1).getVideo());
        // Two finished plays reach the cap of 2, so nothing more is served today.
        assertEquals(-1, next(1));
        SessionCounter today = SharedPreferencesManager.getInstanceAt(0).getUserPromotionalVideoSetting();
        // Moving the counter back 24 h, that is 86,400,000 ms, makes it yesterday's, so the cap
        // starts again. Video 3's one-time priority does not return.
        today.setTime(today.getTime() - 24 * 60 * 60 * 1000L);
        SharedPreferencesManager.getInstanceAt(0).savePromotionalVideoSetting(today);
        assertEquals(2, next(1));

        // A possibility of 0 serves nothing, even under the cap.
        account.edit().putInt("promotional_possibility", 0).commit();
        assertEquals(-1, next(1));
    }

    @Test
    public void aFailedDownloadLeavesTheCacheAndARefusedTokenIsKeptAsExpired() throws Exception {
        // The video's link points to a path the local server has no file for.
        PromotionalVideoCache.getInstance(0).saveAll(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{id:8,type:1,frequency:1,link:'" + server.url() + "/promo/media/missing.mp4'}]", PromotionalVideo[].class))), true);
        ads.downloadAllVideos();
        // The downloader logs an outcome line ending in "success? false"; the wait ends only after
        // the attempt has failed.
        Wait.until(() -> ShadowLog.getLogsForTag("FileDownloader").stream().anyMatch(log -> log.msg.endsWith("success? false")));
        assertEquals(1, PromotionalVideoCache.getInstance(0).getAllWithoutName().size());
        // The failed video keeps its nameless row and is never listed by type.
        assertTrue(PromotionalVideoCache.getInstance(0).getByType(1).isEmpty());

        server.answer("/promo/video_ads", 401, "");
        ads.fetchConfig();
        // A 401 only marks the token expired; the cached video is left as it was.
        Wait.until(() -> account.getBoolean("token_expired", false));
        assertEquals(1, PromotionalVideoCache.getInstance(0).getAllWithoutName().size());
    }
}
