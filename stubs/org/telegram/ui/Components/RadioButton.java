package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Stand-in for the host messenger's RadioButton: a ring that fills when checked; progress 0 unchecked, 1 checked. */
public class RadioButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int color, checkedColor;
    private boolean checked;

    public RadioButton(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setColor(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
        invalidate();
    }

    /**
     * The animated flag is ignored, so the ring switches at once and getProgress jumps straight
     * between 0 and 1. The host messenger's RadioButton animates the progress between them when
     * animated is true.
     */
    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        invalidate();
    }

    public float getProgress() {
        return checked ? 1f : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(checked ? checkedColor : color);
        paint.setStrokeWidth(size / 10f);
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, size / 2f - size / 10f, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, size / 4f, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
    }
}
