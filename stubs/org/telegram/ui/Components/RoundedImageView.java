package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import org.telegram.messenger.ImageReceiver;

/** Stand-in for the host messenger's image view: an image with round corners, drawn through its ImageReceiver. */
public class RoundedImageView extends ImageView {
    private final ImageReceiver imageReceiver = new ImageReceiver(this);
    private int roundRadius;

    public RoundedImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
            }
        });
        setClipToOutline(true);
    }

    /** Fits the whole image in the view instead of filling it. */
    public void setAspectFit(boolean value) {
        setScaleType(value ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidateOutline();
    }

    /** Shows an image from a URL in a size filter, with the thumb until it loads; the host's image loader is not in this tree, so the thumb stays. */
    public void setImage(String url, String filter, android.graphics.drawable.Drawable thumb) {
        setImageDrawable(thumb);
    }

    public ImageReceiver getImageReceiver() {
        return imageReceiver;
    }
}
