/*
 * Implements both the native and native-banner ad interfaces over one ad id and type. The content
 * getters look up the ad model in LoadedAdRegistry on every call instead of caching it. Once
 * destroy removes the entry, they return null, 0 or false, and isExpired returns true. Binding
 * goes through bindNativeAd, which checks the binder with NativeAdValidator. A passing binder's
 * view gets the ad and is kept in adView; otherwise the failure text is recorded on the model and
 * reported through AdReportManager.
 */
package com.evlazo.ads.nativeads;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.model.ValidationFailure;
import com.evlazo.ads.model.ValidationMessages;
import com.evlazo.ads.nativeads.nativead.NativeAd;
import com.evlazo.ads.nativeads.nativead.NativeAdBinder;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAd;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdBinder;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.android.gms.common.internal.Preconditions;

public final class NativeAdImpl implements NativeAd, NativeBannerAd {
    public final String adId;
    public final AdType adType;
    /**
     * Set by the app and cleared by destroy; this class only stores it.
     */
    public NativeAdEventListener eventListener;
    /**
     * View currently showing this ad. It is replaced on a successful bind and cleared on the main
     * thread by destroy.
     */
    public NativeAdView adView;

    public NativeAdImpl(AdType type, String adId) {
        this.adId = adId;
        adType = type;
    }

    /**
     * Looks up the model by adId each time. It is null for an empty id or once destroy has removed
     * the entry.
     */
    public final NativeAd2 getAdModel() {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        LoadedAdRegistry registry = LoadedAdRegistry.getInstance();
        return registry.nativeAdModels.get(this.adId);
    }

