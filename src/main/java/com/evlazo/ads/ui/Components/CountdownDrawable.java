/*
 * Draws a 23 dp countdown badge made of a filled circle, a white-tinted countdown icon and a short
 * bold white label for the remaining time. Nothing but the circle-free empty badge shows until
 * setSeconds runs. setSeconds loads the icon, picks the label text and shrinks the font until the
 * label fits 13 dp, then builds the StaticLayout. draw then centres that layout within the badge.
 * setColorFilter only stores a filter, which is applied to icons that setSeconds loads later.
 */
package com.evlazo.ads.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.manager.CrashReporter;

public final class CountdownDrawable extends Drawable {

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Context context;

    /**
     * Replaced with a freshly mutated copy on every change of seconds, so filters set on it do not
     * reach other users of the same resource.
     */
    public Drawable icon;

    public ColorFilter colorFilter;
    /**
     * Null until setSeconds succeeds, or after building the layout fails. draw then skips the
     * label.
     */
    public StaticLayout textLayout;

    public float textWidth = 0;
    public int textHeight = 0;
    /**
     * -1 marks "not set yet", so the first call with any other value does the full work.
     */
    public int seconds = -1;
    /**
     * Records the tint draw last applied, so the white filter is created only when this differs
     * from white.
     */
    public int iconTint;

    public CountdownDrawable(Context context) {
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;


        textPaint.setTypeface(Typeface.DEFAULT);
        strokePaint.setStrokeWidth(AdUtils.dpToPx(1));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns early for an unchanged value, which avoids a resource reload and text re-measure on
     * repeated ticks.
     */
    public void setSeconds(int value) {
        if (this.seconds == value) return;


        this.seconds = value;

        // A mutated copy keeps the colour filter set below private to this drawable.
        icon = ContextCompat.getDrawable(context, AdResources.drawable.ic_count_down).mutate();
        icon.setColorFilter(colorFilter);
        invalidateSelf();

        // Short label: the number in the largest fitting unit, with a unit letter when it is a single digit
        String text;

        // For example, 45 gives "45" and 5 gives "5s".
        if (seconds >= 1 && seconds < 60) {
            text = seconds + "";
            if (text.length() < 2) text += "s";
        } else if (seconds >= 60 && seconds < 60 * 60) {
            // 90 seconds gives 90 / 60 = 1, shown as "1m", while 1800 gives "30".
            text = seconds / 60 + "";
            if (text.length() < 2) text += "m";
        } else if (seconds >= 60 * 60 && seconds < 60 * 60 * 24) {
            // 7200 seconds gives "2h".
            text = seconds / 60 / 60 + "";
            if (text.length() < 2) text += "h";
        } else if (seconds >= 60 * 60 * 24 && seconds < 60 * 60 * 24 * 7) {
            // 259200 seconds, which is three days, gives "3d".
            text = seconds / 60 / 60 / 24 + "";
            if (text.length() < 2) text += "d";
        } else if (seconds < 60 * 60 * 24 * 31) {
            // Covers 7 to under 31 days. It also catches zero, which fails every earlier range: 0
            // yields "0w", which draw hides, and 20 days yields "2w".
            text = seconds / 60 / 60 / 24 / 7 + "";
            if (text.length() < 2) text += "w";
            else if (text.length() > 2) text = "c";
        } else if (seconds >= 60 * 60 * 24 * 364) {
            // Counts 364-day years, so 400 days gives "1y".
            text = seconds / 60 / 60 / 24 / 364 + "";
            if (text.length() < 2) text += "y";
        } else {
            // Covers 31 to 363 days in 30-day months, so 60 days gives "2m", the same letter used
            // for minutes.
            text = seconds / 60 / 60 / 24 / 30 + "";
            if (text.length() < 2) text += "m";
        }

        // Tries 11 dp, then 9, then 6, keeping the first size whose label is at most 13 dp wide.
        // The 6 dp size is kept even if the label is still wider.
        textPaint.setTextSize(AdUtils.dpToPx(11));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textWidth = textPaint.measureText(text);

        if (textWidth > AdUtils.dpToPx(13)) {
            textPaint.setTextSize(AdUtils.dpToPx(9));
            textWidth = textPaint.measureText(text);
        }

        if (textWidth > AdUtils.dpToPx(13)) {
            textPaint.setTextSize(AdUtils.dpToPx(6));
            textWidth = textPaint.measureText(text);
        }

        try {
            // The layout width is the measured width rounded up, so the label fits on one line. A
            // failure here clears the layout and reports the exception.
            textLayout = new StaticLayout(text, textPaint, (int) Math.ceil(textWidth), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            textHeight = textLayout.getHeight();
        } catch (Exception e) {
            textLayout = null;
            CrashReporter.reportException(e, true);
        }

        invalidateSelf();
    }

    /**
     * The circle and icon are centred on getBounds, but the label is centred in a fixed 23 dp box
     * at the canvas origin. The two line up only when the bounds start at 0,0 and are 23 dp
     * square.
     */
    @Override
    public void draw(Canvas canvas) {
        int width = AdUtils.dpToPx(23);
        int height = AdUtils.dpToPx(23);

        circlePaint.setColor(0xff527DA3);
        textPaint.setColor(Color.WHITE);


        if (icon != null) {
            // The radius is half the bounds width, so the circle fills the badge edge to edge.
            canvas.drawCircle((getBounds().centerX()), (getBounds().centerY()), (getBounds().width() / 2.0f), circlePaint);
            if (iconTint != Color.WHITE) {
                iconTint = Color.WHITE;
                icon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
            }
            // The icon's top-left corner sits 10.5 dp up and left of the centre at the icon's
            // intrinsic size, which centres an icon 21 dp across.
            AdUtils.tempRect.set(getBounds().centerX() - AdUtils.dpToPx(10.5f), getBounds().centerY() - AdUtils.dpToPx(10.5f), getBounds().centerX() - AdUtils.dpToPx(10.5f) + icon.getIntrinsicWidth(), getBounds().centerY() - AdUtils.dpToPx(10.5f) + icon.getIntrinsicHeight());
            icon.setBounds(AdUtils.tempRect);
            icon.draw(canvas);
        }

        // The canvas translation is wrapped in save/restore, so later drawing on this canvas
        // keeps its original offset.
        if (seconds != 0 && textLayout != null) {
            // At a density of exactly 3 the label is shifted one pixel left.
            int leftMargin = AdUtils.density == 3 ? (-1) : 0;
            canvas.save();
            // Example at density 2: the box is 46 px, and a textWidth of 17.3 gives x = 23 -
            // ceil(8.65) = 14. A 20 px tall layout gives y = (46 - 20) / 2 = 13.
            canvas.translate(leftMargin + ((int) (width / 2 - Math.ceil(textWidth / 2))), (height - textHeight) / 2f);
            textLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    /**
     * Only stores the filter. The icon already loaded keeps its current filter until the next
     * setSeconds call.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    /**
     * The fixed 23 dp square matches the box draw uses to centre the label.
     */
    @Override
    public int getIntrinsicWidth() {
        return AdUtils.dpToPx(23);
    }

    @Override
    public int getIntrinsicHeight() {
        return AdUtils.dpToPx(23);
    }


}
