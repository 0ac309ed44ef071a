package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

/** Stand-in for the host messenger's empty cell: blank space of a set height. */
public class i1_2 extends View {
    private int height;

    public i1_2(Context context) {
        super(context);
    }

    public void setHeight(int height) {
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
