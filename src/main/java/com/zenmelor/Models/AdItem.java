package com.zenmelor.Models;

/**
 * What an own ad's action reads (PopupUtils), whichever kind of ad it is: a full-screen ad
 * (PushAdInfo) or a native one (NativeAdInfo).
 */
public interface AdItem {
    int getPosition();

    String getIconUrl();

    String getPackageName();

    String getDeveloper();

    String getAppName();

    int getStatus();

    String getCategory();
}
