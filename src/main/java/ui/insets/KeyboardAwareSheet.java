/*
 * Tracks the bottom offset of a sheet against window insets and turns changes into animated values
 * that callers read through SheetLayoutInfo and the getters. setOffset and setHidden change
 * bottomInset and animState, then call updateInsets. updateInsets combines the last stored insets
 * with bottomInset and handles three springs (openAnimator, imeAnimator, offsetSpring): on a first
 * call it snaps them, and otherwise it retargets them and runs one ValueAnimation whose progress
 * drives all three. Frames and state changes run onChanged. After attachTo registers the sheet
 * with a ChildInsetsCallback, per-frame heights from that callback are folded into the progress
 * getters with Math.max.
 */
package ui.insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.f0_2;

import app.animation.ProgressSpring;
import app.animation.SpringValue;
import app.animation.ValueAnimation;

public class KeyboardAwareSheet
        implements SheetLayoutInfo, SheetController, ChildInsetsCallback.InsetsTarget {
    /**
     * Runs on every animation frame and on visible state changes; callers re-read the getters
     * inside it.
     */
    private final Runnable onChanged;
    private final ProgressSpring openAnimator = new ProgressSpring();
    private final ProgressSpring imeAnimator = new ProgressSpring();
    private final SpringValue offsetSpring = new SpringValue(0);
    private final VisibilityStateMachine visibilityMachine =
            new VisibilityStateMachine((Utilities.Callback<VisibilityStateMachine.State>) this::onVisibilityStateChanged);
    private final ValueAnimation animator;
    private final Runnable hideTask = this::onHideTimeout;
    private ChildInsetsCallback childCallback;
    private View anchorView;
    private int imeHeight;
    private WindowInsetsCompat lastInsets;
    private int bottomInset;
    private int peakHeight;
    /**
     * 0 means an offset is shown (set by setOffset). 2 and 3 are hide requests, where 3 comes from
     * setHidden(true) and also arms hideTask. 1 is idle, which isActive reports as inactive.
     */
    private int animState = 1;

    public KeyboardAwareSheet(Runnable onChanged) {
        this.onChanged = onChanged;
        this.animator =
                new ValueAnimation(
                        0,
                        new ValueAnimation.AnimationListener() {
                            // Runs when the shared animation changes state. It can return a hide
                            // request to idle and let peakHeight catch up, and it calls onChanged
                            // only if one of these happened.
                            @Override
                            public void onStateChanged(
                                    int id,
                                    float progress,
                                    ValueAnimation animationView) {
                                boolean scheduled = false;
                                float current = getOffsetProgress();
                                // By Java precedence this reads (current == 0 && animState == 2)
                                // || animState == 3. State 3 therefore returns to idle on any
                                // state change, while state 2 waits until getOffsetProgress is 0.
                                if ((current == 0 && animState == 2 || animState == 3)) {
                                    animState = 1;
                                    scheduled = true;
                                }

                                // When progress is 1, peakHeight drops to the settled offset. For
                                // example, shrinking from 300 to 200 keeps peakHeight at 300
                                // during the run and sets it to 200 here.
                                if (progress == 1f && peakHeight != bottomInset) {
                                    peakHeight = bottomInset;
                                    scheduled = true;
                                }

                                if (scheduled) {
                                    onChanged.run();
                                }
                            }

                            // Every frame hands the single animation's progress to all three
                            // springs, so they advance together, then notifies.
                            @Override
                            public void onValueChanged(
                                    int id,
                                    float progress,
                                    float delta,
                                    ValueAnimation animationView) {
                                openAnimator.applyProgress(progress);
                                imeAnimator.applyProgress(progress);
                                offsetSpring.applyProgress(progress);
                                onChanged.run();
                            }
                        },
                        f0_2.C,
                        250L);
    }

    private void onHideTimeout() {
        // Fires 1000 ms after setHidden(true). Unless the offset is already 0, it turns the
        // pending hide into state 2 through setHidden(false), and updateInsets then zeroes
        // bottomInset.
        if (bottomInset == 0) return;
        setHidden(false);
    }

    private void onVisibilityStateChanged(VisibilityStateMachine.State state) {
        // Once the visibility machine settles on fully visible, a pending hide request is dropped
        // back to idle before onChanged runs.
        if (state == VisibilityStateMachine.State.STATE_FULLY_VISIBLE) {
            if (animState == 2 || animState == 3) {
                animState = 1;
            }
        }
        onChanged.run();
    }

    public void attachTo(ChildInsetsCallback owner, View view) {
        this.childCallback = owner;
        this.anchorView = view;
        // Registration makes the owner call applyInsetsToView on each progress frame, measuring
        // anchorView against its container.
        owner.addChild(this);
    }

    @Override
    public boolean isActive() {
        return animState != 1;
    }

    @Override
    public int getImeHeight() {
        WindowInsetsCompat insets = lastInsets;
        // Returns 0 until updateInsets has stored insets, and again after it stores null.
        return insets != null ? insets.f(WindowInsetsCompat.Type.f()).d : 0;
    }

    @Override
    public float getOpenProgress() {
        if (childCallback != null) {
            // imeHeight is written only by applyInsetsToView, which only the attached owner calls.
            return Math.max(imeHeight, openAnimator.getValue());
        }
        return openAnimator.getValue();
    }

    @Override
    public void setMinHeight(int height) {
        // A positive height becomes an offset that includes the navigation bar height; zero or a
        // negative height requests a delayed hide.
        NavigationBarHelper.applyNavigationBarOffset(this, height);
    }

    @Override
    public void setOffset(int height) {
        // Repeating the current offset while already shown returns early, so no new animation
        // starts.
        if (bottomInset == height && animState == 0) return;

        // Cancels a pending hide timeout so that it cannot later clear the new offset.
        AndroidUtilities.cancelRunOnUIThread(hideTask);
        // peakHeight keeps the larger of the old and new offsets until the animation finishes.
        // Going from 300 to 200 keeps 300, and going from 200 to 300 gives 300 at once.
        peakHeight = Math.max(bottomInset, height);
        bottomInset = height;
        animState = 0;
        // Reapplies the last stored insets, possibly null, so the new bottomInset takes effect
        // through the same path as an insets change.
        updateInsets(lastInsets);
    }

    @Override
    public void setHidden(boolean hidden) {
        // With no offset there is nothing to hide, and animState is left as it is.
        if (bottomInset == 0) return;
        AndroidUtilities.cancelRunOnUIThread(hideTask);
        animState = hidden ? 3 : 2;
        updateInsets(lastInsets);
        // Only a hide arms the timeout. A later setOffset or setHidden call cancels it first.
        if (hidden) AndroidUtilities.runOnUIThread(hideTask, 1_000);
    }

    @Override
    public float getOffsetProgress() {
        if (childCallback != null) {
            return Math.max(imeHeight, imeAnimator.getValue());
        }
        return imeAnimator.getValue();
    }

    @Override
    public int getTargetHeight() {
        return peakHeight;
    }

    @Override
    public void applyInsetsToView(View view, WindowInsetsCompat insets) {
        // The height is stored for the getters rather than fed into the springs, and onChanged
        // runs so callers pick it up each frame.
        this.imeHeight = insets.f(WindowInsetsCompat.Type.c()).d;
        onChanged.run();
    }

    @Override
    public View getView() {
        return anchorView;
    }

    /**
     * Reads offsetSpring, which updateInsets aims at 1 or 0 depending on the effective bottom
     * value.
     */
    public float getAnimatedOffset() {
        return offsetSpring.getValue();
    }

    public int getStableBottom() {
        // Uses the stored insets and bottomInset directly rather than the springs, so it jumps to
        // the target at once. While attached, the per-frame imeHeight is also included.
        if (childCallback != null) {
            return Math.max(
                    imeHeight,
                    Math.max((getInsets(WindowInsetsCompat.Type.c() | WindowInsetsCompat.Type.h())).d, bottomInset));
        }
        return Math.max((getInsets(WindowInsetsCompat.Type.c() | WindowInsetsCompat.Type.h())).d, bottomInset);
    }

    public Q0.e_2 getInsets(int types) {
        // Without stored insets, the shared constant Q0.e_2.e is returned instead of reading from
        // null.
        return lastInsets != null ? lastInsets.f(types) : Q0.e_2.e;
    }

    public void updateInsets(WindowInsetsCompat insets) {
        final Q0.e_2 systemInsets;
        final Q0.e_2 imeInsets;

        // hadInsets is false on the first call and after any call that received null. In that case
        // the values snap instead of animating.
        boolean hadInsets = lastInsets != null;
        lastInsets = insets;

        imeInsets = insets != null ? insets.f(WindowInsetsCompat.Type.h()) : Q0.e_2.e;
        systemInsets = insets != null ? insets.f(WindowInsetsCompat.Type.c()) : Q0.e_2.e;

        // notifyListener is false, so the machine calls back only from its own settle timeout. The
        // previousState/newState comparison below covers the immediate change.
        VisibilityStateMachine.State previousState = visibilityMachine.getState();
        VisibilityStateMachine.State newState =
                visibilityMachine.updateState(
                        systemInsets.d > 0,
                        !hadInsets,
                        false);
        // State 2 always drops the offset. State 3 drops it only once the d value read from
        // systemInsets is positive; otherwise the offset stays until hideTask moves to state 2.
        if (animState == 2) bottomInset = 0;
        if (animState == 3 && systemInsets.d > 0) bottomInset = 0;

        // effectiveImeInsets is built from effectiveSystemInsets, so this order must be kept for
        // bottomInset to reach both.
        Q0.e_2 effectiveSystemInsets = Q0.e_2.a(systemInsets, Q0.e_2.b(0, 0, 0, bottomInset));
        Q0.e_2 effectiveImeInsets = Q0.e_2.a(imeInsets, effectiveSystemInsets);
        if (hadInsets) {
            // The animation restarts only if some spring's target differs from the new values.
            // Otherwise a visibility state change still triggers a single notification.
            if (offsetSpring.differsFrom(effectiveSystemInsets.d > 0 ? 1 : 0)
                    || openAnimator.differsFrom(
                    effectiveImeInsets.a,
                    effectiveImeInsets.b,
                    effectiveImeInsets.c,
                    effectiveImeInsets.d)
                    || imeAnimator.differsFrom(
                    effectiveSystemInsets.a,
                    effectiveSystemInsets.b,
                    effectiveSystemInsets.c,
                    effectiveSystemInsets.d)) {
                // The order matters: cancel the running animation, snap each spring, set the new
                // targets, then restart progress so applyProgress moves all three from their
                // snapped values.
                animator.cancelAnimation();
                offsetSpring.snapToCurrent(false);
                openAnimator.snapToCurrent(false);
                imeAnimator.snapToCurrent(false);

                offsetSpring.setTarget(effectiveSystemInsets.d > 0 ? 1 : 0);
                openAnimator.setTarget(
                        effectiveImeInsets.a,
                        effectiveImeInsets.b,
                        effectiveImeInsets.c,
                        effectiveImeInsets.d);
                imeAnimator.setTarget(
                        effectiveSystemInsets.a,
                        effectiveSystemInsets.b,
                        effectiveSystemInsets.c,
                        effectiveSystemInsets.d);
                // Progress is reset to 0 before animateTo(1), so every retarget gets a full run.
                animator.setValueImmediately(0);
                animator.animateTo(1);
            } else if (previousState != newState) {
                onChanged.run();
            }
        } else {
            // With no earlier insets, nothing animates: the springs jump straight to their targets
            // and onChanged runs once.
            animator.cancelAnimation();
            offsetSpring.setImmediately(effectiveSystemInsets.d > 0 ? 1 : 0);
            openAnimator.setImmediately(
                    effectiveImeInsets.a,
                    effectiveImeInsets.b,
                    effectiveImeInsets.c,
                    effectiveImeInsets.d);
            imeAnimator.setImmediately(
                    effectiveSystemInsets.a,
                    effectiveSystemInsets.b,
                    effectiveSystemInsets.c,
                    effectiveSystemInsets.d);
            onChanged.run();
        }
    }
}
