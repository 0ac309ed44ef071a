/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoController;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();

    float getAspectRatio();

    float getDuration();
}
