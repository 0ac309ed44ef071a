/*
 * Chooses which promotional video or VAST ad URL to show for a UI type, and keeps per-account ad
 * data in step with the server. getNextAd asks getVastUrlForType for a URL and pickAd for a cached
 * video. Both first roll against percentage chances held in SharedPreferencesManager, and pickAd
 * also enforces a daily cap. Play, finish and link-click counts are written to
 * PromotionalVideoCache with a needs-update flag, which uploadStats later sends and clears.
 * fetchConfig and refreshVastUrls decrypt their response bodies with CryptoHelper before parsing,
 * and a 401 from any of the three server calls marks the account token expired in AccountSync.
 */
package app.ads5;

import api.ApiClient;
import api.CryptoHelper;
import app.cache.PromotionalLinkCache;
import app.cache.PromotionalVideoCache;

import android.content.Context;

import com.zenmelor.MainApplication;
import com.zenmelor.Models.PagedResults;
import com.zenmelor.Models.PromoStats;
import com.zenmelor.Models.PromotionalLink;
import com.zenmelor.Models.PromotionalVideo;
import com.zenmelor.Models.SessionCounter;
import com.zenmelor.Models.TokenBase;
import com.zenmelor.Models.UpdateInfo;
import com.zenmelor.Models.VideoAdsResponse;
import com.zenmelor.Models.VideoCacheEntry;
import com.zenmelor.SharedPreferencesManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdManager {

    private Context context;
    /**
     * Index of the account this instance serves; every cache and preferences lookup goes through
     * it.
     */
    private int accountNum;

    private AdManager(int num) {
        this.accountNum = num;
        context = MainApplication.getApplicationLoader();
    }

    /**
     * One instance per account index, so accountNum must be 0 to 4; any other index makes
     * getInstance throw ArrayIndexOutOfBoundsException.
     */
    private static volatile AdManager Instances[] = new AdManager[5];

    /**
     * Stores the videos from a fetchConfig response and records the server's update time, which
     * fetchConfig sends back as the last-update value on its next call. The time is saved even
     * when the list is empty.
     */
    private void uploadAndStore(final ArrayList promotionalVideos, final String time) {
        if (promotionalVideos.size() > 0) {
            PromotionalVideoCache.getInstance(accountNum).saveAll(promotionalVideos, false);
        }
        SharedPreferencesManager.getInstanceAt(accountNum).setVideoUpdateTime(time);
    }

    /**
     * Counts one more play of a video about to be shown and flags it so uploadStats includes it in
     * the next report.
     */
    private void markViewed(final PromotionalVideo video) {
        video.setPlayCount(video.getPlayCount() + 1);
        video.setNeedUpdate(true);
        PromotionalVideoCache.getInstance(accountNum).update(video);
    }

    private boolean shouldServeAd() {

        // A draw of 0 to 99 below the stored possibility passes, so possibility 30 passes for
        // draws 0–29, about 30 percent of calls; 0 never passes and 100 always does.
        int random = new Random().nextInt(100);
        if (random < SharedPreferencesManager.getInstanceAt(accountNum).getPromotionalPossibility()) {

            SessionCounter userSetting = SharedPreferencesManager.getInstanceAt(accountNum).getUserPromotionalVideoSetting();

            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            int currentYear = calendar.get(Calendar.YEAR);
            // Comparing both day-of-year and year tells whether the counter was last reset today;
            // day alone would match the same date a year apart.
            calendar.setTimeInMillis(userSetting.getTime());
            int savedDay = calendar.get(Calendar.DAY_OF_YEAR);
            int savedYear = calendar.get(Calendar.YEAR);

            if (savedDay == currentDay && currentYear == savedYear) {
                int maxCounter = SharedPreferencesManager.getInstanceAt(accountNum).getPromotionalMaxVideoCount();
                // The count is raised by recordPlayed, so with a max of 3, after three finished
                // videos on the same day 3 > 3 is false and no more are served.
                return maxCounter > userSetting.getCount();
            } else {
                // A new day restarts the counter from zero and saves it, so the cap is counted per
                // calendar day.
                userSetting.setTime(System.currentTimeMillis());
                userSetting.setCount(0);
                SharedPreferencesManager.getInstanceAt(accountNum).savePromotionalVideoSetting(userSetting);

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * A video with priority 0 or more wins first. Once its file is on disk it is set to -1 and
     * saved, so it is shown with priority only once. Otherwise the pick is weighted by frequency.
     */
    private PromotionalVideo pickAd(int uiType) {
        if (!shouldServeAd()) {
            return null;
        }
        // Returns null when no video of this UI type is cached.
        List results = PromotionalVideoCache.getInstance(accountNum).getByType(uiType);
        if (results.size() == 0) {
            return null;
        }

        Random random = new Random();
        //check priority
        int sum = 0;
        for (Object o : results) {
            PromotionalVideo temp = (PromotionalVideo) o;
            if (temp.getPriority() > -1) { //0 is also valid
                // The priority is cleared only when the file already exists; a priority video
                // still downloading keeps its priority and wins again on later picks until its
                // file appears.
                if (new File(FileDownloader.getInstance(accountNum).getVideoDirectory(), temp.getName()).exists()) {
                    temp.setPriority(-1);   //show only once with priority
                    PromotionalVideoCache.getInstance(accountNum).update(temp);
                }
                // The first priority video in list order wins whether or not its file exists;
                // getNextAd then either shows it or starts its download.
                return temp;
            } else {
                // sum totals the frequencies of the non-priority videos, which is every video once
                // this loop finishes without returning.
                sum += temp.getFrequency();
            }
        }
        // point falls in 1..sum. With all frequencies 0 it is 1 and no running total reaches it,
        // so null is returned.
        int point = sum == 0 ? 1 : 1 + random.nextInt(sum);

        int current = 0;
        // Walks the running totals until they reach point. For frequencies 3, 5 and 2, sum is 10;
        // points 1–3 pick the first, 4–8 the second and 9–10 the third, so each video's chance is
        // its frequency over the sum.
        for (Object o : results) {
            PromotionalVideo temp = (PromotionalVideo) o;
            current += temp.getFrequency();
            if (point - current <= 0) {
                return temp;
            }
        }
        return null;

    }

    /**
     * Double-checked lazy creation: the second read inside the lock keeps two threads from each
     * building an instance for the same account.
     */
    public static AdManager getInstance(int accountNum) {
        AdManager localInstance = Instances[accountNum];
        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = Instances[accountNum];
                if (localInstance == null) {
                    Instances[accountNum] = localInstance = new AdManager(accountNum);
                }
            }
        }
        return localInstance;
    }

    /**
     * Videos with no stored name are the ones still to download, because the cache gets a name
     * only after downloadFile has written the file.
     */
    private List getVideosToDownload() {
        return PromotionalVideoCache.getInstance(accountNum).getAllWithoutName();
    }

    /**
     * Returns the VAST URL for a UI type, or null when VAST is disabled or the percentage draw
     * against the VAST possibility fails.
     */
    private String getVastUrlForType(int uiType) {
        if (!SharedPreferencesManager.getInstanceAt(accountNum).isVastEnable()) {
            return null;
        }

        int random = new Random().nextInt(100);
        if (random < SharedPreferencesManager.getInstanceAt(accountNum).getVastPossibility()) {

            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(SharedPreferencesManager.getInstanceAt(accountNum).getVastUrlUpdateTime());
            int savedDay = calendar.get(Calendar.DAY_OF_YEAR);
            int savedYear = calendar.get(Calendar.YEAR);
            // When the URLs were not refreshed today a refresh is started; it runs asynchronously,
            // so this call still returns the URLs stored before it.
            if(savedDay != currentDay || currentYear != savedYear){
                refreshVastUrls();
            }
            // UI types 1, 2, 4, 8 and 16 map to their own stored URLs; any other value falls back
            // to the general VAST URL.
            if(uiType == 1){
                return SharedPreferencesManager.getInstanceAt(accountNum).getVastUrl();
            }else if(uiType == 2){
                return SharedPreferencesManager.getInstanceAt(accountNum).getVodVideoVastUrl();
            }else if(uiType == 4){
                return SharedPreferencesManager.getInstanceAt(accountNum).getVodLiveVastUrl();
            }else if(uiType == 8){
                return SharedPreferencesManager.getInstanceAt(accountNum).getLiveVastUrl();
            }else if(uiType == 16){
                return SharedPreferencesManager.getInstanceAt(accountNum).getTStreamVastUrl();
            }
            return SharedPreferencesManager.getInstanceAt(accountNum).getVastUrl();
        } else {
            return null;
        }
    }

    /**
     * Fetches the per-type VAST URLs and the VAST possibility for the account's token; without a
     * token it does nothing.
     */
    private void refreshVastUrls(){
        TokenBase tokenBase = new TokenBase();
        tokenBase.setToken(SharedPreferencesManager.getInstanceAt(accountNum).getToken());
        if(tokenBase.getToken() == null){
            return;
        }

        Call<ResponseBody> call = ApiClient.post(tokenBase, ApiClient.vastEndpoint());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // jo starts empty so that a body that fails to decrypt or parse leaves
                        // every key missing instead of throwing.
                        JsonObject jo = new JsonObject();
                        try {
                            String plain = CryptoHelper.getInstance().decrypt(response.body().string());
                            jo = new Gson().fromJson(plain, JsonObject.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing key stores an empty string, which getNextAd treats as no URL;
                        // so an empty or undecryptable body clears all five URLs.
                        String vodChannelUrl = jo.has("vast_url") ? jo.get("vast_url").getAsString() : "";
                        SharedPreferencesManager.getInstanceAt(accountNum).setVastUrl(vodChannelUrl);

                        String playerUrl = jo.has("stream_vast_url") ? jo.get("stream_vast_url").getAsString() : "";
                        SharedPreferencesManager.getInstanceAt(accountNum).setTStreamVastUrl(playerUrl);

                        String vodVideoVastUrl = jo.has("vod_video_vast_url") ? jo.get("vod_video_vast_url").getAsString() : "";
                        SharedPreferencesManager.getInstanceAt(accountNum).setVodVideoVastUrl(vodVideoVastUrl);

                        String vodLiveVastUrl = jo.has("vod_live_vast_url") ? jo.get("vod_live_vast_url").getAsString() : "";
                        SharedPreferencesManager.getInstanceAt(accountNum).setVodLiveVastUrl(vodLiveVastUrl);

                        String liveVastUrl = jo.has("live_vast_url") ? jo.get("live_vast_url").getAsString() : "";
                        SharedPreferencesManager.getInstanceAt(accountNum).setLiveVastUrl(liveVastUrl);

                        // The possibility is kept as it was when the response omits it.
                        if(jo.has("possibility")){
                            int possibility = jo.get("possibility").getAsInt();
                            SharedPreferencesManager.getInstanceAt(accountNum).setVastPossibility(possibility);
                        }
                        // The refresh time is saved only on a successful response, so after an
                        // error or a failed call the next getVastUrlForType call on the same day
                        // tries again.
                        SharedPreferencesManager.getInstanceAt(accountNum).setVastUrlUpdateTime(System.currentTimeMillis());
                    }else{
                        if(response.code() == 401){
                            AccountSync.getInstance(accountNum).setTokenExpired(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Records a click on a promotional link and flags the link's video, whose entry in uploadStats
     * carries the link click records; link.getVideo() must be non-null here.
     */
    public void recordImpression(final PromotionalLink link) {
        link.setClickCount(link.getClickCount() + 1);
        PromotionalLinkCache.getInstance(accountNum).update(link);

        PromotionalVideo video = link.getVideo();
        video.setNeedUpdate(true);
        PromotionalVideoCache.getInstance(accountNum).update(video);
    }

    /**
     * Counts a finished video on both the video and the daily counter that shouldServeAd compares
     * with the max; null is ignored.
     */
    public void recordPlayed(final PromotionalVideo video) {
        if (video == null) {
            return;
        }

        video.setFinishCount(video.getFinishCount() + 1);
        video.setNeedUpdate(true);
        PromotionalVideoCache.getInstance(accountNum).update(video);

        SessionCounter counter = SharedPreferencesManager.getInstanceAt(accountNum).getUserPromotionalVideoSetting();
        counter.setCount(counter.getCount() + 1);
        SharedPreferencesManager.getInstanceAt(accountNum).savePromotionalVideoSetting(counter);
    }

    /**
     * Starts one background download per video without a stored name.
     */
    public void downloadAllVideos() {
        List<PromotionalVideo> existing = getVideosToDownload();
        for (PromotionalVideo video : existing) {
            FileDownloader.getInstance(accountNum).startDownload(video);
        }
    }

    /**
     * Builds the entry to show for a UI type: the VAST URL, if non-empty, goes in as the file
     * name, and a picked video whose file is already on disk is added with its file.
     */
    public VideoCacheEntry getNextAd(int uiType) {
        VideoCacheEntry entry = new VideoCacheEntry();
        String vastUrl = getVastUrlForType(uiType);
        if (vastUrl != null && vastUrl.length() > 0) {
            entry.setFileName(vastUrl);
        }
        // The video pick runs even when a VAST URL was set, so an entry can carry both.
        PromotionalVideo candidate = pickAd(uiType);
        if (candidate == null) {
            return entry;
        }

        // The directory depends on the storage permission at call time (see getVideoDirectory), so
        // the check looks wherever that method points now.
        File file = new File(FileDownloader.getInstance(accountNum).getVideoDirectory(), candidate.getName());
        if (file.exists()) {
            markViewed(candidate);
            entry.setFile(file);
            entry.setVideo(candidate);
            return entry;
        }

        // When the picked file is missing its download starts and the entry goes back without a
        // video, so it can only be shown on a later call; its play count is not raised.
        FileDownloader.getInstance(accountNum).startDownload(candidate);
        return entry;
    }

    /**
     * Requests the account's videos, sending the stored update time; with no token the account is
     * marked expired instead.
     */
    public void fetchConfig() {
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setLastUpdate(SharedPreferencesManager.getInstanceAt(accountNum).getVideoUpdateTime());
        updateInfo.setToken(SharedPreferencesManager.getInstanceAt(accountNum).getToken());
        if(updateInfo.getToken() == null){
            AccountSync.getInstance(accountNum).setTokenExpired(true);
            return;
        }
        Call<ResponseBody> call = ApiClient.post(updateInfo, ApiClient.videoAdsEndpoint());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        PagedResults pagedResults = new PagedResults();
                        try {
                            String plain = CryptoHelper.getInstance().decrypt(response.body().string());
                            // If decryption or parsing fails, the default PagedResults created
                            // above is passed to uploadAndStore instead.
                            pagedResults = new Gson().fromJson(plain, PagedResults.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadAndStore(pagedResults.getResults(), pagedResults.getUpdateTimestamp());
                    } else {
                        if (response.code() == 401) {
                            AccountSync.getInstance(accountNum).setTokenExpired(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends play, finish and link-click counts for every flagged video and clears their flags only
     * after a successful response, so a failed send leaves them for the next call. Returns at once
     * with nothing flagged or no token.
     */
    public void uploadStats() {
        try {

            final VideoAdsResponse response = new VideoAdsResponse();
            ArrayList<PromoStats> results = new ArrayList<>();
            final List<PromotionalVideo> unsynced = PromotionalVideoCache.getInstance(accountNum).getNeedUpdate();
            if (unsynced.size() == 0) {
                return;
            }
            response.setToken(SharedPreferencesManager.getInstanceAt(accountNum).getToken());
            if (response.getToken() == null) {
                return;
            }

            for (PromotionalVideo video : unsynced) {
                PromoStats temp = new PromoStats();
                temp.setId(video.getId());
                temp.setPlayCount(video.getPlayCount());
                temp.setFinishCount(video.getFinishCount());

                ArrayList records = new ArrayList<>();
                List<PromotionalLink> links = video.getPromotionalLinks();
                for (int i = 0; i < links.size(); i++) {
                    Object record = links.get(i).toClickRecord();
                    records.add(record);
                }
                temp.setPromotionalLinks(records);
                results.add(temp);
            }
            response.setVideoAds(results);

            Call<ResponseBody> call = ApiClient.post(response, ApiClient.videoStatsEndpoint());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Clears the flags of the videos that were sent, using the list
                            // captured before the request.
                            PromotionalVideoCache.getInstance(accountNum).clearNeedUpdate(unsynced);
                        } else {
                            if (response.code() == 401) {
                                AccountSync.getInstance(accountNum).setTokenExpired(true);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }
}
