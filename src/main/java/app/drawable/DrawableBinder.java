/*
 * Implements Binder by inspecting the AdRefresher source when bind is called and pushing its
 * drawable into the DrawableCallback. DefaultBinderFactory is the stateless factory exposed as
 * Binder.BinderFactory.factory.
 */
package app.drawable;

import app.result.AccountSync;
import app.result.EvlaZoFullScreenAd;
import app.result.AdRefresher;

public final class DrawableBinder implements Binder {

    public static final class DefaultBinderFactory implements Binder.BinderFactory {

        @Override
        public final Binder create(final DrawableCallback callback, final AdRefresher source) {
            return new DrawableBinder(callback, source);
        }

        @Override
        public final boolean equals(final Object object) {
            // The factory holds no state, so any two instances are equal; hashCode uses the class
            // hash to stay consistent with this.
            return object instanceof DefaultBinderFactory;
        }

        @Override
        public final int hashCode() {
            return DefaultBinderFactory.class.hashCode();
        }
    }

    private final DrawableCallback callback;
    private final AdRefresher source;

    /**
     * Both references are stored as given without null checks.
     */
    public DrawableBinder(final DrawableCallback drawableCallback, final AdRefresher adRefresher) {
        this.callback = drawableCallback;
        this.source = adRefresher;
    }

    @Override
    public final void bind() {
        // AccountSync sources attach their drawable and EvlaZoFullScreenAd sources invalidate
        // theirs. Any other source, including null, leaves the callback untouched.
        final AdRefresher source = this.source;
        if (source instanceof AccountSync) {
            callback.attachDrawable(((AccountSync) source).getDrawable());
        } else if (source instanceof EvlaZoFullScreenAd) {
            callback.invalidateDrawable(source.getDrawable());
        }
    }
}
