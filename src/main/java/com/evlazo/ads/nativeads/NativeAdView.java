/*
 * Public container view for native ads. It adds no behavior over NativeAdView2 and only forwards
 * the four standard View constructors, passing missing arguments as null or 0. NativeAdImpl keeps
 * its bound instance in adView.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeAdView extends NativeAdView2 {
    public NativeAdView(@NonNull Context context) {
        super(context, null);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, 0);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
