/*
 * This stub is a LinearLayout that lines up back button, title and menu in a row, whereas the host
 * messenger's ActionBar is a FrameLayout that measures and places them itself.
 */
package org.telegram.ui.ActionBar;

import android.view.ViewGroup;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Stand-in for the host messenger's ActionBar: back button, title and a menu of icons; taps go to the screen's callback. */
public class ActionBar extends LinearLayout {
    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    /** The action bar's menu of icon items. */
    public class ActionBarMenu extends LinearLayout {
        ActionBarMenu(Context context) {
            super(context);
        }

        /** Adds an icon item of the given width; a tap reports its id. */
        public ImageView m(int id, int icon, int width) {
            ImageView item = new ImageView(getContext());
            item.setImageResource(icon);
            item.setScaleType(ImageView.ScaleType.CENTER);
            item.setId(id);
            item.setOnClickListener(v -> click(id));
            addView(item, new LayoutParams(width, -1));
            return item;
        }
    }

    private final ImageView backButton;
    private final TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick callback;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.s8));
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AndroidUtilities.dp(56));
        backButton = new ImageView(context);
        backButton.setVisibility(GONE);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setOnClickListener(v -> click(-1));
        addView(backButton, new LayoutParams(AndroidUtilities.dp(54), AndroidUtilities.dp(56)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(18);
        addView(titleTextView, new LayoutParams(0, -2, 1f));
    }

    private void click(int id) {
        if (callback != null) {
            callback.onItemClick(id);
        }
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    /**
     * Does nothing in this stub; the host messenger's ActionBar keeps the value and uses it when
     * it lays out its title.
     */
    public void setAllowOverlayTitle(boolean value) {
    }

    public void setBackButtonImage(int resource) {
        backButton.setImageResource(resource);
        backButton.setVisibility(VISIBLE);
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        callback = listener;
    }

    /** The menu, made on first use. */
    public ActionBarMenu B() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext());
            addView(menu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return menu;
    }
}
