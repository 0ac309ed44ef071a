/* Stand-in for AppLovin MAX (not served here): the main view and the ids of its asset views. */
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdViewBinder {
    final View mainView;
    final int titleId, bodyId, ctaId;

    private MaxNativeAdViewBinder(Builder builder) {
        mainView = builder.mainView;
        titleId = builder.titleId;
        bodyId = builder.bodyId;
        ctaId = builder.ctaId;
    }

    public static class Builder {
        private final View mainView;
        private int titleId, bodyId, ctaId;

        public Builder(View mainView) {
            this.mainView = mainView;
        }

        public Builder setTitleTextViewId(int id) {
            titleId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            ctaId = id;
            return this;
        }

        /**
         * These three setters drop their ids, so no options, icon or media views get filled,
         * unlike AppLovin, which renders into them.
         */
        public Builder setOptionsContentViewGroupId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
