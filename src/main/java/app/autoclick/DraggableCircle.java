/*
 * A 32dp circle image that the user drags around inside its parent. The touch listener sits on the
 * DraggableCircle itself, so dragging moves it directly. A near-stationary release calls its own
 * callOnClick, which reaches whatever click listener was set on it. The drag logic matches
 * AutoClickButton.onDragTouch.
 */
package app.autoclick;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.Components.LayoutHelper;

public class DraggableCircle extends FrameLayout {
    /**
     * Raw touch-down coordinates, kept to measure how far the finger moved by the time of release.
     */
    private float downRawX = 0.0f;
    private float downRawY = 0.0f;
    /**
     * Offset from the finger to the view's position at touch-down, so the circle keeps its grab
     * point while moving.
     */
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;

    public DraggableCircle(Context context) {
        super(context);
        ImageView circle = new ImageView(getContext());
        circle.setImageResource(R.drawable.photo_circle);
        addView(circle, LayoutHelper.createFrame(32, 32.0f));
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return DraggableCircle.this.onDragTouch(view, motionEvent);
            }
        });
    }

    // Drags the circle inside its parent; a touch that barely moves is passed on as a click.
    public boolean onDragTouch(View view, MotionEvent event) {
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions fall through to
        // onTouchEvent.
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return super.onTouchEvent(event);
                }
                int w = getWidth();
                int h = getHeight();
                View parent = (View) getParent();
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                // The new position is raw touch plus offset, clamped so the circle stays at least
                // 8dp from every parent edge; with a parent smaller than the circle plus 16dp, the
                // upper bound wins.
                float startX = event.getRawX() + this.offsetX;
                float maxX = Math.max(AndroidUtilities.dp(8.0f), startX);
                float newX = Math.min(parentWidth - w - AndroidUtilities.dp(8.0f), maxX);
                float startY = event.getRawY() + this.offsetY;
                float maxY = Math.max(AndroidUtilities.dp(8.0f), startY);
                float newY = Math.min(parentHeight - h - AndroidUtilities.dp(8.0f), maxY);
                animate().x(newX).y(newY).setDuration(0L).start();
                return true;
            }
            float upX = event.getRawX();
            float upY = event.getRawY();
            float dx = upX - this.downRawX;
            float dy = upY - this.downRawY;
            // Movement under 10 raw pixels on both axes counts as a tap.
            if (Math.abs(dx) < 10.0f && Math.abs(dy) < 10.0f) {
                return view.callOnClick();
            }
            return true;
        }
        // Returning true here keeps the move and up events coming to this listener.
        this.downRawX = event.getRawX();
        this.downRawY = event.getRawY();
        this.offsetX = getX() - this.downRawX;
        this.offsetY = getY() - this.downRawY;
        return true;
    }
}
