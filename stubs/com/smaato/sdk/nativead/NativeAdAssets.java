/* Stand-in for Smaato's native ad assets: called members only. */
package com.smaato.sdk.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAdAssets {
    public static class Image {
        public Drawable drawable() {
            return null;
        }

        public Uri uri() {
            return null;
        }
    }

    private final String title;

    NativeAdAssets(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }

    /**
     * Fixed text here, not the served ad's.
     */
    public String text() {
        return "Smaato native ad";
    }

    public String cta() {
        return "Open";
    }

    public Image icon() {
        return null;
    }
}
