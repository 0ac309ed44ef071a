/*
 * Caches SDK settings, ad settings, a device id and device details for the whole process, backed
 * by two SharedPreferences files, "DevicePreferences" and "ConfigPreferences". Each getter loads
 * its value the first time it finds the field null, parsing stored JSON with Gson. Each setter
 * updates the field and then queues a write. AdsInitializer.appContext must be set before any
 * getter or setter runs, because every path reads it. getSdkConfig and getAdConfig fall back to a
 * default object instead of returning null, while getDeviceId and getDeviceInfo return null when
 * nothing usable is stored.
 */
package com.evlazo.ads.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.model.AdConfig;
import com.evlazo.ads.model.DeviceDetails;
import com.evlazo.ads.model.SdkConfig;
import com.google.gson.Gson;

public final class ConfigStore {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ConfigStore instance;
    public String deviceId;
    public SdkConfig sdkConfig;
    public DeviceDetails deviceInfo;
    /**
     * Held in memory and written under "LastGetSdkConfigTime"; no method here loads it back, so it
     * is null in a new process until set.
     */
    public Long lastSdkConfigTime;
    public Long lastAdConfigTime;
    public AdConfig adConfig;
    public String cachedValue;

    public ConfigStore() {
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        // A missing id is not remembered as absent, so while none is stored every call reads
        // preferences again.
        if (deviceId == null) {
            SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                    "DevicePreferences", Context.MODE_PRIVATE
            );
            deviceId = sharedPref.getString("DeviceId", null);
        }
        return deviceId;
    }

    public SdkConfig getSdkConfig() {
        if (sdkConfig == null) {
            SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                    "ConfigPreferences", Context.MODE_PRIVATE
            );
            try {
                // An empty stored string makes Gson return null rather than throw, so a first run
                // with nothing saved reaches the default below, while malformed JSON throws and
                // takes the catch path.
                sdkConfig = new Gson().fromJson(sharedPref.getString("SdkConfig", ""), SdkConfig.class);
            } catch (Exception e) {
                // The reporter reads this config, so the default is in place before it runs.
                sdkConfig = new SdkConfig();
                CrashReporter.reportException(e);
            }
        }
        // Also covers a stored literal "null", which setSdkConfig(null) writes through Gson.
        if (sdkConfig == null) {
            sdkConfig = new SdkConfig();
        }
        return sdkConfig;
    }

    public AdConfig getAdConfig() {
        if (adConfig == null) {
            SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                    "ConfigPreferences", Context.MODE_PRIVATE
            );
            try {
                adConfig = new Gson().fromJson(sharedPref.getString("AdConfig", ""), AdConfig.class);
            } catch (Exception e) {
                // adConfig is still null here and is replaced by the default just below, after the
                // report is sent.
                CrashReporter.reportException(e);
            }
        }
        if (adConfig == null) {
            adConfig = new AdConfig();
        }

        return adConfig;
    }

    public DeviceDetails getDeviceInfo() {
        if (deviceInfo == null) {
            SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                    "DevicePreferences", Context.MODE_PRIVATE
            );
            try {
                deviceInfo = new Gson().fromJson(sharedPref.getString("Device", ""), DeviceDetails.class);
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
        }
        // No default is substituted, so callers get null when no details were saved or the JSON
        // failed to parse, and each such call reads and parses storage again.
        return deviceInfo;
    }

    public void setDeviceId(String id) {
        // The field is set first so later getters see the new value at once, without touching
        // storage.
        deviceId = id;
        SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                "DevicePreferences", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("DeviceId", id);
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background, so the new value is visible to readers before it is on disk.
        editor.apply();
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                "ConfigPreferences", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("SdkConfig", new Gson().toJson(sdkConfig));
        editor.apply();
    }

    public void setLastSdkConfigTime(long lastSdkConfigTime) {
        this.lastSdkConfigTime = lastSdkConfigTime;
        SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                "ConfigPreferences", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("LastGetSdkConfigTime", lastSdkConfigTime);
        editor.apply();
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
        SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                "ConfigPreferences", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("AdConfig", new Gson().toJson(adConfig));
        editor.apply();
    }

    public void setLastAdConfigTime(long lastAdConfigTime) {
        this.lastAdConfigTime = lastAdConfigTime;
        SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                "ConfigPreferences", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored under "LastGetAdConfigTime", a key that differs from the field name.
        editor.putLong("LastGetAdConfigTime", lastAdConfigTime);
        editor.apply();
    }

    public void setDeviceInfo(DeviceDetails deviceInfo) {
        this.deviceInfo = deviceInfo;
        SharedPreferences sharedPref = AdsInitializer.appContext.getSharedPreferences(
                "DevicePreferences", Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPref.edit();
        // Written under "Device", the same key getDeviceInfo parses.
        editor.putString("Device", new Gson().toJson(deviceInfo));
        editor.apply();
    }
}
