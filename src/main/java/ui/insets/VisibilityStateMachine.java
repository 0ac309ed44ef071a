/*
 * Four-state visibility tracker with timed settling. updateState picks a final state when
 * immediate is true and an animating state otherwise. transitionTo switches the state, optionally
 * reports it, and for animating states posts hideRunnable on the UI thread. When that runnable
 * fires after animDuration, an animating state settles into its matching final state and the
 * callback is notified. Each real transition cancels any pending settle, so only the latest one
 * completes.
 */
package ui.insets;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;

class VisibilityStateMachine {
    private final Runnable hideRunnable = () -> onAnimationTimeout();
    private final Utilities.Callback stateCallback;
    private final long animDuration;


    private State state = State.STATE_FULLY_HIDDEN;


    VisibilityStateMachine(Utilities.Callback stateCallback) {
        this.stateCallback = stateCallback;
        // Scales 250 by the system animator duration scale plus 10 percent: a scale of 1 gives 275
        // ms, and a scale of 0 gives 0.
        this.animDuration = (long) (AndroidUtilities.getAnimatorDurationScale() * 250.0f * 1.1f);
    }

    private void onAnimationTimeout() {
        if (state == VisibilityStateMachine.State.STATE_ANIMATING_TO_FULLY_HIDDEN) {
            transitionTo(VisibilityStateMachine.State.STATE_FULLY_HIDDEN, true);
        } else if (state == VisibilityStateMachine.State.STATE_ANIMATING_TO_FULLY_VISIBLE) {
            transitionTo(VisibilityStateMachine.State.STATE_FULLY_VISIBLE, true);
        }
    }

    private void transitionTo(VisibilityStateMachine.State newState, boolean notifyListener) {
        // Repeating the current state is ignored, so a settle that is already pending keeps
        // running.
        if (state != newState) {
            AndroidUtilities.cancelRunOnUIThread(hideRunnable);

            state = newState;

            if (notifyListener) stateCallback.run(newState);

            // animating states settle into their final state after the animation duration
            if (newState == VisibilityStateMachine.State.STATE_ANIMATING_TO_FULLY_HIDDEN || newState == VisibilityStateMachine.State.STATE_ANIMATING_TO_FULLY_VISIBLE) {
                AndroidUtilities.runOnUIThread(hideRunnable, animDuration);
            }
        }
    }

    public VisibilityStateMachine.State getState() {
        return state;
    }


    /**
     * Returns the desired state even when it equals the current one, so callers can compare it
     * with a getState value read beforehand.
     */
    public State updateState(boolean visible, boolean immediate, boolean notifyListener) {
        State desiredState;
        if (immediate) {
            desiredState = visible ? State.STATE_FULLY_VISIBLE : State.STATE_FULLY_HIDDEN;
        } else {
            desiredState = visible ? State.STATE_ANIMATING_TO_FULLY_VISIBLE : State.STATE_ANIMATING_TO_FULLY_HIDDEN;
        }

        if (state != desiredState)
            transitionTo(desiredState, notifyListener);

        return desiredState;
    }


    public enum State {
        STATE_FULLY_HIDDEN,
        STATE_ANIMATING_TO_FULLY_HIDDEN,
        STATE_ANIMATING_TO_FULLY_VISIBLE,
        STATE_FULLY_VISIBLE,
    }
}
