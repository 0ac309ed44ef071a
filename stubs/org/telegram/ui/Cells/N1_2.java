package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the host messenger's list footer cell. */
public class N1_2 extends FrameLayout {
    public N1_2(Context context) {
        super(context);
    }
}
