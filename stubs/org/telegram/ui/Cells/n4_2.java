package org.telegram.ui.Cells;

import android.view.ViewGroup;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Stand-in for the host messenger's text settings cell: a row with a text and, on the other side, a value. */
public class n4_2 extends FrameLayout {
    private final TextView textView;
    private final TextView valueTextView;

    public n4_2(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Theme.getColor(Theme.H6));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        valueTextView = new TextView(context);
        valueTextView.setTextSize(16);
        valueTextView.setTextColor(Theme.getColor(Theme.J6));
        addView(valueTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
        setMinimumHeight(AndroidUtilities.dp(50));
    }

    /** Sets the text, with no value. */
    public void c(String text, boolean divider) {
        d(text, null, divider);
    }

    /** Sets the text and the value. */
    public void d(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
    }

    /** Rows take the list's full width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
