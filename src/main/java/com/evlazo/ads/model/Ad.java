/*
 * Common contract for a loaded ad of any format. It covers identity, ad unit and type, media URLs
 * and hashes from the server, tracking data and expiry, and a position and load time that the
 * client sets after loading.
 */
package com.evlazo.ads.model;

import java.util.ArrayList;

public interface Ad {
    String getAdId();

    String getAdUnitId();

    AdType getType();

    int getPosition();

    void setPosition(int position);

    String getImpressionUrl();

    long getLoadTime();

    void setLoadTime(long loadTime);

    String getExtraData();

    String getIntentUrl();

    String getPackageName();

    String getImageUrl();

    String getIconUrl();

    String getVideoUrl();

    String getTrackingUrls();

    String getImageHash();

    String getIconHash();

    String getVideoHash();

    long getExpireTime();

    int getWidth();

    int getHeight();

    int getVideoPlayType();

    ArrayList getAssetNames();
}
