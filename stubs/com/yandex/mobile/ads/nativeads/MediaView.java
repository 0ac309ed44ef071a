/* Stand-in for Yandex's native media view: shows nothing of its own. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Draws no ad image or video, unlike the SDK's.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
