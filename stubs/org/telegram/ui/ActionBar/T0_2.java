package org.telegram.ui.ActionBar;

import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Stand-in for the host messenger's bottom sheet: a list of items with icons; a tap reports the item's index and closes it. */
public class T0_2 extends Dialog {
    private final LinearLayout list;

    public T0_2(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Theme.getColor(Theme.f6));
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The bottom sheet's builder. */
    public static class l_2 {
        private final Context context;
        private CharSequence[] items;
        private int[] icons;
        private DialogInterface.OnClickListener listener;
        private T0_2 sheet;

        public l_2(Context context) {
            this.context = context;
        }

        /** Sets the items, their icons and the tap listener. */
        public l_2 l(CharSequence[] items, int[] icons, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.icons = icons;
            this.listener = listener;
            return this;
        }

        /** Makes the sheet. */
        public T0_2 a() {
            sheet = new T0_2(context);
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextSize(16);
                item.setTextColor(Theme.getColor(Theme.H6));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setCompoundDrawablePadding(AndroidUtilities.dp(16));
                item.setCompoundDrawablesWithIntrinsicBounds(icons != null ? icons[i] : 0, 0, 0, 0);
                item.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
                item.setOnClickListener(v -> {
                    sheet.dismiss();
                    listener.onClick(sheet, which);
                });
                sheet.list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
            }
            return sheet;
        }

        /** Shows the sheet, made first if it was not. */
        public T0_2 q() {
            if (sheet == null) {
                a();
            }
            sheet.show();
            return sheet;
        }
    }
}
