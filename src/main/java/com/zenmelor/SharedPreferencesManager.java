package com.zenmelor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.CheckAdConfig;

import org.telegram.messenger.ApplicationLoader;

/**
 * The app's own settings: one SharedPreferences file for the app-wide values and one per account
 * slot; models are kept as Gson JSON.
 */
public class SharedPreferencesManager {
    private static final Gson gson = new Gson();
    private static volatile SharedPreferencesManager defaultInstance;
    private static final SharedPreferencesManager[] instances = new SharedPreferencesManager[ZenmelorApplication.MAX_ACCOUNT_COUNT];

    private final String name;

    private SharedPreferencesManager(String name) {
        this.name = name;
    }

    public static SharedPreferencesManager getDefaultInstance() {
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
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new SharedPreferencesManager("zenmelor_settings" + account);
            }
            return instances[account];
        }
    }

    private SharedPreferences preferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private <T> T getModel(String key, Class<T> type) {
        String json = preferences().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void saveModel(String key, Object model) {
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

    public boolean isLastCheckAdState(boolean defaultValue) {
        return preferences().getBoolean("last_check_ad_state", defaultValue);
    }

    public void setLastCheckAdState(boolean value) {
        preferences().edit().putBoolean("last_check_ad_state", value).apply();
    }
}
