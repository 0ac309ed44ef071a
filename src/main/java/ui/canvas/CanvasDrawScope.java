/*
 * Declares a drawing scope built on e_2. Each draw call takes alpha, a DrawStyle, a color filter
 * and a blend mode, and the scope also exposes size, center, layout direction and its DrawContext.
 * DrawScopeDefaults computes the default blend mode and filter quality once, when the class loads,
 * and shares them through the DEFAULTS singleton. DefaultArgs.drawArc is a static forwarder that
 * passes everything unchanged to CanvasDrawScopeSupport, which fills in the defaulted arguments.
 */
package ui.canvas;

import E0.e_2;
import E0.q_2;

import Y.G0_2;
import Y.I0_2;
import Y.N0_2;
import Y.Y0_2;
import Y.p0_2;
import Y.u0_2;

public interface CanvasDrawScope extends e_2 {
    /**
     * A shared holder for the default values, reachable from any implementation or caller.
     */
    DrawScopeDefaults DEFAULTS = DrawScopeDefaults.INSTANCE;

    final class DrawScopeDefaults {
        static final DrawScopeDefaults INSTANCE = new DrawScopeDefaults();

        /**
         * Both defaults are read from p0_2 and I0_2 once, at class initialization, and the getters
         * return these cached values.
         */
        private static final int defaultBlendMode = p0_2.b.B();
        private static final int defaultFilterQuality = I0_2.a.a();

        /**
         * The private constructor leaves INSTANCE as the only instance.
         */
        private DrawScopeDefaults() {
        }

        public final int getBlendMode() {
            return defaultBlendMode;
        }

        public final int getFilterQuality() {
            return defaultFilterQuality;
        }
    }

    /**
     * Declared abstract so it cannot be instantiated and serves only to hold static helpers.
     */
    abstract class DefaultArgs {
        // Static entry point for drawArc where the mask marks the arguments left at their defaults.
        public static void drawArc(CanvasDrawScope scope, long color, float radius, long center, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode, int mask, Object marker) {
            CanvasDrawScopeSupport.drawArcWithDefaults(scope, color, radius, center, alpha, style, colorFilter, blendMode, mask, marker);
        }
    }

    void drawBitmap(u0_2 brush, long topLeft, long size, long cornerRadius, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    void drawCircle(long color, long topLeft, long size, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    void drawArc(long color, float radius, long center, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    void drawLine(N0_2 image, long topLeft, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    /**
     * This is the only draw call here that also takes a filter quality.
     */
    void drawImageRect(N0_2 image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode, int filterQuality);

    void drawPath(Y0_2 path, u0_2 brush, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    void drawImage(u0_2 brush, long topLeft, long size, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    void drawOutline(Y0_2 path, long color, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    void drawRoundRect(long color, float startAngle, float sweepAngle, boolean useCenter, long topLeft, long size, float alpha, DrawStyle style, G0_2 colorFilter, int blendMode);

    /**
     * Here style comes before alpha, unlike the other draw calls, so positional arguments must
     * follow this order.
     */
    void drawRect(long color, long topLeft, long size, long cornerRadius, DrawStyle style, float alpha, G0_2 colorFilter, int blendMode);

    q_2 getLayoutDirection();

    long getCenter();

    long getSize();

    DrawContext getDrawContext();
}
