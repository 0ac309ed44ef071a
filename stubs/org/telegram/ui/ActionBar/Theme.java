package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for the host messenger's Theme: one light theme's colours by key, shared paints and drawables. */
public class Theme {
    public static final int K5 = 0, N6 = 1, h7 = 2, i7 = 3, s8 = 4, I8 = 5, J8 = 6, H6 = 7, b7 = 8, f6 = 9, I6 = 10,
            v8 = 11, A8 = 12, t8 = 13, k6 = 14, e7 = 15, M6 = 16, A6 = 17, O6 = 18, J6 = 19, c7 = 20, C8 = 21, D8 = 22, d7 = 23;
    private static final int[] colors = {
            0xff6b7b8c, 0xff3a8dd0, 0xffb0b5ba, 0xff3a8dd0, 0xff517da2, 0xffffffff, 0xffb8cde0, 0xff222222, 0xfff0f0f0, 0xffffffff, 0xff979797,
            0xffffffff, 0xffffffff, 0xff406d94, 0xffdcdcdc, 0xffe8e8e8, 0xff3a8dd0, 0xff8a8a8a, 0xff3a8dd0, 0xff3a8dd0, 0xffe0e0e0, 0xffffffff, 0xff3a8dd0, 0xff8a8a8a};

    public static final Paint v0 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint v1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint W1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The divider paint. */
    public static final Paint m0 = new Paint();

    private static final int[] folderIcons = {R.drawable.ic_tab_all, R.drawable.ic_tab_unread, R.drawable.ic_tab_favorite,
            R.drawable.ic_tab_contact, R.drawable.ic_tab_group, R.drawable.ic_tab_supergroup, R.drawable.ic_tab_channel,
            R.drawable.ic_tab_bot, R.drawable.ic_tab_admin, R.drawable.ic_tab_folder};
    /** The chat-folder tab icons, by tab id. */
    public static final List<Drawable> C1 = new AbstractList<Drawable>() {
        @Override
        public Drawable get(int index) {
            return ApplicationLoader.applicationContext.getDrawable(folderIcons[index]);
        }

        @Override
        public int size() {
            return folderIcons.length;
        }
    };

    static {
        m0.setColor(colors[e7]);
    }

    public static int getColor(int key) {
        return colors[key];
    }

    /** A screen's own colours; this theme has none, so the theme's colour is used. */
    public interface ResourcesProvider {
    }

    public static int getColor(int key, ResourcesProvider resourcesProvider) {
        return getColor(key);
    }

    /** The colour with its alpha multiplied by the factor. */
    public static int multAlpha(int color, float multiply) {
        return (color & 0x00ffffff) | (Math.round(Color.alpha(color) * multiply) << 24);
    }

    /** The background of a text field. */
    public static Drawable V0(Context context, boolean alert) {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /** Makes the theme's resources again after a font or theme change; this theme has none that depend on them. */
    public static void z3() {
    }
}
