/*
 * Builds a white continue button for an ad as a ConstraintLayout holding a bold one-line label and
 * an optional icon. The background is a ripple over a shape rounded on its left corners. A state
 * animator lifts its Z translation when pressed, and a custom outline provider shapes its shadow.
 * The label comes from string resources, with the ad's extraData filled in when present.
 * Constraints place the label at the left and the icon at the right, both centred vertically.
 */
package com.evlazo.ads.fullscreenads.view;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.Property;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlazo.ads.R;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.AdLayoutParams;

import androidx.core.graphics.ColorUtils;

public final class ContinueButtonView extends ConstraintLayout {
    public ContinueButtonView(Context context, InterstitialAd2 ad) {
        super(context);

        int backgroundColor = Color.WHITE;
        float radius = AdUtils.dpToPx(16.0F);
        // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners get the 16 dp curve.
        float[] backgroundRadii = new float[] { radius, radius, 0, 0, 0, 0, radius, radius };
        final RoundRectShape roundRectShape = new RoundRectShape(backgroundRadii, null, null);
        final ShapeDrawable backgroundDrawable = new ShapeDrawable(roundRectShape);
        backgroundDrawable.getPaint().setColor(backgroundColor);

        float[] radii2 = new float[] { radius, radius, 0, 0, 0, 0, radius, radius };
        final RoundRectShape roundRectShape2 = new RoundRectShape(radii2, null, null);
        final ShapeDrawable backgroundDrawable2 = new ShapeDrawable(roundRectShape2);
        // This second copy of the same shape becomes the ripple's mask, so the ripple stays inside
        // the same rounded corners instead of filling the rectangle.
        backgroundDrawable2.getPaint().setColor(ColorUtils.setAlphaComponent(Color.LTGRAY, 100));


        // A single wildcard state means the ripple uses this one translucent grey in every state.
        final ColorStateList colorStateList = new ColorStateList(new int[][] {StateSet.WILD_CARD}, new int[] {ColorUtils.setAlphaComponent(Color.LTGRAY, 100)});
        this.setBackground(new RippleDrawable(colorStateList, backgroundDrawable, backgroundDrawable2));

        final StateListAnimator animator = new StateListAnimator();
        Property<View, Float> property = View.TRANSLATION_Z;
        // When pressed, Z animates from 2 dp up to 4 dp over 200 ms. The empty state set on the
        // next line matches every other state and animates back down. StateListAnimator uses the
        // first matching entry, so the pressed entry must come first or it would never be chosen.
        animator.addState(new int[]{android.R.attr.state_pressed}, ObjectAnimator.ofFloat(this, property, AdUtils.dpToPx(2.0F), AdUtils.dpToPx(4.0F)).setDuration(200L));
        animator.addState(new int[0], ObjectAnimator.ofFloat(this, property, AdUtils.dpToPx(4.0F), AdUtils.dpToPx(2.0F)).setDuration(200L));
        this.setStateListAnimator(animator);
        this.setOutlineProvider(new ContinueButtonOutlineProvider());


        TextView titleTextView = new TextView(context);
        titleTextView.setId(generateViewId());
        titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        titleTextView.setTextColor(-14540254);
        titleTextView.setSingleLine();
        // When extraData is non-empty it is passed as a format argument to ContinueButtonText;
        // otherwise the fixed ContinueAppButtonText is used.
        titleTextView.setText(!TextUtils.isEmpty(ad.extraData) ? AdsInitializer.appContext.getString(R.string.ContinueButtonText, ad.extraData)  : AdsInitializer.appContext.getString(R.string.ContinueAppButtonText));
        addView(titleTextView, AdLayoutParams.createConstraintParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 16, 16, 16, 16));

        ImageView imageView = new ImageView(context);
        imageView.setId(generateViewId());


        int iconRes = ad.continueIconRes;
        // A resource id of 0 means no icon; the view is then GONE so it takes no space in the row.
        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        addView(imageView, AdLayoutParams.createConstraintParamsWithMargins(32, 32, 0, 12, 16, 12));


        LayoutParams layoutParams = (LayoutParams)titleTextView.getLayoutParams();

        // A value of 0 is the parent id in ConstraintLayout. The label is therefore centred
        // vertically, pinned to the parent's left edge, and ends at the icon's left side.
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToLeft = imageView.getId();
        titleTextView.setLayoutParams(layoutParams);


        LayoutParams layoutParams2 = (LayoutParams)imageView.getLayoutParams();
        layoutParams2.topToTop = 0;
        layoutParams2.bottomToBottom = 0;
        layoutParams2.rightToRight = 0;
        // Together with the label's rightToLeft, this links the two views into a horizontal pair,
        // with the icon held against the parent's right edge.
        layoutParams2.leftToRight = titleTextView.getId();
        imageView.setLayoutParams(layoutParams2);
    }
}
