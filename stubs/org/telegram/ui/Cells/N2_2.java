package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Stand-in for the host messenger's shadow section cell: a 12 dp band between sections. */
public class N2_2 extends View {
    public N2_2(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.b7));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(12), MeasureSpec.EXACTLY));
    }
}
