/*
 * Builds the full-screen or card layout of an interstitial ad and keeps it fitted to orientation
 * and width. The constructor picks one media view: video first, then image, otherwise a
 * placeholder. It adds an optional icon and title block, the message, the action button and the ad
 * options view, tracking clickable views by key for the click listener. The views are chained
 * vertically in a ConstraintLayout. Outside card mode a close or skip button is added, hidden
 * behind a countdown icon while a countdown runs. setOrientation and onMeasure readjust visibility
 * and size limits.
 */
package com.evlazo.ads.fullscreenads.view;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlazo.ads.R;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.ButtonDrawables;
import com.evlazo.ads.ui.Components.CountdownDrawable;
import com.evlazo.ads.ui.Components.AdLayoutParams;

import androidx.core.graphics.ColorUtils;

public final class FullScreenAdView extends BaseFullScreenAdView {

    public FullScreenAdView(Context context, InterstitialAd2 ad, boolean isCard) {
        super(context, true);
        this.ad = ad;
        this.isCard = isCard;


        ConstraintLayout container = new ConstraintLayout(context);
        container.setId(View.generateViewId());

        // Card mode uses a white shape with only its top corners rounded and a lowered Z with a
        // custom outline. The content sits inside a CardView so children are clipped to its 16 dp
        // corners.
        if (isCard) {
            float radius = AdUtils.dpToPx(16.0F);
            float[] backgroundRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            final RoundRectShape roundRectShape = new RoundRectShape(backgroundRadii, null, null);
            final ShapeDrawable backgroundDrawable = new ShapeDrawable(roundRectShape);
            backgroundDrawable.getPaint().setColor(Color.WHITE);

            setBackground(backgroundDrawable);

            final StateListAnimator animator = new StateListAnimator();
            // The empty state set matches every state, so there is no pressed variant and Z
            // settles from 4 dp to 2 dp.
            animator.addState(new int[0], ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, AdUtils.dpToPx(4.0F), AdUtils.dpToPx(2.0F)).setDuration(200L));
            this.setStateListAnimator(animator);
            this.setOutlineProvider(new CardOutlineProvider());

            CardView cardView = new CardView(context);
            cardView.setRadius(AdUtils.dpToPx(16.0F));
            // Zero elevation keeps the CardView from drawing a second shadow beneath the outer
            // view's own outline.
            cardView.setElevation(0);

            addView(cardView, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, -1.0F));
            cardView.addView(container, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, -1.0F));
        } else {
            setBackgroundColor(Color.WHITE);
            addView(container, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, -1.0F));
        }

        // The placeholder starts GONE. It is shown in place of the media area when the ad has no
        // media, or when setOrientation hides the media in landscape.
        this.placeholder = new FrameLayout(context);
        this.placeholder.setId(View.generateViewId());
        this.placeholder.setVisibility(GONE);
        container.addView(this.placeholder, AdLayoutParams.createConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.mediaContainer = new FrameLayout(context);
        this.mediaContainer.setId(View.generateViewId());
        // A height of 0 means match-constraint, so the media area fills the space between its
        // chain neighbours; onMeasure caps that height by the ad's aspect ratio.
        container.addView(this.mediaContainer, AdLayoutParams.createConstraintParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // A video URL takes precedence over an image URL. Whichever media view is built sets
        // hasMedia, which setOrientation reads to bring the media back in portrait.
        if (!TextUtils.isEmpty(ad.getVideoUrl())) {
            hasMedia = true;
            videoView = new VideoAdView(context, ad, clickListener);
            this.mediaContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // These keys are what AdClickListener looks up and hands to AdManager.handleAdClick as
            // the clicked element.
            trackedViews.put("video", videoView);
        } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
            hasMedia = true;
            imageView = new ImageView(context);

            Bitmap bitmap = AdManager.loadBitmap(ad.getImageUrl(), ad.getImageHash());

            // Image type 0 keeps the default scale type and adds a blurred, faded copy of the
            // image as its background. Type 1 crops to fill and type 2 stretches to fit. Any other
            // value keeps the default scale type with no background.
            if (ad.getImageType() == 0) {
                final Bitmap blurredBitmap = AdUtils.blurBitmap(bitmap, 5f, context);

                // If blurring returns null, no background is set and only the plain image shows.
                if (blurredBitmap != null) {
                    Resources resources = context.getResources();
                    // The blurred image is redrawn onto a fresh ARGB bitmap with paint alpha 50
                    // out of 255, about 20% opacity, so the background is a faint wash behind the
                    // sharp image.
                    Bitmap processedBitmap = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(processedBitmap);

                    Paint paint = new Paint();
                    paint.setAlpha(50);
                    canvas.drawBitmap(blurredBitmap, 0, 0, paint);

                    imageView.setBackground(new BitmapDrawable(resources, processedBitmap));
                }
            } else {
                if (ad.getImageType() == 1) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } else if (ad.getImageType() == 2) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }

            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(clickListener);

            this.mediaContainer.addView(imageView, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, -1.0F));
            trackedViews.put("image", imageView);
        } else {
            // With no media, the placeholder takes the top slot and the media container is hidden.
            // hasMedia stays false, so a rotation to portrait never brings the container back.
            this.placeholder.setVisibility(VISIBLE);
            this.mediaContainer.setVisibility(GONE);
        }

        ConstraintLayout messageLayout = new ConstraintLayout(context);
        messageLayout.setId(View.generateViewId());
        // The message block is hidden only when both the icon URL and the title are empty.
        messageLayout.setVisibility(TextUtils.isEmpty(ad.getIconUrl()) && TextUtils.isEmpty(ad.getTitle()) ? GONE : VISIBLE);
        container.addView(messageLayout, AdLayoutParams.createConstraintParamsWithMargins(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 8, 0, 8));

        iconCard = new CardView(context);
        iconCard.setId(View.generateViewId());

        iconCard.setRadius(AdUtils.dpToPx(12.0F));
        iconCard.setVisibility(TextUtils.isEmpty(ad.getIconUrl()) ? GONE : VISIBLE);

        // The 96 by 96 size here is only a starting value; onMeasure replaces the icon card's
        // width and height on every pass.
        messageLayout.addView(this.iconCard, AdLayoutParams.createConstraintParamsWithMargins(96, 96, 16, 8, 16, 12));

        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = AdManager.loadBitmap(ad.getIconUrl(), ad.getIconHash());

            iconView.setImageBitmap(bitmap);

            if (ad.isColoredIcon()) {
                // Colored icons are tinted with the same colour value as the text views. SRC_IN
                // keeps only the icon's alpha shape.
                iconView.setColorFilter(new PorterDuffColorFilter(-14540254, PorterDuff.Mode.SRC_IN));
            }

            iconView.setOnClickListener(clickListener);

            iconCard.addView(iconView, AdLayoutParams.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, -1.0F));
            trackedViews.put("icon", iconView);
        }

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(-14540254);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(TextUtils.isEmpty(ad.getTitle()) ? GONE : VISIBLE);
        titleView.setText(ad.getTitle());
        titleView.setOnClickListener(clickListener);

        messageLayout.addView(titleView, AdLayoutParams.createConstraintParamsWithMargins(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16, 8, 16, 8));
        // The title enters trackedViews only when it has text, so an empty title never becomes a
        // click key.
        if (TextUtils.isEmpty(ad.getTitle())) {
            titleView.setVisibility(GONE);
        } else {
            trackedViews.put("title", titleView);
        }

        descriptionView = new TextView(context);
        descriptionView.setId(View.generateViewId());

        descriptionView.setTypeface(Typeface.DEFAULT);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        descriptionView.setTextColor(-14540254);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setText(ad.getMessage());
        descriptionView.setOnClickListener(clickListener);

        container.addView(descriptionView, AdLayoutParams.createConstraintParamsWithMargins(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16, 8, 16, 8));

        if (TextUtils.isEmpty(ad.getMessage())) {
            descriptionView.setVisibility(GONE);
        } else {
            trackedViews.put("description", descriptionView);
        }

        actionButton = new TextView(context);
        actionButton.setId(View.generateViewId());
        actionButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        actionButton.setTextColor(Color.WHITE);

        actionButton.setBackground(ButtonDrawables.createButtonBackground(AdUtils.dpToPx(12.0F), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));

        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(AdUtils.dpToPx(16.0F), AdUtils.dpToPx(14.0F), AdUtils.dpToPx(16.0F), AdUtils.dpToPx(14.0F));
        actionButton.setSingleLine();
        actionButton.setText(ad.getActionButton());
        actionButton.setOnClickListener(clickListener);

        // A width of 0 means match-constraint between the parent's start and end. In landscape,
        // onMeasure bounds it with matchConstraintMaxWidth.
        container.addView(actionButton, AdLayoutParams.createConstraintParamsWithMargins(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16, 8, 16, 8));
        if (TextUtils.isEmpty(ad.getActionButton())) {
            actionButton.setVisibility(GONE);
        } else {
            trackedViews.put("action_button", actionButton);
        }

        adOptionView = new AdOptionView(context, ad);

        container.addView(adOptionView, AdLayoutParams.createConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ad options view is tracked unconditionally, while the title, description and button
        // are tracked only when they have text.
        trackedViews.put("ad_option", adOptionView);

        // The placeholder heads a vertical chain: placeholder, media, message block, description,
        // action button. Each is linked to its neighbours, with the first tied to the parent's top
        // and the last to its bottom. Chain style 1 is spread-inside, so the ends touch the edges
        // and spare space goes between inner views.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.placeholder.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToTop = this.mediaContainer.getId();
        layoutParams.verticalChainStyle = 1;
        this.placeholder.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)this.mediaContainer.getLayoutParams();
        layoutParams2.topToBottom = this.placeholder.getId();
        layoutParams2.bottomToTop = messageLayout.getId();
        this.mediaContainer.setLayoutParams(layoutParams2);

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams)messageLayout.getLayoutParams();
        layoutParams3.topToBottom = this.mediaContainer.getId();
        layoutParams3.bottomToTop = this.descriptionView.getId();
        messageLayout.setLayoutParams(layoutParams3);

        // Inside the message block, the icon and title form their own vertical pair, both centred
        // horizontally.
        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams)this.iconCard.getLayoutParams();

        layoutParams4.topToTop = 0;
        layoutParams4.bottomToTop = this.titleView.getId();
        layoutParams4.startToStart = 0;
        layoutParams4.endToEnd = 0;
        this.iconCard.setLayoutParams(layoutParams4);



        ConstraintLayout.LayoutParams layoutParams6 = (ConstraintLayout.LayoutParams)this.titleView.getLayoutParams();
        layoutParams6.topToBottom = this.iconCard.getId();
        layoutParams6.bottomToBottom = 0;
        layoutParams6.startToStart = 0;
        layoutParams6.endToEnd = 0;
        this.titleView.setLayoutParams(layoutParams6);



        ConstraintLayout.LayoutParams layoutParams7 = (ConstraintLayout.LayoutParams)this.descriptionView.getLayoutParams();
        layoutParams7.topToBottom = messageLayout.getId();
        layoutParams7.bottomToTop = this.actionButton.getId();
        layoutParams7.startToStart = 0;
        layoutParams7.endToEnd = 0;
        this.descriptionView.setLayoutParams(layoutParams7);

        ConstraintLayout.LayoutParams layoutParams8 = (ConstraintLayout.LayoutParams)this.actionButton.getLayoutParams();
        layoutParams8.topToBottom = this.descriptionView.getId();
        layoutParams8.bottomToBottom = 0;
        layoutParams8.startToStart = 0;
        layoutParams8.endToEnd = 0;
        this.actionButton.setLayoutParams(layoutParams8);

        // The ad options view hangs just below the media area; onMeasure chooses its horizontal
        // side.
        ConstraintLayout.LayoutParams layoutParams9 = (ConstraintLayout.LayoutParams)adOptionView.getLayoutParams();
        layoutParams9.topToBottom = this.mediaContainer.getId();
        adOptionView.setLayoutParams(layoutParams9);

        // Card mode builds no close button or countdown icon here.
        if (!isCard) {
            // Any non-zero skip type makes the button skip instead of closing the activity. The
            // flag is captured once for both the click lambda and the icon choice.
            final boolean isSkip = ad.getSkipType() != 0;
            this.closeButton = new FrameLayout(context);
            this.closeButton.setOnClickListener(view -> onCloseOrSkipClick(isSkip, view));

            container.addView(this.closeButton, AdLayoutParams.createConstraintParams(44, 44));

            ImageView buttonIcon = new ImageView(context);

            buttonIcon.setImageResource(isSkip ? R.drawable.ic_skip : R.drawable.ic_close);
            // A colour of -1 is opaque white, so the icon is drawn white over its circular
            // background.
            buttonIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            buttonIcon.setBackground(ButtonDrawables.createCircleDrawable(28));

            this.closeButton.addView(buttonIcon, AdLayoutParams.createCenteredFrameParams(28, 28));

            ConstraintLayout.LayoutParams layoutParams10 = (ConstraintLayout.LayoutParams)this.closeButton.getLayoutParams();
            layoutParams10.topToTop = 0;
            layoutParams10.rightToRight = 0;
            this.closeButton.setLayoutParams(layoutParams10);

            // skipDelay starts at the ad's countdown time. While it is positive, the close button
            // is hidden and a countdown icon sits in the same top-right corner until
            // AdCountDownTimer.onFinish clears skipDelay and reveals the button.
            this.skipDelay = ad.getCountdownTime();
            if (this.skipDelay > 0) {
                countdownDrawable = new CountdownDrawable(context);
                countdownIcon = new ImageView(context);
                countdownIcon.setImageDrawable(countdownDrawable);
                // swallows taps while the countdown is shown
                countdownIcon.setOnClickListener(v -> {

                });
                container.addView(countdownIcon, AdLayoutParams.createConstraintParamsWithMargins(28, 28, 8, 8, 8, 8));

                ConstraintLayout.LayoutParams layoutParams11 = (ConstraintLayout.LayoutParams)countdownIcon.getLayoutParams();
                layoutParams11.topToTop = 0;
                layoutParams11.rightToRight = 0;
                countdownIcon.setLayoutParams(layoutParams11);
                this.closeButton.setVisibility(GONE);
            }
        }

        // Applies the current orientation once at build time; onConfigurationChanged repeats this
        // on each configuration change.
        this.setOrientation(this.getResources().getConfiguration().orientation);
    }

    /**
     * A skip button calls skip(). A close button finishes the activity held by the delegate, which
     * is cast to ActivityHolder. With no delegate, a close tap does nothing.
     */
    public final void onCloseOrSkipClick(boolean isSkip, View v) {
        if (isSkip) {
            this.skip();
        } else {
            if (delegate != null) {
                ((ActivityHolder) delegate).activity.finish();
            }
        }
    }
        
    private void setOrientation(int orientation) {
        this.orientation = orientation;

        // Portrait restores the media only when media exists. Landscape hides the media in favour
        // of the placeholder only when the icon is showing or the view is a card. Otherwise a
        // landscape ad keeps its media.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (hasMedia) {
                this.mediaContainer.setVisibility(VISIBLE);
                this.placeholder.setVisibility(GONE);
            }
        } else if (this.iconCard.getVisibility() == VISIBLE || isCard) {
            this.mediaContainer.setVisibility(GONE);
            this.placeholder.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setOrientation(newConfig.orientation);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        // Caps the media height to the ad's aspect ratio at the measured width; a 1200 by 600 ad
        // at width 1080 gives 600 * 1080 / 1200 = 540. The multiply comes first so integer
        // division does not truncate early. The cap is skipped when the ad width is 0 or the spec
        // carries no size.
        if (this.ad.getWidth() > 0 && width > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.mediaContainer.getLayoutParams();
            layoutParams.matchConstraintMaxHeight = this.ad.getHeight() * width / this.ad.getWidth();
            this.mediaContainer.setLayoutParams(layoutParams);
        }

        final ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams)this.iconCard.getLayoutParams();
        final ConstraintLayout.LayoutParams actionParams = (ConstraintLayout.LayoutParams)this.actionButton.getLayoutParams();

        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the icon is a square a third of the width less 64 dp; at width 1080 px
            // where 64 dp is 168 px, each side is 304 px. A button max width of 0 leaves it
            // uncapped. Landscape uses a fixed 96 dp icon and caps the button at a third of the
            // width.
            iconParams.width = iconParams.height = (width - AdUtils.dpToPx(64.0F)) / 3;
            actionParams.matchConstraintMaxWidth = 0;
        } else {
            iconParams.width = iconParams.height = AdUtils.dpToPx(96.0F);
            actionParams.matchConstraintMaxWidth = width / 3;
        }

        this.iconCard.setLayoutParams(iconParams);
        this.actionButton.setLayoutParams(actionParams);

        ConstraintLayout.LayoutParams title = (ConstraintLayout.LayoutParams)this.titleView.getLayoutParams();
        // The title and description are each limited to the measured width less 32 dp.
        title.matchConstraintMaxWidth = width - AdUtils.dpToPx(32.0F);
        this.titleView.setLayoutParams(title);

        ConstraintLayout.LayoutParams description = (ConstraintLayout.LayoutParams)this.descriptionView.getLayoutParams();
        description.matchConstraintMaxWidth = width - AdUtils.dpToPx(32.0F);
        this.descriptionView.setLayoutParams(description);

        ConstraintLayout.LayoutParams adOption = (ConstraintLayout.LayoutParams)this.adOptionView.getLayoutParams();

        // With media showing, the options view aligns right; otherwise it aligns left. The value
        // -1 unsets the opposite side, so exactly one horizontal constraint remains.
        if (this.mediaContainer.getVisibility() == VISIBLE) {
            adOption.rightToRight = 0;
            adOption.leftToLeft = -1;
        } else {
            adOption.rightToRight = -1;
            adOption.leftToLeft = 0;
        }

        this.adOptionView.setLayoutParams(adOption);
        // The layout params are changed before super.onMeasure so this same measure pass already
        // uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
