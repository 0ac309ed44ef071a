package com.evlazo.ads.rest;

import java.io.File;

/***
 Callback interface for file download results.
 ***/
public interface DownloadCallback {
    /**
     * Delivered on the main thread by MediaDownloader.
     */
    void onDownloaded(File file);

    /**
     * Receives the last attempt's failure message, which may be null.
     */
    void onError(String error);
}
