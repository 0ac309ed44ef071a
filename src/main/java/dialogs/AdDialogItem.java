/*
 * An abstract holder with no behaviour: a story row's ad sits in one of its two public fields.
 */
package dialogs;

import app.ads2.NativeAdHolder;

import com.zenmelor.Models.PushAdInfo;

/**
 * An ad item of a story row: one of the app's own full-screen ads, or a network's full-screen
 * native ad.
 */
public abstract class AdDialogItem {
    public PushAdInfo fullScreenAd;
    public NativeAdHolder fullScreenItem;
}
