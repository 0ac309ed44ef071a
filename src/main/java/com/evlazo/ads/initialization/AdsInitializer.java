/*
 * Starts and stops the ad SDK through static state shared with the rest of the package. initialize
 * stores the context, a main-thread Handler and the config, reads screen density, then runs
 * finishInitialization on a new thread. That thread wipes the media folder and image cache, sets
 * the flag, posts the listener and lifecycle registration to the main thread, and starts config
 * refresh and flushing. destroy drops the REST and downloader singletons, clears the flag and runs
 * cleanupCache on a new thread, which also closes the database.
 */
package com.evlazo.ads.initialization;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.evlazo.ads.database.AdDatabaseHelper;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.ImageCache;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.rest.AdRestManager;
import com.evlazo.ads.rest.MediaDownloader;
import com.evlazo.ads.ui.Components.AdUtils;

import java.io.File;

/**
 * Holds only static members; being abstract keeps it from being instantiated.
 */
public abstract class AdsInitializer {

    /**
     * Volatile because it is written on the caller's thread and read on the background threads
     * started by initialize and destroy.
     */
    public static volatile Context appContext;
    public static volatile Handler mainHandler;
    public static MobileAdsConfig config;
    /**
     * Set true by finishInitialization after the cache wipe and false by destroy; initialize
     * returns early while it is true.
     */
    public static boolean initialized;

    public static void destroy() {
        AdRestManager.instance = null;
        initialized = false;
        if (MediaDownloader.instance != null) {
            MediaDownloader.instance.executor.shutdown();
            MediaDownloader.instance = null;
        }
        // File and database work runs off the calling thread, so destroy returns before cleanup
        // ends.
        new Thread(AdsInitializer::cleanupCache).start();
    }

    public static void cleanupCache() {
        try {
            LoadedAdRegistry.destroyAll();

            // Medya klasörünün adı ilk erişimde tercihlerden okunur
            ConfigStore configStore = ConfigStore.getInstance();
            // cachedValue memoizes the "MediaF" preference; null means not yet read, and a missing
            // key becomes "" so the read is not repeated.
            if (configStore.cachedValue == null) {
                configStore.cachedValue = appContext.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE).getString("MediaF", "");
            }
            // An empty name means no media folder was recorded, so nothing is deleted.
            if (!TextUtils.isEmpty(configStore.cachedValue)) {
                String cacheDirPath = AdsInitializer.appContext.getCacheDir().getAbsolutePath();
                ConfigStore store = ConfigStore.getInstance();
                if (store.cachedValue == null) {
                    store.cachedValue = appContext.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE).getString("MediaF", "");
                }
                // With a stored name of "media", this targets the media subfolder of the app cache
                // directory.
                File adCacheFolder = new File(cacheDirPath, store.cachedValue);
                AdUtils.deleteRecursively(adCacheFolder);
            }

            ImageCache.getInstance().clearCache();

            final SQLiteDatabase db = AdDatabaseHelper.getInstance().getWritableDatabase();
            // The null and isOpen checks keep close from running on a missing or already closed
            // handle.
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }
    }

    public static void initialize(Context context, MobileAdsConfig config, OnInitializationCompleteListener listener) {
        try {
            // Repeat calls after completion keep the first context and config.
            if (initialized) return;
            appContext = context;
            mainHandler = new Handler(context.getMainLooper());
            // A null config or empty app id returns after context and handler are set, but no work
            // starts and the listener is never called.
            if (config == null || TextUtils.isEmpty(config.getAppId())) return;
            AdsInitializer.config = config;

            Context densityContext = appContext;
            try {
                // If density cannot be read, AdUtils keeps its existing value.
                AdUtils.density = densityContext.getResources().getDisplayMetrics().density;
            } catch (Exception ignored) {
                // Yoğunluk okunamazsa varsayılan değer kalır
            }
            new Thread(() -> finishInitialization(listener)).start();
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }
    }

    public static void finishInitialization(OnInitializationCompleteListener listener) {
        try {
            ConfigStore configStore = ConfigStore.getInstance();
            if (configStore.cachedValue == null) {
                configStore.cachedValue = appContext.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE).getString("MediaF", "");
            }
            // Same lookup and delete as cleanupCache, so each start begins with an empty media
            // folder.
            if (!TextUtils.isEmpty(configStore.cachedValue)) {
                String cacheDirPath = AdsInitializer.appContext.getCacheDir().getAbsolutePath();
                ConfigStore store = ConfigStore.getInstance();
                if (store.cachedValue == null) {
                    store.cachedValue = appContext.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE).getString("MediaF", "");
                }
                File adCacheFolder = new File(cacheDirPath, store.cachedValue);
                AdUtils.deleteRecursively(adCacheFolder);
            }

            ImageCache.getInstance().clearCache();

            // Set before network work is queued, so isInitialized turns true even if refresh or
            // flushing fails.
            initialized = true;
            // Posted with zero delay so the listener and observer registration run on the main
            // thread, where Lifecycle.addObserver must be called.
            AdUtils.postOnMainThread(() -> notifyAndObserveLifecycle(listener), 0L);
            // No callback is passed, so the refresh outcome is not reported here.
            AdRestManager.getInstance().refreshConfigs((AdLoadCallback) null);
            AdManager.flushEvents();
            AdReportManager.getInstance().flushReports();
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }
    }

    public static void notifyAndObserveLifecycle(OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The listener runs before registration, so it is notified even if registration fails.
            listener.onInitializationCompleted();
        }

        try {
            Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
            AdManager manager = AdManager.instance;
            if (manager == null) {
                // The second read inside the lock stops two threads from each creating an
                // AdManager.
                synchronized (AdManager.class) {
                    manager = AdManager.instance;
                    if (manager == null) {
                        manager = new AdManager();
                        AdManager.instance = manager;
                    }
                }
            }
            // AdManager then receives process-wide lifecycle events.
            lifecycle.addObserver(manager);
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }
    }
}
