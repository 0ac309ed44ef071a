/*
 * Each instance wraps one SharedPreferences file, chosen by name. getDefaultInstance gives the
 * app-wide file and getInstanceAt gives one file per account slot; each is created on first use
 * and then reused. Every getter and setter goes through preferences() and works on one key. Flags
 * use getFlag and setFlag, and models are turned to and from JSON with a shared Gson in getModel
 * and saveModel. The same key in the app-wide file and in an account file holds two separate
 * values, so reading from the wrong instance gives the wrong setting.
 */
package com.zenmelor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.CheckAdConfig;
import com.zenmelor.Models.InfoListConfig;
import com.zenmelor.Models.PublisherInfo;
import com.zenmelor.Models.SessionCounter;

import org.telegram.messenger.ApplicationLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's own settings: one SharedPreferences file for the app-wide values and one per account
 * slot; models are kept as Gson JSON.
 */
public class SharedPreferencesManager {
    /**
     * One Gson serves every instance; Gson objects can be shared between threads.
     */
    private static final Gson gson = new Gson();
    /**
     * volatile is what makes the double-checked locking in getDefaultInstance work: without it,
     * another thread could see the field set before the object is fully built.
     */
    private static volatile SharedPreferencesManager defaultInstance;
    /**
     * Holds one slot per account, filled only when getInstanceAt is first called for that account.
     */
    private static final SharedPreferencesManager[] instances = new SharedPreferencesManager[ZenmelorApplication.MAX_ACCOUNT_COUNT];

    private final String name;

    private SharedPreferencesManager(String name) {
        this.name = name;
    }

