package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Stand-in for the host messenger's AlertDialog: a title, a message and up to two buttons that close it. */
public class AlertDialog extends Dialog {
    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog, int which);
    }

    private final LinearLayout content;
    private final LinearLayout buttons;

    /** A progress style of 3 shows a spinner that can't be closed. */
    public AlertDialog(Context context, int progressStyle) {
        this(context);
        if (progressStyle == 3) {
            setCancelable(false);
            content.addView(new android.widget.ProgressBar(context));
        }
    }

    public AlertDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(24);
        content.setPadding(pad, pad, pad, AndroidUtilities.dp(8));
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        setContentView(content);
    }

    private void addText(CharSequence text, float size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Theme.getColor(Theme.H6));
        content.addView(view, content.getChildCount() - (buttons.getParent() == null ? 0 : 1));
    }

    private void addButton(CharSequence text, OnButtonClickListener listener, int which) {
        if (buttons.getParent() == null) {
            content.addView(buttons);
        }
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Theme.getColor(Theme.i7));
        int pad = AndroidUtilities.dp(12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
        buttons.addView(button, which == DialogInterface.BUTTON_POSITIVE ? buttons.getChildCount() : 0);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.addText(title, 20);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.addText(message, 16);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            dialog.addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            dialog.addButton(text, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        public AlertDialog create() {
            return dialog;
        }

        public AlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
