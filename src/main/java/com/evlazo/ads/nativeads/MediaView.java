/*
 * Public view type for native ad video. It adds no behavior and only supplies the four standard
 * View constructors, each forwarding to BaseMediaView with missing arguments passed as null or 0.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaView extends BaseMediaView {
    public MediaView(@NonNull Context context) {
        super(context, null);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, 0);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
