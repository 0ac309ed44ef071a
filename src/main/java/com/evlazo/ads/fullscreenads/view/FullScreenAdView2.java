/*
 * Builds a white interstitial layout in code on a ConstraintLayout. A vertical chain runs
 * placeholder, media (video first, else image, else none), header (icon and title), description
 * and footer (brand and action button), and the ad option view is anchored below the media. Each
 * non-empty asset gets the shared click listener and is put into trackedViews, so the base class
 * reports it. Outside card mode a close or skip button is placed top-right; while a countdown time
 * is set, it is hidden and a countdown icon takes its place. Orientation decides whether media or
 * placeholder shows, and onMeasure caps the media height by the ad's aspect ratio and limits text
 * widths before ConstraintLayout measures.
 */
package com.evlazo.ads.fullscreenads.view;

import android.view.ViewGroup;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

public final class FullScreenAdView2 extends BaseFullScreenAdView {

    /**
     * Always passes fullScreen true to the base. isCard selects the card look, with top-rounded
     * corners, elevation and no close button. The full layout is built here, so all asset fields
     * are set when the constructor returns, except those whose asset is missing and the close and
     * countdown views in card mode.
     */
    public FullScreenAdView2(Context context, InterstitialAd2 adModel, boolean isCard) {
        super(context, true);
        this.ad = adModel;
        this.isCard = isCard;

        ConstraintLayout rootView = new ConstraintLayout(context);
        rootView.setId(View.generateViewId());


        // Only the two top corners are rounded. The view's own background is the rounded white
        // shape, and rootView sits inside a CardView with the same 16dp radius.
        if (isCard) {
            float radius = AdUtils.dpToPx(16.0F);
            float[] radii = new float[]{
                    radius, radius, radius, radius,  // Top corners rounded
                    0, 0, 0, 0  // Bottom corners not rounded
            };

            RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
            ShapeDrawable roundedDrawable = new ShapeDrawable(roundRectShape);
            roundedDrawable.getPaint().setColor(Color.WHITE);
            setBackground(roundedDrawable);
            StateListAnimator stateListAnimator = new StateListAnimator();
            // An empty state set matches every state, so this animator applies always, moving
            // translationZ from 4dp to 2dp over 200 ms.
            stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, AdUtils.dpToPx(4.0F), AdUtils.dpToPx(2.0F)).setDuration(200));
            setStateListAnimator(stateListAnimator);
            setOutlineProvider(new CardOutlineProvider());

