/* Stand-in for Mintegral's native campaign: its app name is the unit id that served it, with a plain description and call; no icon or image. */
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {
    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return unitId;
    }

    /**
     * Description and call are fixed text here, not the served campaign's.
     */
    public String getAppDesc() {
        return "Mintegral native ad";
    }

    public String getAdCall() {
        return "Install";
    }

    public String getIconUrl() {
        return null;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }
}
