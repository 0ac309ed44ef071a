/* Stand-in for AppLovin MAX's native ad view: holds the binder's main view and finds its asset views by id. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        addView(binder.mainView);
    }

    public View getMainView() {
        return binder.mainView;
    }

    public TextView getTitleTextView() {
        return binder.mainView.findViewById(binder.titleId);
    }

    public TextView getBodyTextView() {
        return binder.mainView.findViewById(binder.bodyId);
    }

    public Button getCallToActionButton() {
        return binder.mainView.findViewById(binder.ctaId);
    }
}
