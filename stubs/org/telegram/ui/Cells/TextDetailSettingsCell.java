package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Stand-in for the host messenger's TextDetailSettingsCell: a settings row with a text and a detail below it. */
public class TextDetailSettingsCell extends LinearLayout {
    private final TextView textView;
    private final TextView valueTextView;

    public TextDetailSettingsCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AndroidUtilities.dp(21);
        setPadding(pad, AndroidUtilities.dp(10), pad, AndroidUtilities.dp(10));
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Theme.getColor(Theme.H6));
        addView(textView);
        valueTextView = new TextView(context);
        valueTextView.setTextSize(13);
        valueTextView.setTextColor(Theme.getColor(Theme.A6));
        addView(valueTextView);
    }

    public void setMultilineDetail(boolean value) {
        valueTextView.setSingleLine(!value);
    }

    /**
     * The divider flag is ignored in this stub, so no line is drawn under the row. The host
     * messenger's TextDetailSettingsCell draws a divider below the row when the flag is true.
     */
    public void setTextAndValue(String text, CharSequence value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
    }

    /** Rows take the list's full width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
