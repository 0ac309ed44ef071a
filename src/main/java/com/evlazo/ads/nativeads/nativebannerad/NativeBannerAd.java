/*
 * Contract for a loaded native banner ad: it exposes text assets, an optional icon, ids, type and
 * expiry, binds itself through a NativeBannerAdBinder, forwards events to a settable listener and
 * is released with destroy.
 */
package com.evlazo.ads.nativeads.nativebannerad;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.evlazo.ads.model.AdType;
import com.evlazo.ads.nativeads.NativeAdEventListener;

public interface NativeBannerAd {
    void bindNativeBannerAd(NativeBannerAdBinder binder);
    void destroy();
    String getAdId();
    String getAdUnitId();
    String getBrand();
    String getCallToAction();
    String getDescription();
    Bitmap getIcon();
    NativeAdEventListener getNativeAdEventListener();
    String getTitle();
    AdType getType();
    boolean isExpired();
    /**
     * Use this to decide whether getIcon has an image before showing the icon view.
     */
    boolean hasIcon();
    void setNativeAdEventListener(@Nullable NativeAdEventListener nativeAdEventListener);
}
