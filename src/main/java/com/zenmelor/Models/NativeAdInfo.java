package com.zenmelor.Models;

/**
 * A native ad as the views and the ad managers read it, whichever store it comes from
 * (NativeAdEntity or NativeAd2).
 */
public interface NativeAdInfo extends AdItem {
    String getButtonText();

    String getClickUrl();

    int getDisplayOrder();

    boolean isClickable();

    String getDescription();

    String getImage();

    String getName();

    String getPackageName();

    int getType();

    String getVideo();

    String getAppName();

    String getIconUrl();

    int getStatus();

    boolean isMuted();

    boolean isClosable();

    int getPosition();

    String getCategory();

    String getLandingUrl();

    boolean isAutoPlay();

    long getDuration();

    String getDeveloper();

    boolean isRepeatable();
}
