package com.zenmelor.Models;

/**
 * A full-screen ad as the views and the ad managers read it, whichever store it comes from
 * (FullScreenAd or FullScreenAd2).
 */
public interface PushAdInfo extends AdItem {
    String getCtaText();

    String getClickUrl();

    String getDeepLink();

    boolean isSkippable();

    String getSubtitle();

    String getDescription();

    String getPackageName();

    String getTitle();

    int getType();

    String getAppName();

    String getIconUrl();

    int getStatus();

    String getAppStoreUrl();

    String getImageUrl();

    int getPosition();

    String getVideoUrl();

    String getCategory();

    int getDuration();

    String getLandingUrl();

    String getDeveloper();

    int getPosition2();
}
