/*
 * Abstract Android drawable that paints a content source inside a rounded rectangle. ShapeState
 * turns bounds, inset and eight corner radii into an inner rect, a clip path and two thin edge
 * crescents, and it must be rebuilt whenever any of these change. drawSource dispatches on the
 * source type to paint an optional shadow, then the color or image fill, then the top and bottom
 * edge borders, with every color scaled by the drawable's alpha. Geometry setters and
 * onBoundsChange rebuild the paths and then call invalidateShape, which fires the onBoundsUpdated
 * hook only when the offset inner rect has actually moved.
 */
package drawing.rounded;

import utils.MathUtils;

import sources.BitmapDrawableSource;
import sources.ColorDrawableSource;
import sources.DrawableSource;
import sources.ShapeDrawableSource;
import sources.WrappedDrawableSource;

import color.ColorUtils;

import ui.theme.ThemeColors;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public abstract class RoundedShapeDrawable extends Drawable {
    
    protected static class ShapeState {
        /**
         * Radii as last requested by setCornerRadius or setPartialCornerRadii, keeping bottom
         * values that setPartialCornerRadii zeroes in radii; setCornerRadii leaves it untouched.
         */
        public final float[] radiiSource;
        public final Rect bounds;
        /**
         * Eight values in Path.addRoundRect order: x and y radius pairs for top-left, top-right,
         * bottom-right and bottom-left; the paths and outline are built from these.
         */
        public final float[] radii;
        public float topOffset;
        /**
         * Thickness of the top edge crescent in topPath.
         */
        public float topInset;
        /**
         * Thickness of the bottom edge crescent in bottomPath.
         */
        public float bottomInset;
        public float scale;
        public final Path clipPath;
        /**
         * True when all eight radii are equal, letting drawShape call drawRoundRect with one
         * radius instead of drawing clipPath.
         */
        public boolean uniform;
        /**
         * Bounds shrunk by inset on every side, e.g. bounds 0,0,100,40 with inset 2 give
         * 2,2,98,38; all shape drawing uses this rect, not bounds.
         */
        public final Rect innerRect;
        public final Path topPath;
        public final Path bottomPath;
        public int inset;
        public int strokeColor;

        public ShapeState() {
            bounds = new Rect();
            radii = new float[8];
            radiiSource = new float[8];
            clipPath = new Path();
            innerRect = new Rect();
            topPath = new Path();
            bottomPath = new Path();

            topOffset = .75f;
            scale = 1.5f;
            uniform = true;
        }

        /**
         * Drawing reads only the rects and paths cached here, so this must run after any change to
         * bounds, inset or radii.
         */
        public void rebuildPaths() {
            uniform = isUniformRadius(radii);

            innerRect.set(bounds);
            innerRect.inset(inset, inset);


            clipPath.rewind();
            clipPath.addRoundRect(
                    innerRect.left,
                    innerRect.top,
                    innerRect.right,
                    innerRect.bottom,
                    radii,
                    Path.Direction.CW
            );
            clipPath.close();

            // top edge ring: outer top corners minus the same corners shifted down by topInset
            float[] rr = radiiScratch;
            // rr is the static radiiScratch array shared by every instance; zeroing it leaves the
            // band's lower corners square, so only the top-left and top-right pairs are rounded.
            Arrays.fill(rr, 0);
            rr[0] = radii[0];
            rr[1] = radii[1];
            rr[2] = radii[2];
            rr[3] = radii[3];

            topPath.rewind();
            topPath.addRoundRect(
                    innerRect.left,
                    innerRect.top,
                    innerRect.right,
                    Math.min(innerRect.top + radii[0], innerRect.bottom),
                    rr,
                    Path.Direction.CW
            );
            // Added counter-clockwise over the clockwise band, so under the default winding fill
            // the overlap cancels. What remains is a strip topInset thick along the top edge and
            // corners: with radius 12, the band runs from top to top + 12 and the hole starts at
            // top + topInset.
            topPath.addRoundRect(
                    innerRect.left,
                    innerRect.top + topInset,
                    innerRect.right,
                    Math.min(innerRect.top + radii[0], innerRect.bottom),
                    rr,
                    Path.Direction.CCW
            );
            topPath.close();

            // bottom edge ring: outer bottom corners minus the same corners lifted by bottomInset
            Arrays.fill(rr, 0);
            rr[4] = radii[4];
            rr[5] = radii[5];
            rr[6] = radii[6];
            rr[7] = radii[7];

            bottomPath.rewind();
            bottomPath.addRoundRect(
                    innerRect.left,
                    Math.max(innerRect.bottom - radii[4], innerRect.top),
                    innerRect.right,
                    innerRect.bottom,
                    rr,
                    Path.Direction.CW
            );
            // Same cut for the bottom: the band top is unchanged, but the hole stops bottomInset
            // above the bottom, leaving a strip of that thickness; band height comes from
            // radii[4].
            bottomPath.addRoundRect(
                    innerRect.left,
                    Math.max(innerRect.bottom - radii[4], innerRect.top),
                    innerRect.right,
                    innerRect.bottom - bottomInset,
                    rr,
                    Path.Direction.CCW
            );
            bottomPath.close();

        }

        public void drawShape(Canvas canvas, Paint paint) {
            if (uniform) {
                canvas.drawRoundRect(
                        innerRect.left,
                        innerRect.top,
                        innerRect.right,
                        innerRect.bottom,
                        radii[0],
                        radii[0],
                        paint
                );
            } else {
                canvas.drawPath(clipPath, paint);
            }
        }

        /**
         * With paintTop, only the top of the shape is painted, because the clip and round rect
         * both end at innerRect.top + 2 × radii[0], clamped to innerRect. For example, top 2,
         * bottom 38 and radius 12 give 26, while radius 20 is clamped to 38.
         */
        public void drawTopClipped(Canvas canvas, Paint paint, boolean paintTop) {
            if (paintTop) {
                float cutY = MathUtils.clamp(innerRect.top + (radii[0] * 2), innerRect.top, innerRect.bottom);
                canvas.save();
                canvas.clipRect(
                        bounds.left,
                        bounds.top,
                        bounds.right,
                        cutY
                );
                canvas.drawRoundRect(
                        innerRect.left,
                        innerRect.top,
                        innerRect.right,
                        cutY,
                        radii[0],
                        radii[0],
                        paint
                );
                canvas.restore();
            } else {
                drawShape(canvas, paint);
            }
        }
    }

    protected final ShapeState shape;
    /**
     * Set only by markUniform and passed to drawTopClipped as paintTop, so the shadow covers just
     * the top part; this is separate from ShapeState.uniform, which tracks equal radii.
     */
    protected boolean uniform;
    protected ThemeColors style;

    protected float offsetX;
    protected float offsetY;

    /**
     * Drawable alpha from 0 to 255; colors are scaled by drawAlpha / 255 at draw time, and shadows
     * are drawn only at 255.
     */
    protected int drawAlpha = 255;
    protected int fillColor;
    protected int borderColor;
    protected int innerBorderColor;
    protected int shadowColor;
    private final Paint colorPaint;
    private final Paint borderPaint;
    private final Paint bitmapPaint;
    private final Paint tintPaint;
    private final Paint shadowPaint;
    private final Matrix shaderMatrix;
    private BitmapShader bitmapShader;
    private final WeakReference lastBitmap;
    private final RectF drawRect;
    /**
     * Rect last passed to onBoundsUpdated; it starts empty, so the first non-empty draw rect
     * always triggers the hook.
     */
    private final RectF lastRect;

    public RoundedShapeDrawable() {
        this.shape = new ShapeState();
        this.colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shaderMatrix = new Matrix();
        this.lastBitmap = new WeakReference(null);
        // A transparent shadow paint means shadow draws show only the shadow layer, not the shape
        // itself.
        shadowPaint.setColor(Color.TRANSPARENT);
        bitmapPaint.setFilterBitmap(true);
        drawRect = new RectF();
        lastRect = new RectF();
        shape.topInset = AndroidUtilities.dpf2(1f);
        shape.bottomInset = AndroidUtilities.dpf2(1f / 1.5f);
    }

    private void updateBoundsIfChanged() {
        computeDrawRect(drawRect);
        // The hook fires only on a real change, so repeated invalidations with the same geometry
        // cost only one comparison.
        if (!drawRect.equals(lastRect)) {
            lastRect.set(drawRect);
            onBoundsUpdated(drawRect);
        }
    }

    private static final float[] radiiScratch = new float[8];
    private static Path scratchPath = new Path();

    private void drawBitmapSource(Canvas canvas, BitmapDrawableSource bitmapSource) {
        Bitmap bitmap = bitmapSource.getBitmap();
        // A shader is built when the bitmap is not lastBitmap's referent; a null or recycled
        // bitmap clears it, so the image step below is skipped.
        if (bitmap != lastBitmap.get()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmapShader = new BitmapShader(
                        bitmap,
                        Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP
                );
                bitmapPaint.setShader(bitmapShader);
            } else {
                bitmapShader = null;
                bitmapPaint.setShader(null);
            }
        }

        // Shadow comes first, only when shadowColor has alpha and the drawable is fully opaque,
        // with a downward y offset and no x offset.
        if (Color.alpha(shadowColor) > 0 && drawAlpha == 255) {
            shadowPaint.setShadowLayer(
                    AndroidUtilities.dpf2(1),
                    0,
                    AndroidUtilities.dpf2(1f / 3f),
                    shadowColor
            );
            shape.drawTopClipped(canvas, shadowPaint, uniform);
        }

        if (bitmapShader != null && bitmap != null && !bitmap.isRecycled() && drawAlpha > 0) {
            // Source matrix followed by a translation by the negated offset, so with offsetX 10
            // the image is drawn 10 px further left inside the unmoved shape.
            shaderMatrix.set(bitmapSource.getMatrix());
            shaderMatrix.postTranslate(-offsetX, -offsetY);
            bitmapShader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setAlpha(drawAlpha);
            shape.drawShape(canvas, bitmapPaint);
        }

        // fillColor is drawn over the image as a tint, scaled by drawAlpha; a result with zero
        // alpha skips this draw.
        int finalFillColor = Theme.multAlpha(fillColor, (float) drawAlpha / 255f);
        if (Color.alpha(finalFillColor) > 0) {
            tintPaint.setColor(finalFillColor);
            shape.drawShape(canvas, tintPaint);
        }

        drawBorders(canvas);
    }

    private void drawColorSource(Canvas canvas, ColorDrawableSource colorSource) {
        // The source color is combined with fillColor through ColorUtils.blendColors before alpha
        // scaling; unlike the bitmap path, this fill is drawn even when its alpha is zero.
        int blend = ColorUtils.blendColors(fillColor, colorSource.getColor());
        int finalFillColor = Theme.multAlpha(blend, (float) drawAlpha / 255f);

        if (Color.alpha(shadowColor) > 0 && drawAlpha == 255) {
            shadowPaint.setShadowLayer(
                    AndroidUtilities.dpf2(1),
                    0,
                    AndroidUtilities.dpf2(1f / 3f),
                    shadowColor
            );
            shape.drawTopClipped(canvas, shadowPaint, uniform);
        }

        colorPaint.setColor(finalFillColor);
        shape.drawShape(canvas, colorPaint);

        drawBorders(canvas);
    }

    private void drawShapeSource(Canvas canvas, ShapeDrawableSource shapeSource) {
        // Only software canvases draw the fallback source, so a hardware-accelerated canvas gets
        // nothing here; drawSource reaches this only on Android Q and later.
        if (!canvas.isHardwareAccelerated()) {
            drawSource(canvas, shapeSource.getFallbackSource());
        }
    }

    /**
     * Draws one side of a round rect: left and right widen by half the stroke, the clip keeps a
     * band one radius tall at the chosen edge, and the rect shifts inward by half the stroke. With
     * top 0, bottom 40, radius 8 and stroke 2, the top side clips 0 to 8 and draws a rect from 1
     * to 41. An empty clip skips the draw.
     */
    public static void drawRoundRectSide(
            Canvas canvas, float left, float top, float right, float bottom,
            float radius, float stroke, boolean top_side, Paint paint
    ) {
        float cutY;
        float offset = stroke / 2f;
        canvas.save();
        if (top_side) {
            left -= offset;
            right += offset;
            cutY = MathUtils.clamp(top + radius, top, bottom);
            if (canvas.clipRect(left, top, right, cutY)) {
                canvas.drawRoundRect(left, top + offset, right, bottom + offset, radius, radius, paint);
            }
        } else {
            left -= offset;
            cutY = MathUtils.clamp(bottom - radius, top, bottom);
            right += offset;
            if (canvas.clipRect(left, cutY, right, bottom)) {
                canvas.drawRoundRect(left, top - offset, right, bottom - offset, radius, radius, paint);
            }
        }
        canvas.restore();
    }

    /**
     * Uses exact float equality on all eight values; any difference sends fills through clipPath
     * and outlines through a convex path.
     */
    private static boolean isUniformRadius(float[] radii) {
        float r = radii[0];
        return r == radii[1] &&
                r == radii[2] &&
                r == radii[3] &&
                r == radii[4] &&
                r == radii[5] &&
                r == radii[6] &&
                r == radii[7];
    }

    public static void drawRoundRectRadii(
            Canvas canvas, float left, float top, float right, float bottom,
            float[] radii, float stroke, boolean top_side, Paint paint
    ) {
        float offset, cutY;
        boolean uniform;
        // only drawn when all corners of the requested side share one radius
        if (top_side) {
            uniform = radii[0] == radii[1] &&
                    radii[1] == radii[2] &&
                    radii[2] == radii[3];
        } else {
            uniform = radii[4] == radii[5] &&
                     radii[5] == radii[6] &&
                     radii[6] == radii[7];
        }
        offset = stroke / 2f;
        if (top_side) {
            if (uniform) {
                canvas.save();
                // The band here is twice the radius tall, and the clip is not widened by half the
                // stroke, so any stroke outside left and right is cut off.
                cutY = MathUtils.clamp(top + 2 * radii[0], top, bottom);
                if (canvas.clipRect(left, top, right, cutY)) {
                    canvas.drawRoundRect(left - offset, top + offset, right + offset, bottom + offset, radii[0], radii[0], paint);
                }
                canvas.restore();
            }
        } else {
            if (uniform) {
                canvas.save();
                cutY = MathUtils.clamp(bottom - 2 * radii[4], top, bottom);
                if (canvas.clipRect(left, cutY, right, bottom)) {
                    canvas.drawRoundRect(left - offset, top - offset, right + offset, bottom - offset, radii[4], radii[4], paint);
                }
                canvas.restore();
            }
        }
    }

    public static void drawRoundRectF(Canvas canvas, RectF rect, float radius, float stroke, boolean top_side, Paint paint) {
        drawRoundRectSide(canvas, rect.left, rect.top, rect.right, rect.bottom, radius, stroke, top_side, paint);
    }

    /**
     * borderColor fills the top crescent and innerBorderColor the bottom one, each scaled by
     * drawAlpha and skipped at zero alpha; the paint's default fill style fills these paths rather
     * than stroking them.
     */
    private void drawBorders(Canvas canvas) {
        int alpha_border = Theme.multAlpha(borderColor, (float) drawAlpha / 255f);
        int alpha_stroke = Theme.multAlpha(innerBorderColor, (float) drawAlpha / 255f);
        if (Color.alpha(alpha_border) > 0) {
            borderPaint.setColor(alpha_border);
            canvas.drawPath(shape.topPath, borderPaint);
        }
        if (Color.alpha(alpha_stroke) > 0) {
            borderPaint.setColor(alpha_stroke);
            canvas.drawPath(shape.bottomPath, borderPaint);
        }
    }

    /**
     * Equal radii use Outline.setRoundRect; otherwise the shared scratchPath is rebuilt with all
     * eight radii and set as a convex path.
     */
    protected static void setOutlineRoundRect(Outline outline, Rect bounds, float[] radii) {
        if (isUniformRadius(radii)) {
            outline.setRoundRect(bounds, radii[0]);
        } else {
            if (scratchPath == null) scratchPath = new Path();
            else scratchPath.rewind();
            scratchPath.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radii, Path.Direction.CW);
            outline.setConvexPath(scratchPath);
        }
    }

    public void setCornerRadius(float radius) {
        Arrays.fill(shape.radii, radius);
        Arrays.fill(shape.radiiSource, radius);
        shape.rebuildPaths();
        invalidateShape();
    }

    public void setCornerRadii(float tl, float tr, float br, float bl) {
        // Each corner gets the same x and y radius, while radiiSource keeps its previous values.
        shape.radii[1] = shape.radii[0] = tl;
        shape.radii[3] = shape.radii[2] = tr;
        shape.radii[5] = shape.radii[4] = br;
        shape.radii[7] = shape.radii[6] = bl;
        shape.rebuildPaths();
        invalidateShape();
    }

    public void setPartialCornerRadii(float tl, float tr, float br, float bl, boolean is_first) {
        shape.radii[1] = shape.radii[0] = tl;
        shape.radii[3] = shape.radii[2] = tr;
        // For the first item the bottom corners are drawn square, while radiiSource still records
        // the requested bottom radii.
        shape.radii[5] = shape.radii[4] = is_first ? 0 : br;
        shape.radii[7] = shape.radii[6] = is_first ? 0 : bl;
        shape.radiiSource[1] = shape.radiiSource[0] = tl;
        shape.radiiSource[3] = shape.radiiSource[2] = tr;
        shape.radiiSource[5] = shape.radiiSource[4] = br;
        shape.radiiSource[7] = shape.radiiSource[6] = bl;
        shape.rebuildPaths();
        invalidateShape();
    }

    public abstract DrawableSource getSource();

    public void setOffset(float x, float y) {
        // Only a real change reaches onOffsetChanged, which by default rechecks the draw rect.
        if (offsetX != x || offsetY != y) {
            offsetX = x;
            offsetY = y;
            onOffsetChanged(x, y);
        }
    }

    public void setStrokeColor(int color) {
        shape.strokeColor = color;
        invalidateShape();
    }

    /**
     * A null style leaves the current colors in place, and nothing is redrawn here.
     */
    public void applyStyleColors() {
        if (style == null) return;
        fillColor = style.getBackgroundColor();
        shadowColor = style.getShadowColor();
        borderColor = style.getPrimaryColor();
        innerBorderColor = style.getSecondaryColor();
    }

    protected void drawSource(Canvas canvas, DrawableSource drawableSource) {
        // An empty inner rect, e.g. from an inset of at least half the width or height, draws
        // nothing.
        if (shape.innerRect.isEmpty()) return;

        // Checked in order: color, bitmap, shape (Q and later only), then wrapped sources,
        // unwrapped recursively. Any other type draws nothing, and below Q a ShapeDrawableSource
        // reaches only the wrapped check.
        if (drawableSource instanceof ColorDrawableSource) {
            drawColorSource(canvas, (ColorDrawableSource) drawableSource);
        } else if (drawableSource instanceof BitmapDrawableSource) {
            drawBitmapSource(canvas, (BitmapDrawableSource) drawableSource);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawableSource instanceof ShapeDrawableSource) {
            drawShapeSource(canvas, (ShapeDrawableSource) drawableSource);
        } else if (drawableSource instanceof WrappedDrawableSource) {
            drawSource(canvas, ((WrappedDrawableSource) drawableSource).getWrapped());
        }
    }

    @Override
    public int getAlpha() {
        return drawAlpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void markUniform() {
        uniform = true;
    }

    /**
     * Returns the Rect that rebuildPaths rewrites in place, not a copy.
     */
    public Rect getInnerBounds() {
        return shape.innerRect;
    }

    public Path getInnerPath() {
        return shape.clipPath;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        shape.bounds.set(bounds);
        shape.rebuildPaths();
        invalidateShape();
    }

    /**
     * The inner rect moved by the current offset, e.g. 2,2,98,38 with offset 5,-3 becomes
     * 7,-1,103,35.
     */
    public void computeDrawRect(RectF rect) {
        rect.set(shape.innerRect);
        rect.offset(offsetX, offsetY);
    }

    /**
     * Follows getWrapped until it reaches a source that is not wrapped; if the chain ends in null,
     * the result is null.
     */
    public DrawableSource getRootSource() {
        DrawableSource current = getSource();
        while (current instanceof WrappedDrawableSource) {
            current = ((WrappedDrawableSource) current).getWrapped();
        }
        return current;
    }

    private ViewOutlineProvider outlineProvider;

    /**
     * Created once; each getOutline call reads the current innerRect and radii, so the outline
     * follows later geometry changes.
     */
    public ViewOutlineProvider getOutlineProvider() {
        if (outlineProvider == null) {
            outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    setOutlineRoundRect(outline, shape.innerRect, shape.radii);
                }
            };
        }
        return outlineProvider;
    }

    @Override
    public void setAlpha(int alpha) {
        // The value is only stored and takes effect on the next draw.
        drawAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * Does not request a redraw; it only rechecks the draw rect, and subclasses can extend it.
     */
    protected void invalidateShape() {
        updateBoundsIfChanged();
    }

    protected void onOffsetChanged(float x, float y) {
        updateBoundsIfChanged();
    }

    protected void onBoundsUpdated(RectF drawRect) {

    }

    public void setStyle(ThemeColors style) {
        this.style = style;
        applyStyleColors();
    }

    public void setCurveOffset(float curveOffset) {
        shape.topOffset = curveOffset;
        invalidateShape();
    }

    /**
     * Only a changed inset rebuilds the paths; the inset shrinks innerRect on all four sides.
     */
    public void setInset(int inset) {
        if (shape.inset != inset) {
            shape.inset = inset;
            shape.rebuildPaths();
            invalidateShape();
        }
    }
}
