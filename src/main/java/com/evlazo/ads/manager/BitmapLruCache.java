package com.evlazo.ads.manager;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(String key, Bitmap value) {
        // The cache size will be measured in kilobytes rather than number of items.
        return value.getByteCount() / 1024;
    }
}
