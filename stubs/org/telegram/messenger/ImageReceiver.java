package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.widget.ImageView;

/** Stand-in for the host messenger's ImageReceiver: the image a cell or a view draws, with its size, corner radii and colour filter. */
public class ImageReceiver {
    public static class BitmapHolder {
        public Bitmap bitmap;

        public BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private Bitmap bitmap;
    private float imageHeight;
    private final int[] roundRadius = new int[4];
    private boolean visible = true;
    private final ImageView parent;

    public ImageReceiver() {
        this(null);
    }

    /** The image of this view. */
    public ImageReceiver(ImageView parent) {
        this.parent = parent;
    }

    public void setColorFilter(ColorFilter filter) {
        if (parent != null) {
            parent.setColorFilter(filter);
        }
    }

    /**
     * Nothing sets imageHeight or bitmap, so this gives 0 and getBitmapSafe null; Telegram's
     * report the image drawn.
     */
    public float getImageHeight() {
        return imageHeight;
    }

    public BitmapHolder getBitmapSafe() {
        return bitmap == null ? null : new BitmapHolder(bitmap);
    }

    public int[] getRoundRadius() {
        return roundRadius;
    }

    public void setVisible(boolean value, boolean invalidate) {
        visible = value;
    }
}
