/*
 * Shows one loaded native ad and tracks its rendering, impression and clicks. bindNativeAd looks
 * up the ad's model and wrapper in LoadedAdRegistry by id, fills the binder's asset views and pins
 * an options badge to a corner. Once attached, trackRendering reports rendering start and, in a
 * posted task, its finish, then calls checkImpression, which counts the impression, reports
 * failures and retries each second. Taps on assets go through handleAssetClick; unbindNativeAd
 * resets everything for reuse.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.model.ValidationFailure;
import com.evlazo.ads.model.ValidationMessages;
import com.evlazo.ads.nativeads.nativead.NativeAdBinder;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class NativeAdView2 extends FrameLayout {

  private Context context;
  private AdOptionView adOptionsView;

  /**
   * Id of the bound ad; registry lookups use it and the download callbacks compare against it.
   */
  String adId;
  NativeAdBinder nativeAdBinder;

  /**
   * Gate for one checkImpression run; each run clears it, and bind, clicks and the retry task
   * reopen it.
   */
  private boolean canCheckImpression;
  /**
   * Set by an accepted click so the impression counts without visible assets.
   */
  private boolean forceImpressed;
  /**
   * True after the finish report; onAttachedToWindow then checks impression instead of tracking
   * rendering.
   */
  private boolean renderingFinished;
  /**
   * 0 means rendering tracking has not started for this bind.
   */
  private long startRenderingTime;
  /**
   * Last reason the impression did not count; it also decides whether checkImpression retries.
   */
  private String lastImpressionFailureReason;

  public NativeAdView2(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 0);
  }

  public NativeAdView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
  }

  /**
   * Counts non-ViewGroup descendants recursively, 0 for null; e.g. a frame with a text view and a
   * layout holding two images gives 3.
   */
  public static int countLeafViews(ViewGroup viewGroup) {
    if (viewGroup == null) {
      return 0;
    }
    int count = 0;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      if (child instanceof ViewGroup) {
        count += countLeafViews((ViewGroup) child);
      } else {
        count += 1;
      }
    }
    return count;
  }

  /**
   * Clears the previous ad's views first. If no model is registered for the id it returns right
   * after storing adId and binder, so nothing is filled and rendering is not tracked.
   */
  public void bindNativeAd(@NonNull NativeAdBinder nativeAdBinder, @NonNull String adId) {
    unbindNativeAd(true);
    this.adId = adId;
    this.nativeAdBinder = nativeAdBinder;
    canCheckImpression = true;

    NativeAd2 nativeAdModel = LoadedAdRegistry.getInstance().nativeAdModels.get(adId);
    if (nativeAdModel == null) return;

    NativeAdImpl nativeAd = LoadedAdRegistry.getInstance().nativeAds.get(adId);
    // One shared listener routes a tap on any asset to handleAssetClick with this ad.
    View.OnClickListener listener = view -> handleAssetClick(adId, nativeAd, view);

    if (this.nativeAdBinder != null && nativeAd != null) {
      NativeAd2 boundModel = LoadedAdRegistry.getInstance().nativeAdModels.get(this.adId);
      if (boundModel != null) {
        // Each asset is filled only when the binder has its view and the ad has that content;
        // others stay cleared.
        if (this.nativeAdBinder.getMediaView() != null && nativeAd.hasMediaContent()) {
          this.nativeAdBinder.getMediaView().bindAd(this.adId);
          this.nativeAdBinder.getMediaView().setOnClickListener(listener);
        }
        if (this.nativeAdBinder.getImageView() != null && nativeAd.hasImage()) {
          Bitmap image = nativeAd.getImage();
          if (image != null) {
            this.nativeAdBinder.getImageView().setImageBitmap(image);
            this.nativeAdBinder.getImageView().setOnClickListener(listener);
          } else {
            // Bitmap not in memory yet, so it is downloaded by URL and hash and ImageLoadCallback
            // fills the view later if it is still bound to this ad.
            NativeAd2 model = boundModel;
            ImageLoadCallback cb = new ImageLoadCallback(this, nativeAd, listener);
            AdManager.enqueueRequestWithTimeout(model.getImageUrl(), model.getImageHash(), cb);
          }
        }
        if (this.nativeAdBinder.getIconView() != null && nativeAd.hasIcon()) {
          Bitmap icon = nativeAd.getIcon();
          if (icon != null) {
            this.nativeAdBinder.getIconView().setImageBitmap(icon);
            this.nativeAdBinder.getIconView().setOnClickListener(listener);
          } else {
            // Same deferred path for the icon.
            NativeAd2 model = boundModel;
            IconLoadCallback cb = new IconLoadCallback(this, nativeAd, listener);
            AdManager.enqueueRequestWithTimeout(model.getIconUrl(), model.getIconHash(), cb);
          }
        }
        if (this.nativeAdBinder.getTitleView() != null && !TextUtils.isEmpty(nativeAd.getTitle())) {
          this.nativeAdBinder.getTitleView().setText(nativeAd.getTitle());
          this.nativeAdBinder.getTitleView().setOnClickListener(listener);
        }
        if (this.nativeAdBinder.getDescriptionView() != null && !TextUtils.isEmpty(nativeAd.getDescription())) {
          this.nativeAdBinder.getDescriptionView().setText(nativeAd.getDescription());
          this.nativeAdBinder.getDescriptionView().setOnClickListener(listener);
        }
        if (this.nativeAdBinder.getBrandView() != null && !TextUtils.isEmpty(nativeAd.getBrand())) {
          this.nativeAdBinder.getBrandView().setText(nativeAd.getBrand());
          this.nativeAdBinder.getBrandView().setOnClickListener(listener);
        }
        if (this.nativeAdBinder.getCallToActionView() != null && !TextUtils.isEmpty(nativeAd.getCallToAction())) {
          this.nativeAdBinder.getCallToActionView().setText(nativeAd.getCallToAction());
          this.nativeAdBinder.getCallToActionView().setOnClickListener(listener);
        }
      }
    }

    // Top right by default; TOP_LEFT, BOTTOM_RIGHT and BOTTOM_LEFT pick those corners, any other
    // value keeps the default.
    int gravity = Gravity.RIGHT | Gravity.TOP;
    AdOptionsPlacement placement = nativeAdModel.optionsPlacement;
    if (placement != null) {
      switch (placement) {
        case TOP_LEFT -> gravity = Gravity.LEFT | Gravity.TOP;
        case BOTTOM_RIGHT -> gravity = Gravity.RIGHT | Gravity.BOTTOM;
        case BOTTOM_LEFT -> gravity = Gravity.LEFT | Gravity.BOTTOM;
      }
    }
    // The options view is created once per view and kept across rebinds; its gravity and the ad
    // that its taps report follow each bind.
    if (adOptionsView == null) {
      adOptionsView = new AdOptionView(context, nativeAdModel);
      addView(adOptionsView, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    adOptionsView.logoView.setOnClickListener(v -> adOptionsView.reportClick(context, nativeAdModel, v));
    ((FrameLayout.LayoutParams) adOptionsView.getLayoutParams()).gravity = gravity;
    trackRendering();
  }

  /**
   * Starts tracking at most once per bind: needs an attached window, a binder and
   * startRenderingTime still 0; skipped if the model is missing or its isClicked flag is set.
   */
  public final void trackRendering() {
    if (!isAttachedToWindow() || nativeAdBinder == null) return;
    if (startRenderingTime != 0L) return; // rendering already being tracked
    NativeAd2 ad = LoadedAdRegistry.getInstance().nativeAdModels.get(adId);
    if (ad != null && !ad.isClicked) {
      startRenderingTime = System.currentTimeMillis();
      AdReportManager.getInstance().reportRenderingStart(
          ad,
          new ArrayList<>(getAssets().keySet()),
          false,
          getResources().getConfiguration().orientation,
          countLeafViews(this)
      );
      // Runs later on the UI thread; if unbind reset startRenderingTime to 0 meanwhile, nothing is
      // reported. Elapsed time is now minus start, e.g. 1000 to 1016 ms gives 16.
      post(() -> {
        if (startRenderingTime > 0L) {
          AdReportManager.getInstance().reportRenderingFinish(
              ad,
              getAssets(),
              getWidth(),
              getHeight(),
              (int)(System.currentTimeMillis() - startRenderingTime),
              false,
              getResources().getConfiguration().orientation
          );
          renderingFinished = true;
          checkImpression();
        }
      });
    }
  }

  /**
   * Acts only if validation passes and the model exists with an impression already counted or
   * click-time impression validation disabled in the config; otherwise the tap is ignored.
   */
  public final void handleAssetClick(String adId, NativeAdImpl nativeAd, View view) {
    NativeAd2 ad = LoadedAdRegistry.getInstance().nativeAdModels.get(adId);
    if (NativeAdValidator.validateNativeAd(nativeAdBinder, nativeAd, false) == null
        && (ad != null && (AdManager.wasImpressed(ad) || !ConfigStore.getInstance().getAdConfig().isImpressionValidationOnClickEnabled()))) {
      // A valid click forces the impression by reopening the gate and checking at once.
      forceImpressed = true;
      canCheckImpression = true;
      checkImpression();

      // The tapped view is matched by identity against the shown assets; null if it is none of
      // them.
      String assetName = null;
      for (Map.Entry<String, View> e : getAssets().entrySet()) {
        if (view == e.getValue()) {
          assetName = e.getKey();
          break;
        }
      }
      boolean clickedOk = AdManager.handleAdClick(ad, assetName, new AppStateForwarder(nativeAd, ad));
      // The listener hears of the click only if AdManager accepted it and the ad has not expired.
      if (nativeAd != null && nativeAd.eventListener != null && clickedOk && !AdManager.isExpired(ad)) {
        nativeAd.eventListener.onAdClicked();
      }
    }
  }

  /**
   * Maps report names to asset views that are shown, plus the options badge; empty if neither
   * exists. Uses isShown, not AdUtils.isViewVisible like getVisibleAssetNames.
   */
  private HashMap<String, View> getAssets() {
    HashMap<String, View> map = new HashMap<>();
    if (nativeAdBinder != null) {
      if (nativeAdBinder.getTitleView() != null && nativeAdBinder.getTitleView().isShown()) {
        map.put("title", nativeAdBinder.getTitleView());
      }
      if (nativeAdBinder.getDescriptionView() != null && nativeAdBinder.getDescriptionView().isShown()) {
        map.put("description", nativeAdBinder.getDescriptionView());
      }
      if (nativeAdBinder.getBrandView() != null && nativeAdBinder.getBrandView().isShown()) {
        map.put("brand", nativeAdBinder.getBrandView());
      }
      if (nativeAdBinder.getCallToActionView() != null && nativeAdBinder.getCallToActionView().isShown()) {
        map.put("cta", nativeAdBinder.getCallToActionView());
      }
      if (nativeAdBinder.getMediaView() != null && nativeAdBinder.getMediaView().isShown()) {
        map.put("video", nativeAdBinder.getMediaView());
      }
      if (nativeAdBinder.getIconView() != null && nativeAdBinder.getIconView().isShown()) {
        map.put("icon", nativeAdBinder.getIconView());
      }
      if (nativeAdBinder.getImageView() != null && nativeAdBinder.getImageView().isShown()) {
        map.put("image", nativeAdBinder.getImageView());
      }
    }
    if (adOptionsView != null && adOptionsView.isShown()) {
      map.put("ad_option", adOptionsView);
    }
    return map;
  }

  /**
   * Retry task: reopens the gate and checks again only while attached.
   */
  private final Runnable trackingImpressionRunnable = () -> {
    canCheckImpression = true;
    if (isAttachedToWindow()) {
      checkImpression();
    }
  };

  /**
   * Closes the gate before anything else, so calls from attach, rendering and clicks do nothing
   * until a retry or click reopens it; a missing or expired model ends checking with no retry.
   */
  public final void checkImpression() {
    if (!canCheckImpression) return;
    canCheckImpression = false;

    NativeAd2 ad = LoadedAdRegistry.getInstance().nativeAdModels.get(adId);
    if (ad == null || AdManager.isExpired(ad)) return;

    boolean viewVisible = AdUtils.isViewVisible(this);
    // Needs at least one visible asset with content, or a forced click.
    boolean shouldImpress = !getVisibleAssetNames(false).isEmpty() || forceImpressed;

    NativeAdImpl nativeAd = LoadedAdRegistry.getInstance().nativeAds.get(adId);

    // First real impression
    if (shouldImpress && !AdManager.wasImpressed(ad) &&
        NativeAdValidator.validateNativeAd(nativeAdBinder, nativeAd, false) == null) {

      AdManager.trackImpression(ad, null);
      AdReportManager.getInstance().reportImpressionTrackingSuccess(
          ad, false, getVisibleAssetNames(false), AdUtils.getVisibleRatio(this), null
      );
      if (nativeAd != null && nativeAd.eventListener != null) {
        nativeAd.eventListener.onAdImpression();
      }
    }
    // Second report, once only, after the impression while the view is visible
    if (shouldImpress && viewVisible && !ad.isClicked && AdManager.wasImpressed(ad)) {
      // Setting isClicked first makes this report run once per model and also stops trackRendering
      // from starting for it again.
      ad.isClicked = true;
      AdReportManager.getInstance().reportImpressionTrackingSuccess(
          ad, true, getVisibleAssetNames(true), AdUtils.getVisibleRatio(this), null
      );
    }

    // Record why the impression has not been counted yet
    if (!AdManager.wasImpressed(ad)) {
      // Nothing visible and view off screen gives "not on the page"; view visible but no assets
      // gives "too small"; otherwise the validator's reason and message, or null if it now passes.
      if (!shouldImpress && !viewVisible) {
        lastImpressionFailureReason = "not on the page";
      } else if (!shouldImpress) {
        lastImpressionFailureReason = "too small";
      } else {
        ValidationFailure validationFailure = NativeAdValidator.validateNativeAd(nativeAdBinder, nativeAd, false);
        lastImpressionFailureReason = (validationFailure != null)
            ? validationFailure.reason + " " + ValidationMessages.getErrorMessage(validationFailure.code)
            : null;
      }
      // Reported only when the reason differs from the one stored on the model, so a repeated
      // reason is sent once.
      if (lastImpressionFailureReason != null && !lastImpressionFailureReason.equals(ad.extraData)) {
        ad.extraData = lastImpressionFailureReason;
        AdReportManager.getInstance().reportImpressionTrackingFailure(ad);
      }
    }
    // Retries every 1000 ms while the view is off screen or the impression is not yet counted,
    // unless the last failure was a validation error that waiting cannot fix.
    if ((!viewVisible || !AdManager.wasImpressed(ad)) && (lastImpressionFailureReason == null
        || lastImpressionFailureReason.equals("not on the page")
        || lastImpressionFailureReason.equals("too small"))) {
      // Removing first keeps at most one retry pending.
      AdUtils.removeCallbacks(trackingImpressionRunnable);
      AdUtils.postOnMainThread(trackingImpressionRunnable, 1000L);
    }
  }

  /**
   * Assets that have content and a visible view. Without forceAll brand is skipped, media and
   * image count only for Native ads, image only when there is no media, and icon only for
   * NativeBanner; forceAll lifts these limits. E.g. a Native ad with media and visible title gives
   * [title, video].
   */
  public final ArrayList<String> getVisibleAssetNames(boolean forceAll) {
    ArrayList<String> visible = new ArrayList<>();
    NativeAdImpl nativeAd = LoadedAdRegistry.getInstance().nativeAds.get(adId);
    if (nativeAdBinder == null || nativeAd == null) return visible;

    if (!TextUtils.isEmpty(nativeAd.getTitle()) && AdUtils.isViewVisible(nativeAdBinder.getTitleView())) {
      visible.add("title");
    }
    if (!TextUtils.isEmpty(nativeAd.getDescription()) && AdUtils.isViewVisible(nativeAdBinder.getDescriptionView())) {
      visible.add("description");
    }
    if (!TextUtils.isEmpty(nativeAd.getCallToAction()) && AdUtils.isViewVisible(nativeAdBinder.getCallToActionView())) {
      visible.add("cta");
    }
    if (forceAll && !TextUtils.isEmpty(nativeAd.getBrand()) && AdUtils.isViewVisible(nativeAdBinder.getBrandView())) {
      visible.add("brand");
    }
    if (nativeAd.adType == AdType.Native || forceAll) {
      if (nativeAd.hasMediaContent() && AdUtils.isViewVisible(nativeAdBinder.getMediaView())) {
        visible.add("video");
      }
      if ((!nativeAd.hasMediaContent() || forceAll) && nativeAd.getImage() != null && AdUtils.isViewVisible(nativeAdBinder.getImageView())) {
        visible.add("image");
      }
    }
    if ((nativeAd.adType == AdType.NativeBanner || forceAll)
        && nativeAd.getIcon() != null && AdUtils.isViewVisible(nativeAdBinder.getIconView())) {
      visible.add("icon");
    }
    return visible;
  }

  /**
   * Raises the options badge above the asset views, then resumes rendering tracking or, once
   * rendering finished, runs the impression check if its gate is open.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (adOptionsView != null) adOptionsView.bringToFront();
    if (!renderingFinished) {
      trackRendering();
    } else {
      checkImpression();
    }
  }

  /**
   * Cancels the retry and resets tracking state for the next bind; only with allowUnbinderRelease
   * true are asset views cleared, their listeners removed and the binder dropped.
   */
  public void unbindNativeAd(boolean allowUnbinderRelease) {
    AdUtils.removeCallbacks(trackingImpressionRunnable);
    canCheckImpression = false;
    forceImpressed = false;
    startRenderingTime = 0L;
    renderingFinished = false;
    lastImpressionFailureReason = null;

    if (nativeAdBinder != null && allowUnbinderRelease) {
      if (nativeAdBinder.getMediaView() != null) {
        nativeAdBinder.getMediaView().unbindAd();
        nativeAdBinder.getMediaView().setOnClickListener(null);
      }
      if (nativeAdBinder.getImageView() != null) {
        nativeAdBinder.getImageView().setImageBitmap(null);
        nativeAdBinder.getImageView().setOnClickListener(null);
      }
      if (nativeAdBinder.getIconView() != null) {
        nativeAdBinder.getIconView().setImageBitmap(null);
        nativeAdBinder.getIconView().setOnClickListener(null);
      }
      if (nativeAdBinder.getTitleView() != null) {
        nativeAdBinder.getTitleView().setText(null);
        nativeAdBinder.getTitleView().setOnClickListener(null);
      }
      if (nativeAdBinder.getDescriptionView() != null) {
        nativeAdBinder.getDescriptionView().setText(null);
        nativeAdBinder.getDescriptionView().setOnClickListener(null);
      }
      if (nativeAdBinder.getBrandView() != null) {
        nativeAdBinder.getBrandView().setText(null);
        nativeAdBinder.getBrandView().setOnClickListener(null);
      }
      if (nativeAdBinder.getCallToActionView() != null) {
        nativeAdBinder.getCallToActionView().setText(null);
        nativeAdBinder.getCallToActionView().setOnClickListener(null);
      }
      nativeAdBinder = null;
    }
  }
}
