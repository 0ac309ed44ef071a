/*
 * Shape drawable whose base and extra paints both stroke, with antialiasing turned off on the base
 * paint. Each color update first runs the superclass update, then recomputes color through
 * Q0.d_2.e from Theme.N1 for its theme key, baseColor and 0.3.
 */
package app.drawing;

import android.graphics.Paint;

import render.DrawContext;

import org.telegram.ui.ActionBar.Theme;

public class StrokedPaintDrawable extends ShapeBase {
    private Theme.t_2 themeKey;
    public final Paint strokePaint = new Paint();
    public int color = 0;

    public StrokedPaintDrawable(DrawContext.DrawParams params, Theme.t_2 key) {
        super(params, false);
        this.themeKey = key;
        this.paint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(false);
    }

    @Override
    public void updateColors() {
        super.updateColors();
        this.color = Q0.d_2.e(Theme.N1(Theme.f6, this.themeKey), baseColor, 0.3F);
    }
}
