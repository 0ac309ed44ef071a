/*
 * A read-only contract with no setters; each implementing ad type decides where these values come
 * from.
 */
package com.zenmelor.Models;

/**
 * What an own ad's action reads (PopupUtils), whichever kind of ad it is: a full-screen ad
 * (PushAdInfo) or a native one (NativeAdInfo).
 */
public interface AdItem {
    int getSubtype();

    String getIntentUrl();

    String getPackageName();

    String getSmsNumber();

    String getSmsBody();

    int getPopupId();

    String getTrackingUrls();
}
