package org.telegram.ui.Components.voip;

import android.graphics.Paint;

/**
 * Stand-in for the host messenger's call screen background, which the call's ad card draws its
 * rounded backdrop with: a translucent dark paint, and the card's offset on that screen.
 */
public class BackgroundProvider {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float translationX, translationY;

    public BackgroundProvider() {
        paint.setColor(0x66000000);
    }

    public void setTranslation(float x, float y) {
        translationX = x;
        translationY = y;
    }

    public Paint getPaint() {
        return paint;
    }
}
