/* Stand-in for Yandex's native ad view binder: the views an ad binds to (called members only). */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

public class NativeAdViewBinder {
    final View titleView, callToActionView;

    private NativeAdViewBinder(Builder builder) {
        titleView = builder.titleView;
        callToActionView = builder.callToActionView;
    }

    public static class Builder {
        private View titleView, callToActionView;

        public Builder(NativeAdView view) {
        }

        public Builder setTitleView(View view) {
            titleView = view;
            return this;
        }

        public Builder setCallToActionView(View view) {
            callToActionView = view;
            return this;
        }

        /**
         * This and the setters below drop their view, which the SDK's binder keeps for the ad's
         * assets.
         */
        public Builder setDomainView(View view) {
            return this;
        }

        public Builder setFeedbackView(View view) {
            return this;
        }

        public Builder setIconView(View view) {
            return this;
        }

        public Builder setMediaView(MediaView view) {
            return this;
        }

        public Builder setSponsoredView(View view) {
            return this;
        }

        public Builder setWarningView(View view) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