    /**
     * Does nothing for a binder without a view, for the view already held, or for an empty id.
     */
    @Override
    public final void bindNativeAd(NativeAdBinder nativeAdBinder) {
        Preconditions.checkNotNull(nativeAdBinder, "NativeAdBinder cannot be null.");
        if (nativeAdBinder.getNativeAdView() == null) {
            return;
        }
        if (adView == nativeAdBinder.getNativeAdView()) {
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        NativeAd2 adModel = getAdModel();
        // The model is gone, for example after destroy, so both the new view and any held view are
        // unbound.
        if (adModel == null) {
            nativeAdBinder.getNativeAdView().unbindNativeAd(true);
            NativeAdView2 currentView = adView;
            if (currentView != null) {
                currentView.unbindNativeAd(true);
                return;
            }
            return;
        }
        // The previous view is unbound before validation, with the argument true unless the ad was
        // clicked.
        NativeAdView2 currentView = adView;
        if (currentView != null) {
            currentView.unbindNativeAd(!adModel.isClicked);
        }
        // A null result from the validator means the binder passed.
        if (NativeAdValidator.validateNativeAd(nativeAdBinder, this, true) == null) {
            adView = nativeAdBinder.getNativeAdView();
            adView.bindNativeAd(nativeAdBinder, adId);
        } else {
            // The failure is stored as its reason followed by the code's phrase, such as the
            // reason plus " too small" for code 5, and then reported. The new view is unbound, and
            // adView still refers to the previous view.
            ValidationFailure validationFailure = NativeAdValidator.validateNativeAd(nativeAdBinder, this, true);
            adModel.extraData = validationFailure == null
                    ? null
                    : validationFailure.reason + " " + ValidationMessages.getErrorMessage(validationFailure.code);
            AdReportManager.getInstance().reportImpressionTrackingFailure(adModel);
            nativeAdBinder.getNativeAdView().unbindNativeAd(true);
        }
    }

    /**
     * Registry entries are removed at once, so the getters see no model straight away. The view is
     * detached later through AdUtils.postOnMainThread with no delay, and only if its parent is a
     * ViewGroup.
     */
    @Override
    public final void destroy() {
        eventListener = null;
        LoadedAdRegistry registry = LoadedAdRegistry.getInstance();
        String adId = this.adId;
        registry.nativeAdModels.remove(adId);
        registry.nativeAds.remove(adId);
        AdUtils.postOnMainThread(() -> {
            if (adView != null) {
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                adView = null;
            }
        }, 0L);
    }

    /**
     * Builds a NativeAdBinder that carries only the ad view plus the icon, title, description,
     * brand and call-to-action views, then follows the same path as bindNativeAd.
     */
    @Override
    public final void bindNativeBannerAd(NativeBannerAdBinder nativeBannerAdBinder) {
        Preconditions.checkNotNull(nativeBannerAdBinder, "NativeBannerAdBinder cannot be null.");
        bindNativeAd(new NativeAdBinder.Builder(nativeBannerAdBinder.getNativeAdView()).setIconView(nativeBannerAdBinder.getIconView()).setTitleView(nativeBannerAdBinder.getTitleView()).setDescriptionView(nativeBannerAdBinder.getDescriptionView()).setBrandView(nativeBannerAdBinder.getBrandView()).setCallToActionView(nativeBannerAdBinder.getCallToActionView()).build());
    }

    @Override
    public final String getAdId() {
        return this.adId;
    }

    @Override
    public final String getAdUnitId() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getAdUnitId();
        }
        return null;
    }

    @Override
    public final String getBrand() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getBrand();
        }
        return null;
    }

    @Override
    public final String getCallToAction() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getCta();
        }
        return null;
    }

    @Override
    public final String getDescription() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getMessage();
        }
        return null;
    }

    /**
     * The bitmap is loaded through AdManager only when the model has a non-empty icon URL;
     * getImage does the same for the image URL.
     */
    @Override
    public final Bitmap getIcon() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null && this.hasIcon()) {
            return AdManager.loadBitmap(nativeAd2.getIconUrl(), nativeAd2.getIconHash());
        }
        return null;
    }

    @Override
    public final Bitmap getImage() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null && this.hasImage()) {
            return AdManager.loadBitmap(nativeAd2.getImageUrl(), nativeAd2.getImageHash());
        }
        return null;
    }

    @Override
    public final int getMediaDuration() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            // This returns AdUtils.getVideoDuration for the cached file, which may be absent.
            return AdUtils.getVideoDuration(AdManager.getCachedFile(nativeAd2.getVideoUrl(), nativeAd2.getVideoHash()));
        }
        return 0;
    }

    /**
     * Width and height come from the model as doubles, or 0.0 when there is no model.
     */
    @Override
    public final double getMediaHeight() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getHeight();
        }
        return 0.0;
    }

    @Override
    public final double getMediaWidth() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getWidth();
        }
        return 0.0;
    }

    @Override
    public final NativeAdEventListener getNativeAdEventListener() {
        return this.eventListener;
    }

    @Override
    public final String getTitle() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return nativeAd2.getTitle();
        }
        return null;
    }

    @Override
    public final AdType getType() {
        return this.adType;
    }

    @Override
    public final boolean hasIcon() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return !TextUtils.isEmpty(nativeAd2.getIconUrl());
        }
        return false;
    }

    @Override
    public final boolean hasImage() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return !TextUtils.isEmpty(nativeAd2.getImageUrl());
        }
        return false;
    }

    /**
     * True when the model has a video URL, the same check BaseMediaView.setUpViews makes before
     * building its player.
     */
    @Override
    public final boolean hasMediaContent() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return !TextUtils.isEmpty(nativeAd2.getVideoUrl());
        }
        return false;
    }

    /**
     * Without a model the ad counts as expired.
     */
    @Override
    public final boolean isExpired() {
        NativeAd2 nativeAd2 = this.getAdModel();
        if (nativeAd2 != null) {
            return AdManager.isExpired(nativeAd2);
        }
        return true;
    }

    @Override
    public final void setNativeAdEventListener(NativeAdEventListener nativeAdEventListener) {
        this.eventListener = nativeAdEventListener;
    }
}