    public static SharedPreferencesManager getDefaultInstance() {
        // The first null check skips the lock once the instance exists. The second null check
        // stops two threads that both passed the first from creating two instances.
        if (defaultInstance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new SharedPreferencesManager("zenmelor_settings");
                }
            }
        }
        return defaultInstance;
    }

    /** The app-wide store, as getDefaultInstance. */
    public static SharedPreferencesManager getInstance() {
        return getDefaultInstance();
    }

    public static SharedPreferencesManager getInstanceAt(int account) {
        // Locking the array makes concurrent first calls for the same account return one shared
        // instance. An account outside 0 to MAX_ACCOUNT_COUNT - 1 throws
        // ArrayIndexOutOfBoundsException.
        synchronized (instances) {
            if (instances[account] == null) {
                // The file name ends with the account number. For example, account 2 uses
                // "zenmelor_settings2", which is separate from the app-wide "zenmelor_settings".
                instances[account] = new SharedPreferencesManager("zenmelor_settings" + account);
            }
            return instances[account];
        }
    }

    private SharedPreferences preferences() {
        // The file is looked up on every call rather than kept in a field, so
        // ApplicationLoader.applicationContext must be set before any getter or setter runs.
        return ApplicationLoader.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private <T> T getModel(String key, Type type) {
        // When the key is absent, this returns null without calling Gson. Stored text that is not
        // valid JSON for the type makes fromJson throw.
        String json = preferences().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void saveModel(String key, Object model) {
        // A null model stores null, which SharedPreferences treats as removing the key, so the
        // next getModel returns null. apply() writes to disk in the background.
        preferences().edit().putString(key, model == null ? null : gson.toJson(model)).apply();
    }

    public AppConfig3 getInAppAdConfig() {
        return getModel("in_app_ad_config", AppConfig3.class);
    }

    public void saveInAppAdConfig(AppConfig3 config) {
        saveModel("in_app_ad_config", config);
    }

    /** The in-app ad config, as getInAppAdConfig. */
    public AppConfig3 getAppConfig() {
        return getInAppAdConfig();
    }

    public void saveAppConfig(AppConfig3 config) {
        saveInAppAdConfig(config);
    }

    public CheckAdConfig getCheckAdConfig() {
        return getModel("check_ad_config", CheckAdConfig.class);
    }

    public boolean isCanRequestAd() {
        // Returns false until something has set it.
        return preferences().getBoolean("can_request_ad", false);
    }

    public void setCanRequestAd(boolean value) {
        preferences().edit().putBoolean("can_request_ad", value).apply();
    }

    public long getLastCheckAdRequestTime() {
        return preferences().getLong("last_check_ad_request_time", 0);
    }

    public void setLastCheckAdRequestTime(long time) {
        preferences().edit().putLong("last_check_ad_request_time", time).apply();
    }

    /**
     * The caller chooses the value used when the key has never been set.
     */
    public boolean isLastCheckAdState(boolean defaultValue) {
        return preferences().getBoolean("last_check_ad_state", defaultValue);
    }

    public void setLastCheckAdState(boolean value) {
        preferences().edit().putBoolean("last_check_ad_state", value).apply();
    }

    // The settings screen's values; clearUiSettings returns them to their defaults.
    private static final String[] UI_KEYS = {"sticker_enable", "voice_enable", "gif_enable", "gif_full_screen", "gif_as_video",
            "persian_date", "invisible_icon_enable", "turbo_icon_enable", "show_saved_to_cloud_icon", "open_profile_enable",
            "show_auto_click_button", "font_names", "show_folder_icon", "folder_on_top"};

    private boolean getFlag(String key, boolean defaultValue) {
        // Unset flags return defaultValue. The flags removed by clearUiSettings fall back to false
        // here, except folder_on_top, which falls back to true.
        return preferences().getBoolean(key, defaultValue);
    }

    private void setFlag(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean isStickerEnable() {
        return getFlag("sticker_enable", false);
    }

    public void setStickerEnable(boolean value) {
        setFlag("sticker_enable", value);
    }

    public boolean isVoiceEnable() {
        return getFlag("voice_enable", false);
    }

    public void setVoiceEnable(boolean value) {
        setFlag("voice_enable", value);
    }

    public boolean isGifEnable() {
        return getFlag("gif_enable", false);
    }

    public void setGifEnable(boolean value) {
        setFlag("gif_enable", value);
    }

    public boolean isGifFullScreen() {
        return getFlag("gif_full_screen", false);
    }

    public void setGifFullScreen(boolean value) {
        setFlag("gif_full_screen", value);
    }

    public boolean isGifAsVideo() {
        return getFlag("gif_as_video", false);
    }

    public void setGifAsVideo(boolean value) {
        setFlag("gif_as_video", value);
    }

    public boolean getPersionDate() {
        return getFlag("persian_date", false);
    }

    public void setPersionDate(boolean value) {
        setFlag("persian_date", value);
    }

    public boolean isInvisibleIconEnable() {
        return getFlag("invisible_icon_enable", false);
    }

    public void setInvisibleIconEnable(boolean value) {
        setFlag("invisible_icon_enable", value);
    }

    public boolean isTurboIconEnable() {
        return getFlag("turbo_icon_enable", false);
    }

    public void setTurboIconEnable(boolean value) {
        setFlag("turbo_icon_enable", value);
    }

    public boolean isShowSavedToCloudIcon() {
        return getFlag("show_saved_to_cloud_icon", false);
    }

    public void setShowSavedToCloudIcon(boolean value) {
        setFlag("show_saved_to_cloud_icon", value);
    }

    public boolean isOpenProfileEnable() {
        return getFlag("open_profile_enable", false);
    }

    public void setOpenProfileEnable(boolean value) {
        setFlag("open_profile_enable", value);
    }

    public boolean isShowAutoClickButton() {
        return getFlag("show_auto_click_button", false);
    }

    public void setShowAutoClickButton(boolean value) {
        setFlag("show_auto_click_button", value);
    }

    /** The index of the chosen font in the settings' font list. */
    public int getFontNames() {
        // Returns 0, the first font in the list, when unset.
        return preferences().getInt("font_names", 0);
    }

    public void setFontNames(int index) {
        preferences().edit().putInt("font_names", index).apply();
    }

    public boolean isShowFolderIcon() {
        return getFlag("show_folder_icon", false);
    }

    public void setShowFolderIcon(boolean value) {
        setFlag("show_folder_icon", value);
    }

    public boolean isFolderOnTop() {
        // This setting alone defaults to true, so a fresh install or clearUiSettings shows folders
        // on top.
        return getFlag("folder_on_top", true);
    }

    public void setFolderOnTop(boolean value) {
        setFlag("folder_on_top", value);
    }

    public void clearUiSettings() {
        // One editor removes all the keys and applies once, so the change is a single write.
        // Values outside UI_KEYS, such as tokens and ad times, are kept.
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : UI_KEYS) {
            // Removing the key instead of writing a value lets each getter's default apply again;
            // for example, getFontNames returns 0.
            editor.remove(key);
        }
        editor.apply();
    }

    public String getHidenChatsPasscode() {
        return preferences().getString("hidden_chats_passcode", "");
    }

    public void setHidenChatsPasscode(String passcode) {
        preferences().edit().putString("hidden_chats_passcode", passcode).apply();
    }

    /** Whether the account's config offers the invisible mode. */
    public boolean isInvisibleEnable() {
        return getFlag("invisible_enable", false);
    }

    public InfoListConfig getAutoClickConfig() {
        return getModel("auto_click_config", InfoListConfig.class);
    }

    // The app's update, as the config gives it; show_time is when the optional prompt last showed.
    public boolean isForceUpdate() {
        return getFlag("force_update", false);
    }

    public Long getForceUpdateVersionCode() {
        // The long is boxed, so the result is never null; unset gives 0.
        return preferences().getLong("force_update_version_code", 0);
    }

    public boolean isUpdateEnable() {
        return getFlag("update_enable", false);
    }

    public long getUpdateVersionCode() {
        // Returns 0 when unset, so a comparison against a real version code never treats 0 as
        // newer.
        return preferences().getLong("update_version_code", 0);
    }

    public String getUpdateUrl() {
        // Returns null when unset; callers must check before using it as a URL.
        return preferences().getString("update_url", null);
    }

    public String getUpdatePackageName() {
        return preferences().getString("update_package_name", null);
    }

    public long getShowTime() {
        return preferences().getLong("update_show_time", 0);
    }

    public void setShowTime(long time) {
        // Stores the time the optional update prompt last showed, to be read back by getShowTime.
        preferences().edit().putLong("update_show_time", time).apply();
    }

    /** The app's own server: its base URL and the key of its answers (see api.ApiClient, api.CryptoHelper). */
    public String getBaseUrl() {
        // Returns null until the key is stored, like the crypto key, token and device token below.
        return preferences().getString("base_url", null);
    }

    public String getCryptoKey() {
        return preferences().getString("crypto_key", null);
    }

    public String getToken() {
        return preferences().getString("token", null);
    }

    public String getDeviceToken() {
        return preferences().getString("device_token", null);
    }

    /** The own ad server of this account: its publisher id and request URL. */
    public PublisherInfo getEvlaZoConfig() {
        // Returns null when no config has been stored.
        return getModel("evlazo_config", PublisherInfo.class);
    }

    public long getNextEvlaZoRequestTime() {
        // Returns 0 when unset, which is earlier than any real time, so a request is due at once.
        return preferences().getLong("next_evlazo_request_time", 0);
    }

    public void setNextEvlaZoRequestTime(long time) {
        preferences().edit().putLong("next_evlazo_request_time", time).apply();
    }

    public long getNativeAdClickPeriod() {
        return preferences().getLong("native_ad_click_period", 0);
    }

    public void setNativeAdClickPeriod(long period) {
        preferences().edit().putLong("native_ad_click_period", period).apply();
    }

    /** The time from which each dialog ad position may show again, by position. */
    public HashMap<Integer, Long> getNextShowNativeAdTimes() {
        // The TypeToken carries the full HashMap<Integer, Long> type. JSON object keys are
        // strings, and Gson turns them back into Integer keys only with this type. The result is a
        // new empty map when unset, so callers can put into it, but changes are kept only after
        // setNextShowNativeAdTimes.
        HashMap<Integer, Long> times = getModel("next_show_native_ad_times", new TypeToken<HashMap<Integer, Long>>() {
        }.getType());
        return times == null ? new HashMap<>() : times;
    }

    public void setNextShowNativeAdTimes(HashMap<Integer, Long> times) {
        // Replaces the whole stored map. Passing null removes the key, and the getter then returns
        // an empty map.
        saveModel("next_show_native_ad_times", times);
    }

    public long getLastSavedAdId() {
        return preferences().getLong("last_saved_ad_id", 0);
    }

    public void setLastSavedAdId(long id) {
        preferences().edit().putLong("last_saved_ad_id", id).apply();
    }

    /** The ad files kept on the device, which cleaning deletes unless an ad still uses them. */
    public List<String> getFileDeletionQueue() {
        // Declares ArrayList in the TypeToken so Gson builds an ArrayList of strings. The result
        // is never null, but edits stay in memory until setFileDeletionQueue saves them.
        List<String> queue = getModel("file_deletion_queue", new TypeToken<ArrayList<String>>() {
        }.getType());
        return queue == null ? new ArrayList<>() : queue;
    }

    public void setFileDeletionQueue(List<String> queue) {
        // Overwrites the whole queue; entries not in the given list are dropped from storage.
        saveModel("file_deletion_queue", queue);
    }

    public void setTokenExpired(boolean expired) {
        // There is no getter for token_expired.
        setFlag("token_expired", expired);
    }

    // The account's promotional videos: the server's last update time, how likely (in percent) a
    // video is served, at most how many plays a day, and today's plays so far.
    public String getVideoUpdateTime() {
        // Kept as the string given; it is not parsed here.
        return preferences().getString("video_update_time", null);
    }

    public void setVideoUpdateTime(String time) {
        preferences().edit().putString("video_update_time", time).apply();
    }

    public int getPromotionalPossibility() {
        // A value in percent, 0 when unset, so with no stored value the chance is zero.
        return preferences().getInt("promotional_possibility", 0);
    }

    public int getPromotionalMaxVideoCount() {
        return preferences().getInt("promotional_max_video_count", 0);
    }

    public SessionCounter getUserPromotionalVideoSetting() {
        SessionCounter counter = getModel("user_promotional_video_setting", SessionCounter.class);
        // A fresh SessionCounter stands in when nothing is stored, so callers never get null. It
        // is not saved until savePromotionalVideoSetting is called.
        return counter == null ? new SessionCounter() : counter;
    }

    public void savePromotionalVideoSetting(SessionCounter counter) {
        saveModel("user_promotional_video_setting", counter);
    }

    // The account's VAST ads: whether they are on, how likely (in percent), when the URLs were
    // fetched, and the URL of each kind of player.
    public boolean isVastEnable() {
        // The VAST values default to off, 0 percent and null URLs until stored.
        return getFlag("vast_enable", false);
    }

    public int getVastPossibility() {
        return preferences().getInt("vast_possibility", 0);
    }

    public void setVastPossibility(int possibility) {
        preferences().edit().putInt("vast_possibility", possibility).apply();
    }

    public long getVastUrlUpdateTime() {
        // Returns 0 when unset, earlier than any real time, so the URLs count as never fetched.
        return preferences().getLong("vast_url_update_time", 0);
    }

    public void setVastUrlUpdateTime(long time) {
        preferences().edit().putLong("vast_url_update_time", time).apply();
    }

    public String getVastUrl() {
        return preferences().getString("vast_url", null);
    }

    public void setVastUrl(String url) {
        preferences().edit().putString("vast_url", url).apply();
    }

    public String getTStreamVastUrl() {
        // Each player kind has its own key, so setting one URL leaves the others unchanged.
        return preferences().getString("stream_vast_url", null);
    }

    public void setTStreamVastUrl(String url) {
        preferences().edit().putString("stream_vast_url", url).apply();
    }

    public String getVodVideoVastUrl() {
        return preferences().getString("vod_video_vast_url", null);
    }

    public void setVodVideoVastUrl(String url) {
        preferences().edit().putString("vod_video_vast_url", url).apply();
    }

    public String getVodLiveVastUrl() {
        return preferences().getString("vod_live_vast_url", null);
    }

    public void setVodLiveVastUrl(String url) {
        preferences().edit().putString("vod_live_vast_url", url).apply();
    }

    public String getLiveVastUrl() {
        return preferences().getString("live_vast_url", null);
    }

    public void setLiveVastUrl(String url) {
        preferences().edit().putString("live_vast_url", url).apply();
    }

    /** The chats that may not be opened, as the server's JSON (see ChannelBlocker), and whether to fetch it again. */
    public String getFilterList() {
        // Returns an empty string rather than null when unset, so callers can skip a null check
        // before parsing.
        return preferences().getString("filter_list", "");
    }

    public void setFilterList(String json) {
        preferences().edit().putString("filter_list", json).apply();
    }

    public boolean isFilterForceUpdate() {
        // Returns false until set.
        return getFlag("filter_force_update", false);
    }

    public void setFilterForceUpdate(boolean value) {
        setFlag("filter_force_update", value);
    }

    /** The full-screen (story) native ads' frequency: the last show and the stories and users seen since. */
    public long getLastShowFullScreenNativeTime() {
        // Returns 0 when unset, which is earlier than any real show time.
        return preferences().getLong("last_show_full_screen_native_time", 0);
    }

    public void setLastShowFullScreenNativeTime(long time) {
        preferences().edit().putLong("last_show_full_screen_native_time", time).apply();
    }

    public int getStoryIntervalCount() {
        // Returns 0 when unset. This counter and the user counter below are stored separately and
        // only change through their setters.
        return preferences().getInt("story_interval_count", 0);
    }

    public void setStoryIntervalCount(int count) {
        preferences().edit().putInt("story_interval_count", count).apply();
    }

    public int getUserIntervalCount() {
        return preferences().getInt("user_interval_count", 0);
    }

    public void setUserIntervalCount(int count) {
        preferences().edit().putInt("user_interval_count", count).apply();
    }
}
