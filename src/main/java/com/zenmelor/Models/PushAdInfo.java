/*
 * Declares only getters for one full-screen ad: its video, image and icon, its text and buttons,
 * SMS and intent targets, tracking URLs, a countdown, and type, subtype and variation codes. There
 * are no setters, so callers can only read an ad through it.
 */
package com.zenmelor.Models;

/**
 * A full-screen ad as the views and the ad managers read it, whichever store it comes from
 * (FullScreenAd or FullScreenAd2).
 */
public interface PushAdInfo extends AdItem {
    String getVideoHash();

    String getImageUrl();

    String getImageHash();

    boolean isColoredIcon();

    String getNote();

    String getMessage();

    String getPackageName();

    String getTitle();

    int getType();

    String getSmsBody();

    String getIntentUrl();

    int getPopupId();

    String getCancelButton();

    String getVideoUrl();

    int getSubtype();

    String getIconUrl();

    String getTrackingUrls();

    int getCountdownTime();

    String getActionButton();

    String getSmsNumber();

    int getVariation();
}
