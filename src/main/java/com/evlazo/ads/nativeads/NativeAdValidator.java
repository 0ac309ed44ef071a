/*
 * Checks that a native ad has been bound to a complete and consistent view tree, and returns the
 * first problem it finds as a ValidationFailure, or null when there is none. validateNativeAd
 * first checks structure: the binder, its root view and the required title, description and
 * call-to-action views must exist and sit inside the root, and any optional views that are set
 * must sit there too. Unless ignoreTimer is set, it then checks that views holding ad content are
 * visible and show the ad's text and bitmaps. The other static methods are its helpers: visibility
 * codes, a recursive containment search and an empty-tolerant text comparison.
 */
package com.evlazo.ads.nativeads;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.ValidationFailure;
import com.evlazo.ads.nativeads.nativead.NativeAdBinder;
import com.evlazo.ads.ui.Components.AdUtils;

public abstract class NativeAdValidator {
    /**
     * Failure codes used here: 1 means a required view or object is missing, 2 means the view is
     * not inside the binder's NativeAdView, 3 means the shown text differs from the ad's, 4 means
     * the shown bitmap's hash differs, and 5 to 7 come from getVisibilityCode. The checks run in a
     * fixed order and only the first failure is reported.
     */
    @Nullable
    public static ValidationFailure validateNativeAd(@Nullable NativeAdBinder binder,
                                                     @Nullable NativeAdImpl nativeAd, boolean ignoreTimer) {

        if (binder == null) {
            return new ValidationFailure("binder", 1);
        } else if (binder.getNativeAdView() == null) {
            return new ValidationFailure("native view", 1);
        } else if (nativeAd == null) {
            return new ValidationFailure("native ad", 1);
        } else if (binder.getTitleView() == null) {
            return new ValidationFailure("title", 1);
        } else if (!containsView(binder.getNativeAdView(), binder.getTitleView())) {
            return new ValidationFailure("title", 2);
        } else if (binder.getDescriptionView() == null) {
            return new ValidationFailure("description", 1);
        } else if (!containsView(binder.getNativeAdView(), binder.getDescriptionView())) {
            return new ValidationFailure("description", 2);
        } else if (binder.getCallToActionView() == null) {
            return new ValidationFailure("cta", 1);
        } else if (!containsView(binder.getNativeAdView(), binder.getCallToActionView())) {
            return new ValidationFailure("cta", 2);
        } else if ((binder.getBrandView() != null) && (!containsView(binder.getNativeAdView(), binder.getBrandView()))) {
            return new ValidationFailure("brand", 2);
        } else if (binder.getIconView() == null) {
            if (nativeAd.adType == AdType.NativeBanner)
                return new ValidationFailure("icon", 1);
        } else if (!containsView(binder.getNativeAdView(), binder.getIconView())) {
            return new ValidationFailure("icon", 2);
        }

        // An image view is required only for Native ads without media content, and a media view
        // below only for Native ads with it, so each Native ad needs the view that matches its
        // content and may leave the other out.
        if (binder.getImageView() == null) {
            if (nativeAd.adType == AdType.Native)
                if (!nativeAd.hasMediaContent())
                    return new ValidationFailure("image", 1);
        } else if (!containsView(binder.getNativeAdView(), binder.getImageView())) {
            return new ValidationFailure("image", 2);
        }

        if (binder.getMediaView() == null) {
            if (nativeAd.adType == AdType.Native)
                if (nativeAd.hasMediaContent())
                    return new ValidationFailure("video", 1);
        } else if (!containsView(binder.getNativeAdView(), binder.getMediaView())) {
            return new ValidationFailure("video", 2);
        }

        // With ignoreTimer set, only the structural checks above are applied.
        if (ignoreTimer) return null;

        String viewName;

        viewName = "title";

        // Visibility is demanded only when the ad has a title, but the text comparison below still
        // runs, so an empty title needs an empty view; the title view cannot be null here because
        // the structural checks would have returned earlier.
        if (!TextUtils.isEmpty(nativeAd.getTitle()))
            if (!isViewVisible(binder.getTitleView()))
                return new ValidationFailure(viewName, getVisibilityCode(binder.getTitleView()));

        // Example: view text "Install" against ad title "Install" passes, "" against null passes,
        // and "Install" against null fails with code 3.
        if (isTextDifferent(binder.getTitleView().getText().toString(), nativeAd.getTitle()))
            return new ValidationFailure(viewName, 3);

        viewName = "description";

        if (!TextUtils.isEmpty(nativeAd.getDescription()))
            if (!isViewVisible(binder.getDescriptionView()))
                return new ValidationFailure(viewName, getVisibilityCode(binder.getDescriptionView()));

        if (isTextDifferent(binder.getDescriptionView().getText().toString(), nativeAd.getDescription()))
            return new ValidationFailure(viewName, 3);

        viewName = "cta";

        if (!TextUtils.isEmpty(nativeAd.getCallToAction()))
            if (!isViewVisible(binder.getCallToActionView()))
                return new ValidationFailure(viewName, getVisibilityCode(binder.getCallToActionView()));

        if (isTextDifferent(binder.getCallToActionView().getText().toString(), nativeAd.getCallToAction()))
            return new ValidationFailure(viewName, 3);

        viewName = "brand";

        // Brand text is compared without any visibility requirement.
        if ((binder.getBrandView() != null) && (isTextDifferent(binder.getBrandView().getText().toString(), nativeAd.getBrand())))
            return new ValidationFailure(viewName, 3);

        viewName = "icon";

        // Icon visibility is required only for NativeBanner ads that report an icon, but the
        // bitmap comparison runs for any icon view that is set. If the view's drawable is missing
        // or is not a BitmapDrawable, null is compared with the ad icon's hash, which passes only
        // when that hash is empty or null.
        if (binder.getIconView() != null) {
            if ((nativeAd.adType == AdType.NativeBanner) && nativeAd.hasIcon())
                if (!isViewVisible(binder.getIconView()))
                    return new ValidationFailure(viewName, getVisibilityCode(binder.getIconView()));

            // compares hashes of the shown bitmap and the ad's bitmap
            if (isTextDifferent(
                    binder.getIconView() == null || binder.getIconView().getDrawable() == null || !(binder.getIconView().getDrawable() instanceof BitmapDrawable) ? null
                            : AdManager.hashBitmap(((BitmapDrawable) binder.getIconView().getDrawable()).getBitmap()),
                    AdManager.hashBitmap(nativeAd.getIcon())
            ))
                return new ValidationFailure(viewName, 4);
        }

        viewName = "image";

        if (binder.getImageView() != null) {
            // Same pattern as the icon: visibility is required only for a Native ad without media
            // content that reports an image, while the hash comparison runs whenever an image view
            // is set.
            if ((nativeAd.adType == AdType.Native) && !nativeAd.hasMediaContent()
                    && nativeAd.hasImage())
                if (!isViewVisible(binder.getImageView()))
                    return new ValidationFailure(viewName, getVisibilityCode(binder.getImageView()));

            if (isTextDifferent(
                    binder.getImageView() == null || binder.getImageView().getDrawable() == null || !(binder.getImageView().getDrawable() instanceof BitmapDrawable) ? null
                            : AdManager.hashBitmap(((BitmapDrawable) binder.getImageView().getDrawable()).getBitmap()),
                    AdManager.hashBitmap(nativeAd.getImage())
            ))
                return new ValidationFailure(viewName, 4);
        }

        viewName = "video";

        // For video only visibility is checked; no content comparison is made.
        if (binder.getMediaView() != null) {
            if ((nativeAd.adType == AdType.Native) && nativeAd.hasMediaContent())
                if (!isViewVisible(binder.getMediaView()))
                    return new ValidationFailure(viewName, getVisibilityCode(binder.getMediaView()));
        }

        return null;
    }

