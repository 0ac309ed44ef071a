package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

/** Stand-in for the host messenger's AvatarDrawable: a user's initial in a coloured circle, while no photo is shown. */
public class AvatarDrawable extends Drawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String initial = "";

    public AvatarDrawable() {
        circlePaint.setColor(0xff5fa9e0);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInfo(TLRPC.User user) {
        initial = user == null || TextUtils.isEmpty(user.first_name) ? "" : user.first_name.substring(0, 1).toUpperCase();
        circlePaint.setColor(user == null ? 0xff5fa9e0 : new int[]{0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd}[(int) Math.abs(user.id % 6)]);
        invalidateSelf();
    }

    public boolean getVisible() {
        return isVisible();
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        textPaint.setTextSize(radius);
        canvas.drawText(initial, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    /**
     * The alpha has no effect on this stub's drawing. The host messenger's AvatarDrawable draws
     * with the alpha it is given.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
