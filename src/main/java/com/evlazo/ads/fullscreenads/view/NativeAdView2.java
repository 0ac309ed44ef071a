/*
 * Builds a white native ad screen in which an icon card, a title and an action button form a
 * vertical chain in a constraint layout, with an ad-options view at the top left and a close
 * button at the top right. When a previous content view is given, a blurred, faint snapshot of it
 * is drawn behind the ad. Views that show ad data are registered in trackedViews under fixed keys,
 * but only when they are shown. The orientation is stored at construction and on each
 * configuration change, and onMeasure reads it to size the icon and cap the button width before
 * the normal measure.
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.graphics.ColorUtils;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.ButtonDrawables;
import com.evlazo.ads.ui.Components.CountdownDrawable;

public final class NativeAdView2 extends BaseFullScreenAdView {

    public NativeAdView2(Context context, InterstitialAd2 ad, BaseFullScreenAdView lastContentView) {
        super(context, false);

        this.ad = ad;

        setBackgroundColor(Color.WHITE);

        if (lastContentView != null) {
            ImageView bitmapView = new ImageView(context);
            Bitmap lastContent = null;
            // The snapshot is drawn only when the previous view has been laid out; a zero width or
            // height leaves lastContent null.
            if (lastContentView.getWidth() != 0 && lastContentView.getHeight() != 0) {
                lastContent = Bitmap.createBitmap(lastContentView.getWidth(), lastContentView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(lastContent);
                lastContentView.draw(canvas);
            }
            // Blurred with radius 25, then shown at 15% opacity across the full frame, so the
            // earlier screen shows faintly behind the new ad.
            Bitmap outBitmap = AdUtils.blurBitmap(lastContent, 25, context);
            bitmapView.setImageBitmap(outBitmap);
            bitmapView.setAlpha(0.15f);
            addView(bitmapView, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ConstraintLayout adLayout = new ConstraintLayout(context);
        adLayout.setId(View.generateViewId());
        addView(adLayout, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        iconCard = new CardView(context);
        iconCard.setId(View.generateViewId());
        iconCard.setRadius(AdUtils.dpToPx(12));
        // An empty icon URL hides the card and skips the image, but the card is still added so
        // that the chain constraints below can reference its id.
        iconCard.setVisibility(TextUtils.isEmpty(ad.getIconUrl()) ? View.GONE : View.VISIBLE);
        // The 96 by 96 size given here lasts only until the first measure, where onMeasure
        // replaces it.
        adLayout.addView(iconCard, AdLayoutParams.createConstraintParamsWithMargins(96, 96, 16, 16, 16, 16));

        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The icon is loaded by URL and hash through the ad manager, and colored icons are
            // tinted the same dark grey as the title text.
            Bitmap cachedIcon = AdManager.loadBitmap(ad.getIconUrl(), ad.getIconHash());
            iconView.setImageBitmap(cachedIcon);
            if (ad.isColoredIcon()) {
                iconView.setColorFilter(new PorterDuffColorFilter(0xFF222222, PorterDuff.Mode.SRC_IN));
            }
            iconView.setOnClickListener(clickListener);
            iconCard.addView(iconView, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            trackedViews.put("icon", iconView);
        }

        // A non-empty brand wins over the title: brand "B" with title "T" shows "B" and registers
        // the view under "brand", while an empty brand shows "T" under "title".
        String title = TextUtils.isEmpty(ad.getBrand()) ? ad.getTitle() : ad.getBrand();

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        titleView.setTextColor(0xFF222222);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setOnClickListener(clickListener);
        adLayout.addView(titleView, AdLayoutParams.createConstraintParamsWithMargins(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16, 12, 16, 20));

        // When both brand and title are empty, the title view is hidden and left out of
        // trackedViews.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            trackedViews.put(TextUtils.isEmpty(ad.getBrand()) ? "title" : "brand", titleView);
        }

        actionButton = new TextView(context);
        actionButton.setId(View.generateViewId());
        actionButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        actionButton.setTextColor(Color.WHITE);
        // Translucent light grey background with 12 dp corners, and the text is kept on a single
        // line.
        actionButton.setBackground(ButtonDrawables.createButtonBackground(AdUtils.dpToPx(12), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(AdUtils.dpToPx(16), AdUtils.dpToPx(14), AdUtils.dpToPx(16), AdUtils.dpToPx(14));
        actionButton.setSingleLine();
        actionButton.setText(ad.getActionButton());
        actionButton.setOnClickListener(clickListener);
        // A width of 0 lets the constraints set the width, so the button spans between its side
        // constraints, with the cap applied in onMeasure.
        adLayout.addView(actionButton, AdLayoutParams.createConstraintParamsWithMargins(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16, 32, 16, 16));

        if (TextUtils.isEmpty(ad.getActionButton())) {
            actionButton.setVisibility(GONE);
        } else {
            trackedViews.put("action_button", actionButton);
        }

        // The close button is a 44 by 44 touch area around a 28 by 28 white-on-circle icon.
        closeButton = new FrameLayout(context);
        closeButton.setOnClickListener(this::onCloseClick);
        adLayout.addView(closeButton, AdLayoutParams.createConstraintParams(44, 44));

        ImageView closeIcon = new ImageView(context);
        closeIcon.setImageResource(AdResources.drawable.ic_close);
        closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        closeIcon.setBackground(ButtonDrawables.createCircleDrawable(28));
        closeButton.addView(closeIcon, AdLayoutParams.createCenteredFrameParams(28, 28));

        adOptionView = new AdOptionView(context, ad);
        adLayout.addView(adOptionView, AdLayoutParams.createConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        trackedViews.put("ad_option", adOptionView);

        // 0 is ConstraintLayout's parent id. The icon card heads the chain that runs icon, title,
        // action button from parent top to parent bottom, so its chain style setting applies to
        // the whole chain.
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();
        iconParams.topToTop = 0;
        iconParams.bottomToTop = titleView.getId();
        iconParams.startToStart = 0;
        iconParams.endToEnd = 0;
        iconParams.verticalChainStyle = 2;

        iconCard.setLayoutParams(iconParams);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topToBottom = iconCard.getId();
        titleParams.bottomToTop = actionButton.getId();
        titleParams.startToStart = 0;
        titleParams.endToEnd = 0;
        titleView.setLayoutParams(titleParams);

        ConstraintLayout.LayoutParams actionButtonLp = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
        actionButtonLp.topToBottom = titleView.getId();
        actionButtonLp.bottomToBottom = 0;
        actionButtonLp.startToStart = 0;
        actionButtonLp.endToEnd = 0;
        actionButton.setLayoutParams(actionButtonLp);

        // The options view is pinned to the top-left corner and the close button to the top-right
        // corner.
        ConstraintLayout.LayoutParams adChoicesLp = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        adChoicesLp.topToTop = 0;
        adChoicesLp.leftToLeft = 0;
        adOptionView.setLayoutParams(adChoicesLp);

        ConstraintLayout.LayoutParams closeParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
        closeParams.topToTop = 0;
        closeParams.rightToRight = 0;
        closeButton.setLayoutParams(closeParams);

        // A positive countdown puts the countdown icon in the close button's corner and hides the
        // close button; zero or less shows the close button from the start.
        skipDelay = ad.getCountdownTime();

        if (skipDelay > 0) {
            countdownDrawable = new CountdownDrawable(context);
            countdownIcon = new ImageView(context);
            countdownIcon.setImageDrawable(countdownDrawable);
            // Swallows clicks on the countdown indicator
            countdownIcon.setOnClickListener(view -> {});
            adLayout.addView(countdownIcon, AdLayoutParams.createConstraintParamsWithMargins(28, 28, 8, 8, 8, 8));
            ConstraintLayout.LayoutParams countdownLp = (ConstraintLayout.LayoutParams) countdownIcon.getLayoutParams();
            countdownLp.topToTop = 0;
            countdownLp.rightToRight = 0;
            countdownIcon.setLayoutParams(countdownLp);
            closeButton.setVisibility(GONE);
        }

        setOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * Finishes the delegate's activity; the delegate must be an ActivityHolder for the cast to
     * succeed, and with no delegate nothing happens.
     */
    public final void onCloseClick(View view) {
        if (delegate != null) {
            ((ActivityHolder) delegate).activity.finish();
        }
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    /**
     * The sizes are written to the layout params before super is called, so the constraint layout
     * measures with them in the same pass.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();
        ConstraintLayout.LayoutParams actionParams = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
        int actionWidth = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the icon is a square of (width minus 64 dp) / 2.5; for example, 1080 px
            // wide with 64 dp at 128 px gives 952 / 2.5 = 380 px after truncation. A max width of
            // 0, the library's default, puts no cap on the button.
            iconParams.width = iconParams.height = (int) ((width - AdUtils.dpToPx(64)) / 2.5);
            actionWidth = 0;
        } else {
            // In landscape the icon is a fixed 96 dp and the button is capped at a third of the
            // width, so 1920 px gives 640 px.
            iconParams.width = iconParams.height = AdUtils.dpToPx(96);
            actionWidth = width / 3;
        }

        actionParams.matchConstraintMaxWidth = actionWidth;
        iconCard.setLayoutParams(iconParams);
        actionButton.setLayoutParams(actionParams);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Recomputed from the current width on every measure, so it follows rotation.
        titleParams.matchConstraintMaxWidth = width - AdUtils.dpToPx(32);
        titleView.setLayoutParams(titleParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
