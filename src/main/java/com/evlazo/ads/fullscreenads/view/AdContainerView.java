/*
 * Shows a full-screen ad in a vertical layout: an optional continue button at the top, then a
 * scroll view whose frame holds ad content chosen by the ad's variation. loadContent later swaps
 * that content for an overlay view and reports whether the open succeeded. The delegate is passed
 * to whichever content is current. Its hosting activity is finished on close or when a load fails.
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evlazo.ads.fullscreenads.FullScreenAdMarker;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;

public final class AdContainerView extends LinearLayout {

   public final Context context;

   public final InterstitialAd2 ad;

   public final FrameLayout contentFrame;

   public BaseFullScreenAdView content;

   public FullScreenAdMarker delegate;

   public AdContainerView(Context context, InterstitialAd2 ad, boolean showClose) {
      super(context);

      setOrientation(LinearLayout.VERTICAL);

      this.context = context;
      this.ad = ad;

      // The button is right-aligned with 8 dp above and below, and exists only when showClose is
      // set.
      if (showClose) {
         ContinueButtonView closeButtonView = new ContinueButtonView(context, ad);
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AdLayoutParams.toPixels(ViewGroup.LayoutParams.WRAP_CONTENT), AdLayoutParams.toPixels(ViewGroup.LayoutParams.WRAP_CONTENT));
         layoutParams.setMargins(AdUtils.dpToPx(0), AdUtils.dpToPx(8), AdUtils.dpToPx(0), AdUtils.dpToPx(8));
         layoutParams.gravity = Gravity.RIGHT;
         addView(closeButtonView, layoutParams);
         closeButtonView.setOnClickListener(this::onCloseClick);
      }

      ScrollView scrollView = new ScrollView(context);
      // Fill-viewport stretches the frame to at least the scroll view's height, so short content
      // still fills the screen while taller content scrolls.
      scrollView.setFillViewport(true);

      LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(AdLayoutParams.toPixels(ViewGroup.LayoutParams.MATCH_PARENT), AdLayoutParams.toPixels(ViewGroup.LayoutParams.MATCH_PARENT));
      scrollViewParams.gravity = Gravity.TOP;

      addView(scrollView, scrollViewParams);

      contentFrame = new FrameLayout(context);

      LinearLayout.LayoutParams contentFrameParams = new LinearLayout.LayoutParams(AdLayoutParams.toPixels(ViewGroup.LayoutParams.MATCH_PARENT), AdLayoutParams.toPixels(ViewGroup.LayoutParams.MATCH_PARENT));
      contentFrameParams.gravity = Gravity.TOP;


      scrollView.addView(contentFrame, contentFrameParams);

      // Variation 1 builds FullScreenAdView and variation 2 builds FullScreenAdView2, and
      // showClose is passed to either one.
      if (ad.getVariation() == 1) {
         content = new FullScreenAdView(context, ad, showClose);
      } else if (ad.getVariation() == 2) {
         content = new FullScreenAdView2(context, ad, showClose);
      }

      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(AdLayoutParams.toPixels(ViewGroup.LayoutParams.MATCH_PARENT), AdLayoutParams.toPixels(ViewGroup.LayoutParams.MATCH_PARENT));
      contentParams.gravity = Gravity.TOP;
      contentFrame.addView(content, contentParams);
   }

   /**
    * Finishes the activity held by the delegate, which must be an ActivityHolder or the cast
    * throws; with no delegate the click does nothing.
    */
   public final void onCloseClick(View view) {
      if (delegate != null) {
         ((ActivityHolder) delegate).activity.finish();
      }
   }

   public final void loadContent() {
      boolean hasError = true;

      try {
         BaseFullScreenAdView adView = null;

         // NativeAdView2 takes its snapshot of the current content while that content is still
         // attached and sized; any overlay variation other than 0 or 1 leaves adView null.
         if (ad.getOverlayVariation() == 0) {
            adView = new NativeAdView2(context, ad, content);
         } else if (ad.getOverlayVariation() == 1) {
            adView = new FullscreenOverlayAdView(context, ad);
         }

         if (adView != null) {
            // The new view is added before the old one is removed, and the delegate is set again
            // because the new content has not received it yet.
            contentFrame.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentFrame.removeView(content);
            content = adView;
            setDelegate(delegate);
            AdReportManager.getInstance().reportAdOpenOrNext(ad, false);
            hasError = false;
         } else {
            AdReportManager.getInstance().reportAdOpenOrNextFailure(ad, 1000, "Internal Error", false);
         }
      } catch (Exception e) {
         AdReportManager.getInstance().reportAdOpenOrNextFailure(ad, 1000, e.getMessage(), false);
         CrashReporter.reportException(e, true);
      }

      // Any failure, whether reported or thrown, closes the activity when a delegate is present.
      if (hasError && delegate != null) ((ActivityHolder) delegate).activity.finish();
   }

   /**
    * Stores the delegate and forwards it to the current content; it must be called again after the
    * content changes, as loadContent does.
    */
   public void setDelegate(FullScreenAdMarker delegate) {
      this.delegate = delegate;
      if (content != null) {
         content.setDelegate(delegate);
      }
   }
}
