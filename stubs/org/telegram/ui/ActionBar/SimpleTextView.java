/*
 * This stub is a TextView cut with a fading edge, whereas the host messenger's SimpleTextView is a
 * plain View that lays out and draws its single line itself.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** Stand-in for the host messenger's SimpleTextView: one line of text that fades out where it is cut. */
public class SimpleTextView extends TextView {
    public SimpleTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public void setEllipsizeByGradient(int gradientWidth) {
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(gradientWidth);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
