package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

/** Stand-in for the host messenger's EditTextBoldCursor: a text field whose cursor colour, height and width are set. */
public class EditTextBoldCursor extends EditText {
    private final GradientDrawable cursor = new GradientDrawable();

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setCursorColor(int color) {
        cursor.setColor(color);
        setTextCursorDrawable(cursor);
    }

    public void setCursorSize(int size) {
        cursor.setSize(cursor.getIntrinsicWidth(), size);
        setTextCursorDrawable(cursor);
    }

    public void setCursorWidth(float width) {
        cursor.setSize((int) Math.ceil(width * getResources().getDisplayMetrics().density), cursor.getIntrinsicHeight());
        setTextCursorDrawable(cursor);
    }
}
