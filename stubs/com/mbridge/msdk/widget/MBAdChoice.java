/* Stand-in for Mintegral's ad-choice badge: keeps its campaign; shows nothing of its own. */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) {
        super(context);
    }

    /**
     * Empty here; Mintegral's badge draws the campaign's ad-choice icon.
     */
    public void setCampaign(Campaign campaign) {
    }
}
