/*
 * Holds the views that a native ad's assets are shown in, as assembled by its Builder. The Builder
 * requires a root NativeAdView and lets each asset view be set by optional chained setters; build
 * copies its fields into a new binder, which exposes them only through getters. Any asset view
 * left unset stays null, which NativeAdValidator treats as missing.
 */
package com.evlazo.ads.nativeads.nativead;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evlazo.ads.nativeads.MediaView;
import com.evlazo.ads.nativeads.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;

public class NativeAdBinder {

    private final NativeAdView nativeAdView;
    private       ImageView    imageView;
    private       ImageView    iconView;
    private       MediaView    mediaView;
    private       TextView     titleView;
    private       TextView     descriptionView;
    private       TextView     brandView;
    private       TextView     callToActionView;

    /**
     * Copies every field once, so later changes to the Builder do not affect a binder that was
     * already built.
     */
    public NativeAdBinder(@NonNull Builder builder) {
        nativeAdView = builder.nativeAdView;
        iconView = builder.iconView;
        imageView = builder.imageView;
        mediaView = builder.mediaView;
        titleView = builder.titleView;
        descriptionView = builder.descriptionView;
        brandView = builder.brandView;
        callToActionView = builder.callToActionView;
    }

    public TextView getBrandView() {
        return brandView;
    }

    public TextView getCallToActionView() {
        return callToActionView;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Setters store the view and return this for chaining; passing null leaves that view unset.
     */
    public static class Builder {

        private final NativeAdView nativeAdView;
        private       ImageView    imageView;
        private       ImageView    iconView;
        private       MediaView    mediaView;
        private       TextView     titleView;
        private       TextView     descriptionView;
        private       TextView     brandView;
        private       TextView     callToActionView;

        /**
         * Constructor for the {@link NativeAdBinder} builder.
         *
         * @param nativeAdView The native ad view that contains the native ad assets.
         */
        public Builder(@NonNull final NativeAdView nativeAdView) {
            // Preconditions.checkNotNull from Google Play services throws a NullPointerException
            // with this message when nativeAdView is null, so every built binder has a root view.
            Preconditions.checkNotNull(nativeAdView, "NativeAdView cannot be null.");
            this.nativeAdView = nativeAdView;
        }

        /**
         * Create a new instance of the {@link NativeAdBinder}.
         *
         * @return A new instance of the {@link NativeAdBinder}.
         */
        public NativeAdBinder build() {
            // Each call creates a separate binder from the builder's current state, so one builder
            // can produce several binders.
            return new NativeAdBinder(this);
        }

        public Builder setBrandView(TextView brandView) {
            this.brandView = brandView;
            return this;
        }

        public Builder setCallToActionView(TextView callToActionView) {
            this.callToActionView = callToActionView;
            return this;
        }

        public Builder setDescriptionView(TextView descriptionView) {
            this.descriptionView = descriptionView;
            return this;
        }

        public Builder setIconView(ImageView iconView) {
            this.iconView = iconView;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setMediaView(MediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public Builder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }
    }
}
