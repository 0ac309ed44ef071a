/*
 * Process-wide bitmap cache keyed by URL, created lazily with double-checked locking and sized to
 * an eighth of the heap limit in kilobytes.
 */
package com.evlazo.ads.manager;

import android.graphics.Bitmap;

public final class ImageCache {
    public static volatile ImageCache instance = null;
    public final BitmapLruCache cache;

    public ImageCache() {
        // BitmapLruCache measures entries in KB, so both sizes are in KB; example: a 256 MB limit
        // gives 262144 KB and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        cache = new BitmapLruCache(cacheSize);
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }

        return instance;
    }

    public final void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public final Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public final void clearCache() {
        cache.evictAll();
    }
}
