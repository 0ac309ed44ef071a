/*
 * Tracks a two-state checked flag as a float (0 unchecked, 1 checked) and forwards changes to a
 * wrapped AnimationListener under its own id. Animated changes go through a lazily created
 * ValueAnimation that calls back into this object: onValueChanged stores each step and
 * onStateChanged reports the settled state. Non-animated changes set the value and report state
 * directly. The View constructor wraps the view in a ViewAnimationListener, so each value change
 * invalidates that view.
 */
package app.animation;

import android.view.View;
import android.view.animation.Interpolator;

public class CheckAnimator implements ValueAnimation.AnimationListener {
    private final int id;
    private final ValueAnimation.AnimationListener listener;
    private Interpolator interpolator;
    private long delay, duration;
    private ValueAnimation animator;
    private float value;


    private boolean selected;

    /**
     * Uses id 0 and starts unchecked.
     */
    public CheckAnimator(View view, Interpolator interpolator, long duration) {
        this(0, new ViewAnimationListener(view), interpolator, duration, false);
    }

    public static void onUpdate(View view, int id, float value, float fraction, ValueAnimation animator) {
        invalidateView(view, id, value, fraction, animator);
    }

    private static void invalidateView(final View view, final int id, final float value, final float fraction, final ValueAnimation animator) {
        view.invalidate();
    }

    private void setValue(float value) {
        if (this.value != value) {
            this.value = value;
            // Sends only real changes, and always with fraction -1 and a null animator, even when
            // the value came from the animation.
            listener.onValueChanged(id, value, -1f, null);
        }
    }

    public float getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    public void setChecked(boolean selected, boolean animated) {
        setCheckedAnimated(selected, animated, null);
    }

    public void setCheckedAnimated(boolean selected, boolean animated, View view) {
        // Proceeds when the state flips or when not animated; a non-animated call with an
        // unchanged state still snaps a running animation to the end value.
        if (this.selected != selected || !animated) {
            this.selected = selected;
            float value = selected ? 1f : 0f;
            if (animated) {
                if (this.animator == null) {
                    // Created on first animated use, starting from the current value; the start
                    // delay is applied only at this point.
                    this.animator = new ValueAnimation(0, this, interpolator, duration, this.value);
                    if (delay != 0)
                        this.animator.setStartDelay(delay);
                }
                // A null view starts the animator directly instead of through
                // AnimatorUtils.startAnimator.
                this.animator.animateToView(value, view);
            } else {
                if (this.animator != null) {
                    this.animator.setValueImmediately(value);
                }
                // With an animator, setValueImmediately has already pushed the value back through
                // onValueChanged, so this check prevents a second notification; without one, this
                // is the only update.
                if (this.value != value) {
                    setValue(value);
                    listener.onStateChanged(id, value, null);
                }
            }
        }
    }

    @Override
    public void onStateChanged(int id, float finalFactor, ValueAnimation animator) {
        // Replaces the animator's id with this object's id and drops the animator reference, so
        // the outer listener sees one consistent id.
        listener.onStateChanged(this.id, finalFactor, null);
    }

    @Override
    public void onValueChanged(int id, float value, float fraction, ValueAnimation animator) {
        setValue(value);
    }

    public CheckAnimator(int id, ValueAnimation.AnimationListener listener, Interpolator interpolator, long duration) {
        this(id, listener, interpolator, duration, false);
    }

    public CheckAnimator(int id, ValueAnimation.AnimationListener listener, Interpolator interpolator, long duration, boolean selected) {
        this.id = id;
        this.listener = listener;
        this.interpolator = interpolator;
        this.duration = duration;
        this.selected = selected;
        // Initial value matches the initial state and sends no notification.
        this.value = selected ? 1f : 0f;
    }


}
