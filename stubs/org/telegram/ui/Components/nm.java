package org.telegram.ui.Components;

import android.view.ViewGroup;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

/** Stand-in for the host messenger's empty-list view: a text shown when a list is empty. */
public class nm extends FrameLayout {
    private final TextView textView;
    private boolean showAtCenter;

    public nm(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(20);
        textView.setTextColor(Theme.getColor(Theme.d7));
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** Shows the text (in place of a progress). */
    public void g() {
        textView.setVisibility(VISIBLE);
    }

    public void setShowAtCenter(boolean value) {
        showAtCenter = value;
        ((LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | (value ? Gravity.CENTER_VERTICAL : Gravity.TOP);
    }
}
