/*
 * Adapts a View to AnimationListener. Each value change goes to CheckAnimator.onUpdate, which
 * invalidates the view so it redraws. Each state change goes to AnimationNotifier.notifyState,
 * whose body is empty.
 */
package app.animation;

import android.view.View;

public final class ViewAnimationListener implements ValueAnimation.AnimationListener {

    public final View view;

    public ViewAnimationListener(final View view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(final int id, final float finalFactor, final ValueAnimation animator) {
        AnimationNotifier.notifyState(this, id, finalFactor, animator);
    }

    @Override
    public final void onValueChanged(final int id, final float value, final float fraction, final ValueAnimation animator) {
        CheckAnimator.onUpdate(view, id, value, fraction, animator);
    }
}
