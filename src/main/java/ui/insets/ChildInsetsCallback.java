/*
 * Passes window insets animation frames on one container to registered children. The constructor
 * registers the object as the container's insets animation callback, and children join through
 * addChild. On each progress frame, every target whose view is non-null and can be located by
 * ViewPositions inside the container receives the result of insets.r, called with that view's
 * clamped distances from the container's four edges. activeAnimations goes up in onStart and down
 * in onEnd.
 */
package ui.insets;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import layout.ViewPositions;
import util.ChildAnimatorList;

public class ChildInsetsCallback extends WindowInsetsAnimationCompat.Callback {
    private final ViewGroup container;
    private final ChildAnimatorList animators = new ChildAnimatorList();
    private final PointF tmpOffset = new PointF();
    private int activeAnimations;

    public ChildInsetsCallback(ViewGroup container) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so these animations are not dispatched on to the
        // container's descendants.
        super(0);
        this.container = container;
        ViewCompat.setWindowInsetsAnimationCallback(container, this);
    }

    // insets each child by its distance from the container's edges
    private void applyInsetsToChildren(WindowInsetsCompat insets) {
        for (InsetsTarget val : (Iterable<InsetsTarget>) animators) {
            View view = val.getView();
            if (view == null) continue;
            // tmpOffset is reused for every child in a pass, and a child that ViewPositions cannot
            // place in the container is skipped.
            if (!ViewPositions.getOffsetInParent(view, container, tmpOffset)) continue;

            int dx = (int) tmpOffset.x;
            int dy = (int) tmpOffset.y;
            // These are the right and bottom gaps. A 300-wide container with a 100-wide child at x
            // 50 gives dw 150, and a child that overhangs an edge gets a negative gap that
            // Math.max turns into 0.
            int dw = container.getWidth() - (view.getWidth() + dx);
            int dh = container.getHeight() - (view.getHeight() + dy);

            val.applyInsetsToView(
                    view,
                    insets.r(
                            Math.max(0, dx),
                            Math.max(0, dy),
                            Math.max(0, dw),
                            Math.max(0, dh)));
        }
    }

    public void addChild(InsetsTarget child) {
        animators.add(child);
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        super.onEnd(animation);
        activeAnimations--;
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
        applyInsetsToChildren(insets);
        // The insets are returned unchanged, so this callback only reads them and does not consume
        // any.
        return insets;
    }

    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        activeAnimations++;
        return super.onStart(animation, bounds);
    }

    public interface InsetsTarget {
        void applyInsetsToView(View view, WindowInsetsCompat insets);

        View getView();
    }
}
