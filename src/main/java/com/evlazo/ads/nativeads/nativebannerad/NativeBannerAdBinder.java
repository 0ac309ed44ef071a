/*
 * Holds the views into which a native banner ad's assets are placed. The nested Builder takes the
 * required NativeAdView container up front and rejects null there. The icon, title, description,
 * brand and call-to-action views are each optional. build copies these references into a binder
 * that exposes them only through getters, so any optional view that was never set reads back as
 * null.
 */
package com.evlazo.ads.nativeads.nativebannerad;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlazo.ads.nativeads.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;

public class NativeBannerAdBinder {
    /**
     * Builder for constructing NativeBannerAdBinder objects.
     */
    public static class Builder {

        /**
         * Required container, checked in the constructor, so every built binder has a non-null
         * one.
         */
        @NonNull
        private final NativeAdView nativeAdView;
        private ImageView iconView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView brandView;
        private TextView callToActionView;

        public Builder(@NonNull final NativeAdView nativeAdView) {
            // Fails fast at construction rather than when the ad is later bound.
            Preconditions.checkNotNull(nativeAdView, "NativeAdView cannot be null.");
            this.nativeAdView = nativeAdView;
        }

        /**
         * Each call copies the builder's current views, so setters called later do not change
         * binders already built.
         */
        public NativeBannerAdBinder build() {
            return new NativeBannerAdBinder(this);
        }

        /**
         * Setters return the same builder for chaining; a later call for the same view replaces
         * the earlier one.
         */
        public Builder setBrandView(final TextView brandView) {
            this.brandView = brandView;
            return this;
        }

        public Builder setCallToActionView(final TextView callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }

        public Builder setDescriptionView(final TextView descriptionView) {
            this.descriptionView = descriptionView;
            return this;
        }

        public Builder setIconView(final ImageView iconView) {
            this.iconView = iconView;
            return this;
        }

        public Builder setTitleView(final TextView titleView) {
            this.titleView = titleView;
            return this;
        }
    }

    @NonNull
    private final NativeAdView nativeAdView;
    @Nullable
    private TextView brandView;
    @Nullable
    private TextView callToActionView;
    @Nullable
    private TextView descriptionView;
    @Nullable
    private ImageView iconView;
    @Nullable
    private TextView titleView;

    /**
     * Copies references only; the builder is not kept, so the binder's views are fixed once it is
     * created.
     */
    public NativeBannerAdBinder(final Builder builder) {
        this.nativeAdView = builder.nativeAdView;
        this.iconView = builder.iconView;
        this.titleView = builder.titleView;
        this.descriptionView = builder.descriptionView;
        this.brandView = builder.brandView;
        this.callToActionView = builder.callToActionView;
    }

    /**
     * Null when setBrandView was never called; callers must check before using it, as with the
     * other optional getters.
     */
    @Nullable
    public TextView getBrandView() {
        return this.brandView;
    }

    @Nullable
    public TextView getCallToActionView() {
        return this.callToActionView;
    }

    @Nullable
    public TextView getDescriptionView() {
        return this.descriptionView;
    }

    @Nullable
    public ImageView getIconView() {
        return this.iconView;
    }

    /**
     * The only getter guaranteed non-null, because the builder validated it.
     */
    @NonNull
    public NativeAdView getNativeAdView() {
        return this.nativeAdView;
    }

    @Nullable
    public TextView getTitleView() {
        return this.titleView;
    }
}
