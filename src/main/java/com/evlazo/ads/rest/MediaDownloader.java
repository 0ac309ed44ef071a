/*
 * Downloads ad media into one folder per install under the app cache directory, retrying a
 * configured number of times and optionally checking an MD5 prefix. A lazily built singleton owns
 * a fixed thread pool. enqueue runs downloadFile on that pool, while downloadFile itself blocks
 * its caller. Results go through AdUtils.postOnMainThread, carrying the file on the first success,
 * or the last error once all attempts have failed.
 */
package com.evlazo.ads.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.AdConfig;
import com.evlazo.ads.ui.Components.AdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/***
 Singleton class responsible for downloading Ad media files
 ***/
public final class MediaDownloader {

    /**
     * Volatile for cross-thread visibility; getInstance assigns it and AdsInitializer.destroy
     * drops it.
     */
    public static volatile MediaDownloader instance;
    /**
     * Sized once at construction from getNetworkThreadPoolSize, so an AdConfig must already be in
     * ConfigStore when getInstance is first called; nothing here resizes it later.
     */
    public final ExecutorService executor;

    /**
     * Double-checked locking on the volatile field, so threads that race here still build only one
     * instance.
     */
    public static MediaDownloader getInstance() {
        if (instance == null) {
            synchronized (MediaDownloader.class) {
                if (instance == null) {
                    instance = new MediaDownloader();
                }
            }
        }
        return instance;
    }

    public MediaDownloader() {
        executor = Executors.newFixedThreadPool(ConfigStore.getInstance().getAdConfig().getNetworkThreadPoolSize());
    }

    /***
     Downloads the file from the given URL asynchronously.
     ***/
    public final void enqueue(String url, String hash, long timeoutMillis, DownloadCallback callback) {
        executor.submit(() -> downloadFile(timeoutMillis, url, hash, callback));
    }

    /***
     Downloads the file from the given URL synchronously.
     ***/
    public final void downloadFile(long timeoutMillis, String url, String hash, DownloadCallback listener) {
        // A new client is built per call: the read timeout comes from the caller, the connect
        // timeout from AdConfig, both in milliseconds.
        OkHttpClient client;
        AdConfig adConfig = ConfigStore.getInstance().getAdConfig();
        client = new OkHttpClient.Builder()
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .connectTimeout(adConfig.getRequestTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // With zero or fewer retries the loop never runs and the listener is never called.
        int retries = adConfig.getFileDownloadRetries();
        for (int i = 0; i < retries; i++) {
            Request request = new Request.Builder().url(url).build();
            Pair<File, String> pair;
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    pair = new Pair<>(null, "Unexpected code " + response);
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        pair = new Pair<>(null, "Response body is null");
                    } else {
                        ConfigStore configStore = ConfigStore.getInstance();
                        // The folder name is cached in ConfigStore.cachedValue and backed by the
                        // MediaF preference, which defaults to an empty string.
                        if (configStore.cachedValue == null)
                            configStore.cachedValue = AdsInitializer.appContext.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE).getString("MediaF", "");
                        String mediaFolder = configStore.cachedValue;
                        // On the first download of an install, a random UUID folder name is
                        // picked, cached and persisted with apply, so later calls reuse the same
                        // folder.
                        if (TextUtils.isEmpty(mediaFolder)) {
                            mediaFolder = UUID.randomUUID().toString();
                            ConfigStore.getInstance().cachedValue = mediaFolder;
                            SharedPreferences preferences = AdsInitializer.appContext.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("MediaF", mediaFolder);
                            editor.apply();
                        }
                        File cachedFile;
                        File mediaFile = new File(AdsInitializer.appContext.getCacheDir().getAbsolutePath(), mediaFolder);
                        // The mkdir result is ignored. If the folder still does not exist,
                        // createTempFile throws and the outer catch fails this attempt.
                        mediaFile.mkdir();
                        // createTempFile gives each download its own new file in the folder, so
                        // parallel downloads do not write to one file.
                        cachedFile = File.createTempFile("temp", "", mediaFile);

                        try (InputStream inputStream = responseBody.byteStream();
                             FileOutputStream outputStream = new FileOutputStream(cachedFile)) {
                            byte[] buffer = new byte[4096]; // 4KB buffer
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                            outputStream.flush();

                            String fileHash = AdManager.fileMd5(cachedFile);
                            if (!TextUtils.isEmpty(hash)) {
                                // The computed MD5 only has to start with the expected hash, so a
                                // prefix is enough: expected "ab12" accepts "ab12ff...". A failed
                                // check deletes the file, or schedules deletion at exit if that
                                // fails.
                                if (TextUtils.isEmpty(fileHash) || !fileHash.startsWith(hash)) {
                                    if (!cachedFile.delete()) {
                                        cachedFile.deleteOnExit();
                                    }
                                    pair = new Pair<>(null, "File is invalid");
                                } else {
                                    pair = new Pair<>(cachedFile, null);
                                }
                            } else {
                                pair = new Pair<>(cachedFile, null);
                            }
                        } catch (IOException e) {
                            CrashReporter.reportException(e, true);
                            pair = new Pair<>(null, e.getMessage());
                        }
                    }
                }
            } catch (IOException e) {
                CrashReporter.reportException(e, true);
                pair = new Pair<>(null, e.getMessage());
            }

            // This variable is assigned once so the lambdas below can capture it. pair is assigned
            // in several branches and is not effectively final.
            Pair<File, String> result = pair;
            if (result.first != null) {
                if (listener != null) {
                    AdUtils.postOnMainThread(() -> listener.onDownloaded(result.first), 0L);
                }
                // The loop stops after the first good file. A failure before the last attempt
                // retries at once, with no delay and no callback.
                break;
            } else if (i == retries - 1 && listener != null) {
                AdUtils.postOnMainThread(() -> listener.onError(result.second), 0L);
            }
        }
    }
}