            CardView cardView = new CardView(context);
            cardView.setRadius(AdUtils.dpToPx(16.0F));
            cardView.setElevation(0);
            addView(cardView, AdLayoutParams.createFrameParams(-1, -1.0F));
            cardView.addView(rootView, AdLayoutParams.createFrameParams(-1, -1.0F));
        } else {
            setBackgroundColor(Color.WHITE);
            addView(rootView, AdLayoutParams.createFrameParams(-1, -1.0F));
        }


        // region media container
        placeholder = new FrameLayout(context);
        placeholder.setId(View.generateViewId());
        // Hidden at first; shown when there is no media or, in landscape, by setOrientation.
        placeholder.setVisibility(View.GONE);
        rootView.addView(placeholder, AdLayoutParams.createConstraintParams(-1, -2));

        mediaContainer = new FrameLayout(context);
        mediaContainer.setId(View.generateViewId());

        rootView.addView(mediaContainer, AdLayoutParams.createConstraintParams(-1, 0));

        // A video URL wins over an image URL; only one media asset is ever shown.
        if (!TextUtils.isEmpty(adModel.getVideoUrl())) {
            hasMedia = true;
            videoView = new VideoAdView(context, adModel, clickListener);
            mediaContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            trackedViews.put("video", videoView);
        } else if (!TextUtils.isEmpty(adModel.getImageUrl())) {
            hasMedia = true;
            imageView = new ImageView(context);
            Bitmap bitmap = AdManager.loadBitmap(adModel.getImageUrl(), adModel.getImageHash());
            // Image type 0 shows the image over a faded blurred copy of itself, 1 crops to fill
            // and 2 stretches. Any other value keeps the ImageView's default scale type.
            if (adModel.getImageType() == 0) {
                Bitmap backblur = AdUtils.blurBitmap(bitmap, 5.0F, context);
                // If blurring returns null, the image is shown without a background.
                if (backblur != null) {
                    // draw the blurred copy at low alpha as the background
                    Bitmap faded = Bitmap.createBitmap(backblur.getWidth(), backblur.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(faded);
                    Paint paint = new Paint();
                    // Alpha 50 of 255 draws the blurred copy at about a fifth of full opacity.
                    paint.setAlpha(50);
                    canvas.drawBitmap(backblur, 0, 0, paint);
                    imageView.setBackground(new BitmapDrawable(context.getResources(), faded));
                }
            } else if (adModel.getImageType() == 1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (adModel.getImageType() == 2) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(clickListener);
            mediaContainer.addView(imageView, AdLayoutParams.createFrameParams(-1, -1.0F));
            trackedViews.put("image", imageView);
        } else {
            // No media: the placeholder takes the chain slot and the empty media container is
            // removed from the layout.
            placeholder.setVisibility(View.VISIBLE);
            mediaContainer.setVisibility(View.GONE);
        }
        //  endregion

        // region header container
        ConstraintLayout headerContainer = new ConstraintLayout(context);
        headerContainer.setId(View.generateViewId());
        // The header is hidden only when both the icon URL and the title are empty.
        headerContainer.setVisibility(TextUtils.isEmpty(adModel.getIconUrl()) && TextUtils.isEmpty(adModel.getTitle()) ? View.GONE : View.VISIBLE);

        rootView.addView(headerContainer, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 8, 8, 8, 4));

        // icon container
        iconCard = new CardView(context);
        iconCard.setId(View.generateViewId());
        iconCard.setRadius(AdUtils.dpToPx(12.0F));
        iconCard.setVisibility(TextUtils.isEmpty(adModel.getIconUrl()) ? View.GONE : View.VISIBLE);
        headerContainer.addView(iconCard, AdLayoutParams.createConstraintParamsWithMargins(72, 72, 8, 4, 8, 4));

        // icon
        if (!TextUtils.isEmpty(adModel.getIconUrl())) {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = AdManager.loadBitmap(adModel.getIconUrl(), adModel.getIconHash());
            iconView.setImageBitmap(bitmap);
            if (adModel.isColoredIcon()) {
                // Tints the icon with the same colour value used for the text below.
                iconView.setColorFilter(new PorterDuffColorFilter(-14540254, PorterDuff.Mode.SRC_IN));
            }
            iconView.setOnClickListener(clickListener);
            iconCard.addView(iconView, AdLayoutParams.createFrameParams(-1, -1.0F));
            trackedViews.put("icon", iconView);
        }

        // title
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(-14540254);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setVisibility(TextUtils.isEmpty(adModel.getTitle()) ? View.GONE : View.VISIBLE);
        titleView.setText(adModel.getTitle());
        titleView.setOnClickListener(clickListener);
        headerContainer.addView(titleView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 8, 4, 8, 4));
        // The title is registered for tracking only when it has text, so hidden views are never
        // reported.
        if (TextUtils.isEmpty(adModel.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            trackedViews.put("title", titleView);
        }
        // endregion

        // description
        descriptionView = new TextView(context);
        descriptionView.setId(View.generateViewId());
        descriptionView.setTypeface(Typeface.DEFAULT);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        descriptionView.setTextColor(-14540254);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView.setText(adModel.getMessage());
        descriptionView.setOnClickListener(clickListener);
        rootView.addView(descriptionView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 16, 8, 16, 8));
        // As with the title, an empty message leaves the description hidden and untracked.
        if (TextUtils.isEmpty(adModel.getMessage())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            trackedViews.put("description", descriptionView);
        }

        // region footer container
        ConstraintLayout footerContainer = new ConstraintLayout(context);
        footerContainer.setId(View.generateViewId());
        // The footer is hidden only when both the brand and the button text are empty.
        footerContainer.setVisibility(TextUtils.isEmpty(adModel.getBrand()) && TextUtils.isEmpty(adModel.getActionButton()) ? View.GONE : View.VISIBLE);
        rootView.addView(footerContainer, AdLayoutParams.createConstraintParamsWithMargins(-1, -2, 8, 4, 8, 4));

        // brand
        brandView = new TextView(context);
        brandView.setId(View.generateViewId());
        brandView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        brandView.setTextColor(-14540254);
        brandView.setGravity(Gravity.CENTER_VERTICAL);
        brandView.setText(adModel.getBrand());
        brandView.setOnClickListener(clickListener);
        footerContainer.addView(brandView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 8, 4, 8, 4));
        if (TextUtils.isEmpty(adModel.getBrand())) {
            brandView.setVisibility(View.GONE);
        } else {
            trackedViews.put("brand", brandView);
        }


        // actionButton
        actionButton = new TextView(context);
        actionButton.setId(View.generateViewId());
        actionButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackground(ButtonDrawables.createButtonBackground(AdUtils.dpToPx(12.0F), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(AdUtils.dpToPx(16.0F), AdUtils.dpToPx(12.0F), AdUtils.dpToPx(16.0F), AdUtils.dpToPx(12.0F));
        actionButton.setSingleLine(true);
        actionButton.setText(adModel.getActionButton());
        actionButton.setOnClickListener(clickListener);
        footerContainer.addView(actionButton, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 8, 4, 8, 4));
        if (TextUtils.isEmpty(adModel.getActionButton())) {
            actionButton.setVisibility(View.GONE);
        } else {
            trackedViews.put("action_button", actionButton);
        }
        // endregion


        // option cell
        adOptionView = new AdOptionView(context, adModel);
        rootView.addView(adOptionView, AdLayoutParams.createConstraintParams(-2, -2));
        // Always tracked, unlike the text assets, because the option view is always added.
        trackedViews.put("ad_option", adOptionView);

        // region constraint
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) placeholder.getLayoutParams();
        // Here 0 is ConstraintLayout's parent id. The placeholder heads a vertical chain
        // (placeholder, media, header, description, footer), linked both ways down to the parent
        // bottom. Style 1 is spread-inside, so the first and last items touch the edges. Views set
        // to GONE drop out of the chain.
        layoutParams.topToTop = 0;
        layoutParams.bottomToTop = mediaContainer.getId();
        layoutParams.verticalChainStyle = 1;
        placeholder.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) mediaContainer.getLayoutParams();
        layoutParams.topToBottom = placeholder.getId();
        layoutParams.bottomToTop = headerContainer.getId();
        mediaContainer.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) headerContainer.getLayoutParams();
        layoutParams.topToBottom = mediaContainer.getId();
        layoutParams.bottomToTop = descriptionView.getId();
        layoutParams.leftToLeft = 0;
        headerContainer.setLayoutParams(layoutParams);

        // Icon and title are linked both ways into a horizontal chain inside the header, each
        // centred vertically.
        layoutParams = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToLeft = titleView.getId();
        iconCard.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.rightToRight = 0;
        layoutParams.leftToRight = iconCard.getId();
        titleView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) descriptionView.getLayoutParams();
        layoutParams.topToBottom = headerContainer.getId();
        layoutParams.bottomToTop = footerContainer.getId();
        layoutParams.leftToLeft = 0;
        descriptionView.setLayoutParams(layoutParams);

        // Brand and action button form a spread-inside horizontal chain, so the brand hugs the
        // left edge and the button the right.
        layoutParams = (ConstraintLayout.LayoutParams) brandView.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToLeft = actionButton.getId();
        layoutParams.horizontalChainStyle = 1;
        brandView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.rightToRight = 0;
        layoutParams.leftToRight = brandView.getId();
        layoutParams.horizontalChainStyle = 1;
        actionButton.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) footerContainer.getLayoutParams();
        layoutParams.topToBottom = descriptionView.getId();
        layoutParams.bottomToBottom = 0;
        footerContainer.setLayoutParams(layoutParams);

        // Only the vertical anchor is set here; onMeasure picks the left or right edge on each
        // pass.
        layoutParams = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        layoutParams.topToBottom = mediaContainer.getId();
        adOptionView.setLayoutParams(layoutParams);
        // endregion


        if (!isCard) {
            // close btn
            final boolean canSkip = adModel.getSkipType() != 0;

            closeButton = new FrameLayout(context);
            // The flag is fixed when the view is built, so a later change to the ad's skip type is
            // not seen.
            closeButton.setOnClickListener(v -> onCloseClick(canSkip, v));
            rootView.addView(closeButton, AdLayoutParams.createConstraintParams(44, 44));

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(canSkip ? AdResources.drawable.ic_skip : AdResources.drawable.ic_close);
            imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            imageView.setBackground(ButtonDrawables.createCircleDrawable(28));
            closeButton.addView(imageView, AdLayoutParams.createCenteredFrameParams(28, 28));

            layoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.topToTop = 0;
            layoutParams.rightToRight = 0;
            closeButton.setLayoutParams(layoutParams);

            // timer
            skipDelay = adModel.getCountdownTime();
            if (skipDelay > 0) {
                countdownDrawable = new CountdownDrawable(context);
                countdownIcon = new ImageView(context);
                countdownIcon.setImageDrawable(countdownDrawable);
                // The empty listener makes the icon clickable, so taps on it are taken by the icon
                // and do not reach the views below.
                countdownIcon.setOnClickListener(v -> {
                });
                rootView.addView(countdownIcon, AdLayoutParams.createConstraintParamsWithMargins(28, 28, 8, 8, 8, 8));
                layoutParams = (ConstraintLayout.LayoutParams) countdownIcon.getLayoutParams();
                layoutParams.topToTop = 0;
                layoutParams.rightToRight = 0;
                countdownIcon.setLayoutParams(layoutParams);
                // Both views sit at the top-right, so the close button is hidden while the
                // countdown icon is shown.
                closeButton.setVisibility(GONE);
            }
        }
        // Applies the starting orientation; after this only onConfigurationChanged updates it.
        setOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * Skips through the base class, or finishes the host activity. Without a delegate a close tap
     * does nothing.
     */
    public final void onCloseClick(boolean canSkip, View b) {
        if (canSkip) {
            skip();
        } else {
            if (delegate != null) {
                ((ActivityHolder) delegate).activity.finish();
            }
        }
    }

    /**
     * Portrait shows media again only if the ad has media; otherwise the placeholder set in the
     * constructor stays. Landscape replaces media with the placeholder only when the icon is
     * showing or in card mode. Without both, landscape keeps the media.
     */
    private void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (hasMedia) {
                mediaContainer.setVisibility(VISIBLE);
                placeholder.setVisibility(GONE);
            }
        } else {
            if (iconCard.getVisibility() == VISIBLE || isCard) {
                mediaContainer.setVisibility(GONE);
                placeholder.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Skipped when the ad has no width or the spec has no size. Example: ad 1200x628 at width
        // 1080 gives 628*1080/1200 = 565 px after integer division as the media's maximum height.
        if (ad.getWidth() > 0 && width > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaContainer.getLayoutParams();
            int height = ad.getHeight() * width / ad.getWidth();
            layoutParams.matchConstraintMaxHeight = height;
            mediaContainer.setLayoutParams(layoutParams);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        // The option view goes to the right when media shows together with any header or
        // description text, otherwise to the left. Setting the opposite side to -1 (unset) clears
        // the anchor left from the last pass.
        if (mediaContainer.getVisibility() == VISIBLE && (iconCard.getVisibility() == VISIBLE || titleView.getVisibility() == VISIBLE || descriptionView.getVisibility() == VISIBLE)) {
            layoutParams.rightToRight=0;
            layoutParams.leftToLeft=-1;

        } else {
            layoutParams.rightToRight=-1;
            layoutParams.leftToLeft=0;
        }
        adOptionView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Uses the icon's width from the previous measure pass, which is 0 on the first pass.
        // Example: width 1080 and icon 216 leaves 1080 - 216 - 48dp for the title.
        layoutParams.matchConstraintMaxWidth = width - (iconCard.getVisibility() == VISIBLE ? iconCard.getMeasuredWidth() + AdUtils.dpToPx(48.0F) : AdUtils.dpToPx(32.0F));
        titleView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) descriptionView.getLayoutParams();
        layoutParams.matchConstraintMaxWidth = width - AdUtils.dpToPx(32.0F);
        descriptionView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) brandView.getLayoutParams();
        // Same rule as the title: the brand leaves room for the measured button plus margins, or
        // for 32dp of side margins alone.
        layoutParams.matchConstraintMaxWidth = width - (actionButton.getVisibility() == VISIBLE ? actionButton.getMeasuredWidth() + AdUtils.dpToPx(48.0F) : AdUtils.dpToPx(32.0F));
        brandView.setLayoutParams(layoutParams);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
