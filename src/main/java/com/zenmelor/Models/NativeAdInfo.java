/*
 * Read-only contract of twenty-two getters for a native ad's text, media URLs and hashes, display
 * flags, SMS fields and time, on top of AdItem. It declares no setters, so how values are stored
 * and whether they change is left to each implementation.
 */
package com.zenmelor.Models;

/**
 * A native ad as the views and the ad managers read it, whichever store it comes from
 * (NativeAdEntity or NativeAd2).
 */
public interface NativeAdInfo extends AdItem {
    String getVideoHash();

    String getImageHash();

    int getUnreadCount();

    boolean isShowCloseIcon();

    String getMessage();

    String getImageUrl();

    String getTitle();

    String getPackageName();

    int getType();

    String getVideoUrl();

    String getSmsBody();

    String getIntentUrl();

    int getPopupId();

    boolean isPinned();

    boolean isVerify();

    int getSubtype();

    String getTrackingUrls();

    String getCta();

    boolean isMute();

    long getTime();

    String getSmsNumber();

    boolean isThreeLine();
}
