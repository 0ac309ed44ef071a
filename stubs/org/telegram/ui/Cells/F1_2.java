/*
 * A TextView here, whereas the host messenger's header cell is a FrameLayout that holds its text
 * view.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Stand-in for the host messenger's header cell: a section title. */
public class F1_2 extends TextView {
    public F1_2(Context context) {
        super(context);
        setTextSize(15);
        setTextColor(Theme.getColor(Theme.M6));
        int pad = AndroidUtilities.dp(21);
        setPadding(pad, AndroidUtilities.dp(15), pad, AndroidUtilities.dp(8));
    }

    /** Rows take the list's full width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