     public static boolean isViewVisible(@Nullable View view) {
        return getVisibilityCode(view) == 0;
    }

    // return 0 if view is visible else (1 to 7)
     public static int getVisibilityCode(@Nullable View view) {
        // Order decides the code: not shown (the view or one of its ancestors is not visible),
        // then alpha below fully opaque on the view itself, then either side under 10 dp converted
        // to pixels. Example: a shown, fully opaque view 8 dp tall returns 5.
        if (view == null)
            return 1;
        else if (!view.isShown())
            return 7;
        else if (view.getAlpha() < 1.0f)
            return 6;
        else if (view.getHeight() < AdUtils.dpToPx(10.0F) || view.getWidth() < AdUtils.dpToPx(10.0F))
            return 5;
        else
            return 0;
    }

     /**
      * Depth-first search of the descendants of viewGroup for this exact view instance. Child
      * ViewGroups are searched into rather than compared, except MediaView, which is compared like
      * a leaf and never searched into; the root itself is not compared. A null for either argument
      * returns false.
      */
     public static boolean containsView(@Nullable ViewGroup viewGroup, @Nullable View view) {
        if (viewGroup != null && view != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View child = viewGroup.getChildAt(i);

                if (child instanceof ViewGroup && !(child instanceof MediaView)) {
                    if (containsView((ViewGroup) child, view))
                        return true;
                    else
                        continue;
                }

                if (child == view)
                    return true;
            }
        }
        return false;
    }

    /**
     * Two strings that are each empty or null count as equal; otherwise plain equals is used, so
     * differences in case or whitespace count. Example: null against "" is not different.
     */
    public static boolean isTextDifferent(@Nullable String viewText, @Nullable String adText) {
        return !(TextUtils.isEmpty(viewText) ? TextUtils.isEmpty(adText) : viewText.equals(adText));
    }

}
