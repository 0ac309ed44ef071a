/*
 * Animates one float toward a target on the main thread, reporting each step through
 * AnimationListener.onValueChanged and each settled end through onStateChanged. animateToView
 * cancels any run in progress, then either settles at once (already at target, started set, zero
 * duration or animators disabled) or builds a platform ValueAnimator via AnimatorUtils whose
 * update and end callbacks drive the value. The running flag gates those callbacks, so a cancelled
 * animator no longer changes the value. getValue reports the target while running and the current
 * value otherwise.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import app.animator.AnimatorUtils;

public class ValueAnimation {
    private final int id;
    private final ValueAnimation.AnimationListener listener;
    private Interpolator interpolator;
    private long delay, duration;
    private ValueAnimator animator;
    private float value;
    private boolean running;
    private boolean started;
    /**
     * Target of the current run; getValue returns it while running.
     */
    private float target;
    /**
     * Run by runEndAction when an animator starts, or when animateToView returns early on the
     * already-at-target or started paths.
     */
    private Runnable endAction;


    public ValueAnimation(int id, ValueAnimation.AnimationListener listener, Interpolator interpolator, long duration) {
        if (listener == null)
            throw new IllegalArgumentException();
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public ValueAnimation(int id, ValueAnimation.AnimationListener listener, Interpolator interpolator, long duration, float value) {
        if (listener == null)
            throw new IllegalArgumentException();
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
        this.value = value;
    }

    /**
     * Performs the optional end action if exists
     */
    private void runEndAction() {
        if (this.endAction != null) {
            this.endAction.run();
        }
    }

    private void onAnimatorUpdate(float initialFactor, float finalFactor, ValueAnimator animation) {
        // Updates from a run cleared by cancelAnimation are ignored.
        if (running) {
            final float fraction = AnimatorUtils.getAnimatedFraction(animation);
            // finalFactor here is the difference passed by animateToView, so the value is start +
            // fraction × diff; for example, from 0.2 toward 1 at fraction 0.5 gives 0.2 + 0.5 ×
            // 0.8 = 0.6.
            final float animatedFactor = initialFactor + fraction * finalFactor;
            setValueAndNotify(animatedFactor, fraction);
        }
    }

    private void setRunning(boolean running) {
        if (this.running != running) {
            this.running = running;
        }
    }

    /**
     * Returns whether the value changed; an equal value sends no callback, and setValueImmediately
     * uses the result to decide whether to report state.
     */
    private boolean setValueAndNotify(float value, float fraction) {
        if (this.value != value) {
            this.value = value;
            listener.onValueChanged(id, value, fraction, this);
            return true;
        }
        return false;
    }


    public void animateTo(float finalFactor) {
        this.animateToView(finalFactor, null);
    }

    public void animateToView(float finalFactor, View view) {
        // Callers on any thread other than the main looper get an AssertionError.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AssertionError();
        }
        // Cancelling first clears running, so the old animator's cancel callback skips its finish
        // step and cannot overwrite the new run.
        if (running) {
            cancelAnimation();
        }
        // Already at the target: nothing animates, but the end action and a state callback still
        // run.
        if (value == finalFactor) {
            runEndAction();
            listener.onStateChanged(id, value, this);
            return;
        }
        // When started is set, the value jumps straight to the target with fraction 1 instead of
        // animating.
        if (started) {
            value = finalFactor;
            runEndAction();
            listener.onValueChanged(id, value, 1f, this);
            listener.onStateChanged(id, value, this);
            return;
        }
        setRunning(true);
        final float initialFactor = value;
        final float factorDiff = finalFactor - initialFactor;

        long duration = this.duration;
        // On API 26 and later, a system-wide animator disable forces duration 0, which takes the
        // immediate path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!ValueAnimator.areAnimatorsEnabled()) {
                duration = 0;
            }
        }


        // Zero or negative duration sets the final value at fraction 1, clears running and reports
        // state synchronously.
        if (duration <= 0) {
            setValueAndNotify(finalFactor, 1f);
            setRunning(false);
            listener.onStateChanged(id, finalFactor, this);
            return;
        }
        this.target = finalFactor;
        ValueAnimator animator = this.animator = AnimatorUtils.createAnimator();
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // Passes the difference rather than the target; onAnimatorUpdate adds it to the captured
        // starting value.
        animator.addUpdateListener(animation -> onAnimatorUpdate(initialFactor, factorDiff, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            // Shared by end and cancel and guarded by running, so it settles at most once and does
            // nothing after cancelAnimation; it forces the exact target at fraction 1 in case the
            // last update fell short.
            private void finish() {
                if (running) {
                    setValueAndNotify(initialFactor + factorDiff, 1f);
                    setRunning(false);
                    listener.onStateChanged(id, value, ValueAnimation.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The end action runs when the animator starts, not when it ends.
                runEndAction();
            }
        });
        if (delay != 0)
            animator.setStartDelay(delay);
        // If starting throws, the error is logged and the value jumps to the target, which cancels
        // the half-built run and reports state.
        try {
            if (view != null) {
                AnimatorUtils.startAnimator(view, animator);
            } else {
                animator.start();
            }
        } catch (Throwable t) {
            Log.e("tgx", "Cannot start animation", t);
            setValueImmediately(finalFactor);
        }
    }

    /**
     * Returns true only if a run was active, and the main-looper check applies only then; clearing
     * running before cancel() keeps finish from firing.
     */
    public boolean cancelAnimation() {
        if (running) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new AssertionError();
            }
            setRunning(false);
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
            return true;
        }
        return false;
    }

    public void setValueImmediately(float factor) {
        boolean wasRunning = cancelAnimation();
        boolean valueChanged = setValueAndNotify(factor, 1f);
        // Reports state when the value moved or a run was interrupted; for example, cancelling a
        // run that had already reached the target still reports state.
        if (valueChanged || wasRunning) {
            listener.onStateChanged(id, factor, this);
        }
    }

    /**
     * The current animation value
     */
    public float getCurrentValue() {
        return value;
    }

    /**
     * The animation state
     *
     * @return the final value if running
     */
    public float getValue() {
        return running ? target : value;
    }

    /**
     * @return {@code true} if the animation was started and not finished or cancelled
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Affects only runs started after the call; an animator already running keeps its delay.
     */
    public void setStartDelay(long delay) {
        this.delay = delay;
    }

    public interface AnimationListener {
        void onValueChanged(int id, float value, float fraction, ValueAnimation animator);

        void onStateChanged(int id, float finalFactor, ValueAnimation animator);
    }


}
