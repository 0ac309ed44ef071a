/*
 * Shared download callback for one ad unit id that finishes the download for every waiter queued
 * in AdManager.sPendingRequests under that key. On success the file is decoded into a bitmap in
 * ImageCache and its path is stored in sFilePaths. On either outcome the pending list is fetched
 * and its key removed, and each non-null callback gets the same file or message.
 */
package com.evlazo.ads.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;
import java.util.List;

public final class PendingCallbacksListener implements DownloadCallback {

    public final String adUnitId;

    public PendingCallbacksListener(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onDownloaded(File file) {
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ImageCache.getInstance().putBitmap(adUnitId, bitmap);
            AdManager.sFilePaths.put(adUnitId, file.getAbsolutePath());
        }
        // Callbacks run even when the file is null or missing, so each waiter must handle that
        // case itself.
        List<DownloadCallback> callbacks = AdManager.findPendingRequests(adUnitId);
        AdManager.sPendingRequests.remove(adUnitId);
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                if (callback != null) {
                    callback.onDownloaded(file);
                }
            }
        }
    }

    @Override
    public void onError(String message) {
        // Nothing is cached on error; the waiters only receive the message.
        List<DownloadCallback> callbacks = AdManager.findPendingRequests(adUnitId);
        AdManager.sPendingRequests.remove(adUnitId);
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        }
    }

}
