package org.telegram.messenger;

import android.graphics.Bitmap;

/** Stand-in for the host messenger's ImageReceiver: the image a cell draws, with its size and corner radii. */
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
