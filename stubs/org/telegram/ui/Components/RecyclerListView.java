package org.telegram.ui.Components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the host messenger's RecyclerListView: a RecyclerView that reports taps and long
 * presses on its rows, for rows that its SelectionAdapter enables.
 */
public class RecyclerListView extends RecyclerView {
    public abstract static class SelectionAdapter extends RecyclerView.Adapter {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** A long-press listener that also hears where the press is: a at the press, b as it moves, c at its release. */
    public interface p_2 {
        boolean a(View view, int position, float x, float y);

        void b(float dx, float dy);

        void c();
    }

    private OnItemClickListener onItemClickListener;
    private p_2 onItemLongClickListener;
    private float touchX, touchY;

    @SuppressLint("ClickableViewAccessibility")
    public RecyclerListView(Context context) {
        super(context);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                child.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchX = event.getX();
                        touchY = event.getY();
                    }
                    return false;
                });
                child.setOnClickListener(v -> {
                    int position = enabledPosition(v);
                    if (position >= 0 && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
                child.setOnLongClickListener(v -> {
                    int position = enabledPosition(v);
                    // Only a is ever called from this stub, and nothing here calls b or c. The
                    // host messenger's list goes on to report the finger's moves and its release
                    // to such a listener after a long press.
                    return position >= 0 && onItemLongClickListener != null && onItemLongClickListener.a(v, position, touchX, touchY);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });
    }

    private int enabledPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        boolean enabled = !(getAdapter() instanceof SelectionAdapter) || ((SelectionAdapter) getAdapter()).isEnabled(holder);
        return enabled ? holder.getAdapterPosition() : -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(p_2 listener) {
        onItemLongClickListener = listener;
    }

    public void setInstantClick(boolean value) {
    }
}
