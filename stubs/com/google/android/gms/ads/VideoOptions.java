/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads;

public final class VideoOptions {
    /**
     * The real VideoOptions hides this behind getCustomControlsRequested().
     */
    public final boolean customControlsRequested;

    private VideoOptions(boolean customControlsRequested) {
        this.customControlsRequested = customControlsRequested;
    }

    public static final class Builder {
        private boolean customControlsRequested;

        public Builder setCustomControlsRequested(boolean requested) {
            customControlsRequested = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(customControlsRequested);
        }
    }
}
