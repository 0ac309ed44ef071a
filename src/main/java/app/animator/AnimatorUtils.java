/*
 * Thin static wrappers around ValueAnimator. All animation timing and state live in the animator
 * itself.
 */
package app.animator;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The animator helpers that app.animation.ValueAnimation runs its animations through.
 */
public abstract class AnimatorUtils {
    public static ValueAnimator createAnimator() {
        // The animator runs from 0f to 1f, so its animated value equals its animated fraction.
        return ValueAnimator.ofFloat(0f, 1f);
    }

    public static float getAnimatedFraction(ValueAnimator animator) {
        return animator.getAnimatedFraction();
    }

    /** Starts the animator for the given view; the animator drives the view through its listener. */
    public static void startAnimator(View view, ValueAnimator animator) {
        animator.start();
    }
}
