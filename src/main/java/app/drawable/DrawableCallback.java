/*
 * DrawableTarget used as the receiver in DrawableBinder.bind, which calls its attachDrawable or
 * invalidateDrawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.target.DrawableTarget;

public interface DrawableCallback
extends DrawableTarget {

    /**
     * Static forwarders to the default implementations of {@link DrawableTarget}.
     */
    abstract class DrawableCallbackHelper
    {
        /**
         * Each helper passes the callback as the receiver to the matching DefaultImpls method, so
         * it runs that default body rather than any override on the callback.
         */
        public static void attachDrawable(final DrawableCallback callback, final Drawable drawable) { DrawableTarget.DefaultImpls.attachDrawable(callback, drawable); }

        public static void detachDrawable(final DrawableCallback callback, final Drawable drawable) { DrawableTarget.DefaultImpls.detachDrawable(callback, drawable); }

        public static void invalidateDrawable(final DrawableCallback callback, final Drawable drawable) { DrawableTarget.DefaultImpls.invalidateDrawable(callback, drawable); }
    }
}
