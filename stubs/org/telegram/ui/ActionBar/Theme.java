package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for the host messenger's Theme: one light theme's colours by key, shared paints and drawables. */
public class Theme {
    public static final int K5 = 0, N6 = 1, h7 = 2, i7 = 3, s8 = 4, I8 = 5, J8 = 6, H6 = 7, b7 = 8, f6 = 9, I6 = 10,
            v8 = 11, A8 = 12, t8 = 13, k6 = 14, e7 = 15, M6 = 16, A6 = 17, O6 = 18, J6 = 19, c7 = 20, C8 = 21, D8 = 22, d7 = 23,
            colorWindowBackground = 24, colorWindowText = 25, colorOverlayIcon = 26, colorOverlayBackground = 27,
            colorButton = 28, colorButtonText = 29, colorCardBackground = 30, colorCardBackgroundDark = 31,
            keyAccent = 32, keyBackground = 33, keyLinkText = 34, k5 = 35, C6 = 36, key_adButtonText = 37, key_adButtonBackground = 38, key_adButtonPressed = 39, O9 = 40,
            key_chats_message = 41, key_chats_message_threeLines = 42, key_adCardBackground = 43, key_adHeadlineText = 44, key_adBodyText = 45;
    private static final int[] colors = {
            0xff6b7b8c, 0xff3a8dd0, 0xffb0b5ba, 0xff3a8dd0, 0xff517da2, 0xffffffff, 0xffb8cde0, 0xff222222, 0xfff0f0f0, 0xffffffff, 0xff979797,
            0xffffffff, 0xffffffff, 0xff406d94, 0xffdcdcdc, 0xffe8e8e8, 0xff3a8dd0, 0xff8a8a8a, 0xff3a8dd0, 0xff3a8dd0, 0xffe0e0e0, 0xffffffff, 0xff3a8dd0, 0xff8a8a8a,
            0xffffffff, 0xff222222, 0xffffffff, 0x99000000, 0xff3a8dd0, 0xffffffff, 0xfff0f0f0, 0xff2c2c2c,
            0xff3a8dd0, 0xffffffff, 0xff2678b6, 0xff3a8dd0, 0xff8a8a8a, 0xffffffff, 0xff3a8dd0, 0xff2a6fa8, 0xff3a8dd0,
            0xff8e959b, 0xff8e959b, 0xffffffff, 0xff222222, 0xff6b7b8c};

    public static final Paint v0 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint v1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint W1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The divider paint. */
    public static final Paint dividerPaint = new Paint();
    /** The text of a chat message, and its time. */
    public static TextPaint textPaint;
    public static TextPaint timePaint;
    /** The bubble behind a message in a chat. */
    public static Drawable selectorDrawable;
    /** The ad mark in a dialog-list row, and the close button of an ad row. */
    public static Drawable sponsoredDrawable, closeDrawable;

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
        dividerPaint.setColor(colors[e7]);
    }

    public static int getColor(int key) {
        return colors[key];
    }

    /** A screen's own colours; this theme has none, so the theme's colour is used. */
    public interface ResourcesProvider {
    }

    /**
     * The provider is ignored here; in the host messenger a provider that has its own colour for
     * the key gives that colour instead of the theme's.
     */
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

    /** Makes the chat's paints and drawables, once. */
    public static void initResources(Context context, boolean fontsOnly) {
        if (textPaint == null) {
            textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(AndroidUtilities.dp(16));
            textPaint.setColor(getColor(H6));
            timePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            timePaint.setTextSize(AndroidUtilities.dp(12));
            timePaint.setColor(getColor(C6));
            selectorDrawable = createRoundRectDrawable(AndroidUtilities.dp(16), 0xffeef6ff);
        }
    }

    /** The dialog list's paints, by text style (0: two-line rows, 1: three-line rows). */
    public static final TextPaint[] dialogs_namePaint = new TextPaint[2];
    public static final TextPaint[] dialogs_nameEncryptedPaint = new TextPaint[2];
    public static final TextPaint[] dialogs_messagePaint = new TextPaint[2];
    public static final TextPaint[] dialogs_messagePrintingPaint = new TextPaint[2];
    /** A row's call-to-action text, its pill (highlighted or not), a highlighted row and a pinned row's background. */
    public static TextPaint dialogs_actionTextPaint;
    public static Paint dialogs_ctaPaint, dialogs_ctaHighlightedPaint, dialogs_pinnedPaint, dialogs_tabletSeletedPaint;
    /** The ad mark before a row's title, its status marks and its badge. */
    public static Drawable dialogs_titleIconDrawable, dialogs_statusDrawable, dialogs_secondaryStatusDrawable, dialogs_badgeDrawable;

    private static TextPaint textPaint(int size, int color, boolean bold) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(AndroidUtilities.dp(size));
        paint.setColor(color);
        if (bold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return paint;
    }

    private static Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }

    /** Makes the dialog list's paints and drawables, once. */
    public static void createDialogsResources(Context context) {
        if (sponsoredDrawable == null) {
            sponsoredDrawable = context.getDrawable(R.drawable.ic_evlazo);
            closeDrawable = context.getDrawable(R.drawable.msg_close);
        }
        if (dialogs_actionTextPaint == null) {
            for (int i = 0; i < 2; i++) {
                dialogs_namePaint[i] = textPaint(17 - i, colors[H6], true);
                dialogs_nameEncryptedPaint[i] = textPaint(17 - i, 0xff3a9f3a, true);
                dialogs_messagePaint[i] = textPaint(16 - i, colors[key_chats_message], false);
                dialogs_messagePrintingPaint[i] = textPaint(16 - i, colors[N6], false);
            }
            dialogs_actionTextPaint = textPaint(14, 0xffffffff, true);
            dialogs_ctaPaint = paint(colors[C6]);
            dialogs_ctaHighlightedPaint = paint(colors[N6]);
            dialogs_pinnedPaint = paint(0xfff4f4f4);
            dialogs_tabletSeletedPaint = paint(0x1a3a8dd0);
            dialogs_titleIconDrawable = context.getDrawable(R.drawable.ic_evlazo);
            dialogs_statusDrawable = createCircleDrawable(AndroidUtilities.dp(10), colors[N6]);
            dialogs_secondaryStatusDrawable = createCircleDrawable(AndroidUtilities.dp(10), colors[C6]);
            dialogs_badgeDrawable = createCircleDrawable(AndroidUtilities.dp(22), colors[N6]);
        }
    }

    public static Drawable createCircleDrawable(int size, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static Drawable createRoundRectDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** A round rect in its colour, in the pressed colour while pressed. */
    public static Drawable createRoundRectSelector(int radius, int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundRectDrawable(radius, pressedColor));
        drawable.addState(new int[0], createRoundRectDrawable(radius, color));
        return drawable;
    }

    /** A button's touch highlight: the colour while pressed, in a round rect of the radius (whatever the mask type). */
    public static Drawable createSelectorDrawable(int color, int maskType, int radius) {
        // The mask type is ignored and no ripple is made, only a pressed-state round rect; the
        // host messenger's version builds a ripple whose mask depends on the mask type.
        return createRoundRectSelector(radius, Color.TRANSPARENT, color);
    }

    /**
     * Always false, as this stub has one light theme; the host messenger's Theme answers for the
     * theme in use, which can be dark.
     */
    public static boolean isCurrentThemeDark() {
        return false;
    }
}
