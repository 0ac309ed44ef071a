/*
 * Creates shape drawables for buttons. One is a grey filled circle of a given pixel size. The
 * other is a blue rounded rectangle wrapped in a SafeRippleDrawable, whose ripple colour and mask
 * both use the given tint.
 */
package com.evlazo.ads.ui.Components;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.StateSet;

import com.evlazo.ads.ui.Cells.SafeRippleDrawable;

public abstract class ButtonDrawables {

    public static ShapeDrawable createCircleDrawable(int size) {
        Shape shape = new OvalShape();
        // Resizing the shape and setting the intrinsic size make the circle report size x size to
        // layouts. The value is used as pixels, not converted from dp.
        shape.resize(size, size);
        ShapeDrawable circleDrawable = new ShapeDrawable(shape);
        circleDrawable.getPaint().setColor(0xff838C96);
        circleDrawable.setIntrinsicWidth(size);
        circleDrawable.setIntrinsicHeight(size);
        return circleDrawable;
    }

    public static Drawable createButtonBackground(int radius, int tintColor) {
        // The eight values are one x/y radius pair per corner, so all four corners get the same
        // rounding.
        ShapeDrawable design = new ShapeDrawable(new RoundRectShape(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius}, null, null));
        design.getPaint().setColor(0xff2D87F7);

        // The mask confines the ripple to the same rounded shape. The mask's alpha is what counts,
        // so a fully transparent tint would also hide the ripple.
        ShapeDrawable mask = new ShapeDrawable(new RoundRectShape(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius}, null, null));
        mask.getPaint().setColor(tintColor);

        // A single wildcard state makes the ripple use the tint in every view state.
        ColorStateList color = new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{tintColor});
        return new SafeRippleDrawable(color, design, mask);
    }




}
