/*
 * Creates Android PathInterpolator easings, either from the two control points of a cubic Bézier
 * curve running from (0,0) to (1,1), or from a Path; the public methods forward to Impl.
 */
package app.easing;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public abstract class Easing {
    public static Interpolator cubicBezier(float x1, float y1, float x2, float y2) {
        return Impl.cubicBezier(x1, y1, x2, y2);
    }

    public static Interpolator path(Path path) {
        return Impl.path(path);
    }

    abstract static class Impl {

        static Interpolator cubicBezier(float x1, float y1, float x2, float y2) {
            return new PathInterpolator(x1, y1, x2, y2);
        }

        /**
         * PathInterpolator throws IllegalArgumentException for a path that does not start at (0,0)
         * and end at (1,1).
         */
        static Interpolator path(Path path) {
            return new PathInterpolator(path);
        }
    }
}
