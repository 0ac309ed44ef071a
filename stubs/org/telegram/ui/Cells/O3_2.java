package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the host messenger's info text cell (named in a screen's theme descriptions). */
public class O3_2 extends TextView {
    public O3_2(Context context) {
        super(context);
    }
}
