package com.evlazo.ads.nativeads.nativead;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlazo.ads.model.AdType;
import com.evlazo.ads.nativeads.NativeAdEventListener;

/**
 * A loaded native ad: exposes its assets ({@link #getTitle()}, {@link #getDescription()},
 * {@link #getCallToAction()}, {@link #getIcon()}, {@link #getImage()}, {@link #getBrand()})
 * and is shown through {@link #bindNativeAd(NativeAdBinder)}.
 */

@SuppressWarnings("WeakerAccess")
public interface NativeAd {

    /**
     * Check if there are any assets which contain media content in the native ad.
     *
     @return {@code true} if contains it, {@code false} otherwise.
     */
    boolean hasMediaContent();

    /**
     * Check if there are any assets which contain image assets in the native ad.
     *
     @return {@code true} if contains it, {@code false} otherwise.
     */
    boolean hasImage();

    /**
     * Check if there are any assets which contain image icon in the native ad.
     *
     @return {@code true} if contains it, {@code false} otherwise.
     */
    boolean hasIcon();

    /**
     * Compared with the title view's text during validation, where null and empty count as the
     * same.
     */
    String getTitle();

    String getBrand();

    String getDescription();

    String getCallToAction();

    /**
     * Returns the image bitmap associated with the main image.
     */
    Bitmap getImage();

    /**
     * Returns the image bitmap associated with the main icon.
     */
    Bitmap getIcon();

    double getMediaWidth();

    double getMediaHeight();

    /**
     * Duration of the media asset.
     */
    int getMediaDuration();

    /**
     * Pass null to stop receiving ad events.
     */
    void setNativeAdEventListener(@Nullable NativeAdEventListener nativeAdEventListener);

    NativeAdEventListener getNativeAdEventListener();

    /**
     * Binds Native Ad to view.
     * @param nativeAdBinder - {@link NativeAdBinder}
     */
    void bindNativeAd(@NonNull NativeAdBinder nativeAdBinder);

    /**
     * Identifier of this loaded ad, separate from the ad unit it came from.
     */
    String getAdId();

    String getAdUnitId();

    AdType getType();

    /**
     * Reports whether the ad has expired.
     */
    boolean isExpired();

    /**
     * Releases the ad's resources.
     */
    void destroy();

}
