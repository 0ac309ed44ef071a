/*
 * Builds an interstitial's whole layout once, in the constructor, from the getters of an
 * InterstitialAd2, and puts each view that is actually shown into trackedViews under a fixed key.
 * Views are created and added first and constrained afterwards, because several constraints name
 * the ids of views created later. The orientation is stored at construction and on every
 * configuration change. onMeasure reads it to size the icon and cap the widths of the title,
 * description and action button before the layout measures its children. Close clicks go to
 * onCloseClick; all other content clicks go to the shared clickListener.
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.ButtonDrawables;
import com.evlazo.ads.ui.Components.CountdownDrawable;

import androidx.core.graphics.ColorUtils;

/**
 * Full-screen interstitial layout built in code: a top block with icon and title, a bottom block
 * with description and action button, and close and ad-option controls pinned to the top corners.
 */
public final class FullscreenOverlayAdView extends BaseFullScreenAdView {

    /**
     * The ad is read only here, so later changes to it do not reach the views; both bitmaps come
     * from AdManager.loadBitmap calls made inside this constructor.
     */
    public FullscreenOverlayAdView(Context context, InterstitialAd2 ad) {
        super(context, false);
        this.ad = ad;

        // White is the whole background when there is no image URL; otherwise it shows through the
        // 15%-alpha blurred image.
        setBackgroundColor(Color.WHITE);

        // 1. Ekran Arka Plan (Blur)
        if (!TextUtils.isEmpty(this.ad.getImageUrl())) {
            // Added first and given no id, since nothing constrains against it; children added
            // later are drawn over it.
            ImageView fullImageView = new ImageView(context);
            // The image is blurred with radius 5 and drawn at 15% alpha, so it only tints the
            // white background behind the content.
            Bitmap bitmap = AdUtils.blurBitmap(AdManager.loadBitmap(this.ad.getImageUrl(), this.ad.getImageHash()), 5f, context);
            fullImageView.setImageBitmap(bitmap);
            fullImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fullImageView.setAlpha(0.15f);
            addView(fullImageView, AdLayoutParams.createFrameParams(-1, -1.0f));
        }

        // 2. Ana Konteyner
        ConstraintLayout container = new ConstraintLayout(context);
        // Every child that other views constrain against needs a generated id, because constraints
        // refer to ids, not to view objects.
        container.setId(View.generateViewId());
        // container fills the view and holds every control, including the corner buttons.
        addView(container, AdLayoutParams.createFrameParams(-1, -1.0f));

        ConstraintLayout topContainer = new ConstraintLayout(context);
        topContainer.setId(View.generateViewId());
        // Height 0 lets the vertical constraints set below decide this block's height, so the top
        // and bottom blocks share the screen.
        container.addView(topContainer, AdLayoutParams.createConstraintParams(-1, 0));

        // --- 3. İkon ---
        iconCard = new CardView(context);
        // titleView's topToBottom constraint names this id.
        iconCard.setId(View.generateViewId());
        iconCard.setRadius(AdUtils.dpToPx(12f));
        // The card is hidden when there is no icon URL, and it then has no child view.
        iconCard.setVisibility(TextUtils.isEmpty(this.ad.getIconUrl()) ? View.GONE : View.VISIBLE);
        // The 96dp size set here is overwritten in onMeasure for each orientation.
        topContainer.addView(iconCard, AdLayoutParams.createConstraintParamsWithMargins(96, 96, 16, 32, 16, 16));

        if (!TextUtils.isEmpty(this.ad.getIconUrl())) {
            // iconView is created only when there is an icon URL and stays unset otherwise.
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap iconBitmap = AdManager.loadBitmap(this.ad.getIconUrl(), this.ad.getIconHash());
            iconView.setImageBitmap(iconBitmap);
            // SRC_IN keeps only the icon's alpha and fills it with 0xFF222222, the same colour as
            // the title and description text.
            if (this.ad.isColoredIcon()) {
                // İkonu koyu gri renge boya
                iconView.setColorFilter(new PorterDuffColorFilter(0xFF222222, PorterDuff.Mode.SRC_IN));
            }
            // The icon, title, description and action button all report to the same clickListener.
            iconView.setOnClickListener(clickListener);
            iconCard.addView(iconView, AdLayoutParams.createFrameParams(-1, -1.0f));
            // Only views that are shown go into trackedViews, so an ad with no icon reports no
            // "icon" view.
            trackedViews.put("icon", iconView);
        }
        // --- Sonu İkon ---

        String title = TextUtils.isEmpty(this.ad.getBrand()) ? this.ad.getTitle() : this.ad.getBrand();
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setTextColor(0xFF222222);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setOnClickListener(clickListener);
        topContainer.addView(titleView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 16, 16, 16, 16));

        // A GONE view keeps its id and its place in the constraints set later; ConstraintLayout
        // treats it as a point, so the chain around it still resolves.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            trackedViews.put("title", titleView);
        }

        ConstraintLayout buttonsContainer = new ConstraintLayout(context);
        buttonsContainer.setId(View.generateViewId());
        // Zero height here as well, so this block's height comes from the chain it forms with
        // topContainer.
        container.addView(buttonsContainer, AdLayoutParams.createConstraintParams(-1, 0));

        descriptionView = new TextView(context);
        descriptionView.setId(View.generateViewId());
        descriptionView.setTypeface(Typeface.DEFAULT);
        // Same size and colour as the title, but not bold.
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        descriptionView.setTextColor(0xFF222222);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setText(this.ad.getMessage());
        descriptionView.setOnClickListener(clickListener);
        buttonsContainer.addView(descriptionView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 16, 16, 16, 16));

        if (TextUtils.isEmpty(this.ad.getMessage())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            trackedViews.put("description", descriptionView);
        }

        // Eylem butonu
        actionButton = new TextView(context);
        actionButton.setId(View.generateViewId());
        actionButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        actionButton.setTextColor(Color.WHITE);
        // A translucent light grey: alpha 100 of 255 on 0xFFCCCCCC, with its corner radius from
        // AdUtils.dpToPx(12f).
        actionButton.setBackground(ButtonDrawables.createButtonBackground(AdUtils.dpToPx(12f), ColorUtils.setAlphaComponent(0xFFCCCCCC, 100)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(AdUtils.dpToPx(16f), AdUtils.dpToPx(14f), AdUtils.dpToPx(16f), AdUtils.dpToPx(14f));
        actionButton.setSingleLine(true);
        actionButton.setText(this.ad.getActionButton());
        actionButton.setOnClickListener(clickListener);
        // Width 0 stretches the button between its start and end constraints instead of wrapping
        // its text.
        buttonsContainer.addView(actionButton, AdLayoutParams.createConstraintParamsWithMargins(0, -2, 16, 16, 16, 32));

        if (TextUtils.isEmpty(this.ad.getActionButton())) {
            actionButton.setVisibility(View.GONE);
        } else {
            trackedViews.put("action_button", actionButton);
        }

        closeButton = new FrameLayout(context);
        closeButton.setId(View.generateViewId());
        // Closing finishes the hosting activity through the delegate and does nothing while no
        // delegate is set.
        closeButton.setOnClickListener(this::onCloseClick);
        // The 44 square holds the 28 icon centred inside it, giving a touch area larger than the
        // icon.
        container.addView(closeButton, AdLayoutParams.createConstraintParams(44, 44));

        ImageView closeIconView = new ImageView(context);
        closeIconView.setImageResource(AdResources.drawable.ic_close);
        closeIconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        closeIconView.setBackground(ButtonDrawables.createCircleDrawable(28));
        closeButton.addView(closeIconView, AdLayoutParams.createCenteredFrameParams(28, 28));

        // Always added and always tracked, unlike the optional icon, title, description and action
        // button.
        adOptionView = new AdOptionView(context, this.ad);
        container.addView(adOptionView, AdLayoutParams.createConstraintParams(-2, -2));
        trackedViews.put("ad_option", adOptionView);

        // The two blocks are chained top to bottom: top block from parent top down to the button
        // block, button block from the top block down to parent bottom.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) topContainer.getLayoutParams();
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so this edge attaches to container itself.
        constraintLayoutParams.topToTop = 0;
        constraintLayoutParams.bottomToTop = buttonsContainer.getId();
        // The params object is changed in place; setLayoutParams hands it back so the view
        // requests a new layout with the change.
        topContainer.setLayoutParams(constraintLayoutParams);

        constraintLayoutParams = (ConstraintLayout.LayoutParams) buttonsContainer.getLayoutParams();
        constraintLayoutParams.topToBottom = topContainer.getId();
        constraintLayoutParams.bottomToBottom = 0;
        buttonsContainer.setLayoutParams(constraintLayoutParams);

        // --- 3. İkon (Devamı) ---
        constraintLayoutParams = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();
        constraintLayoutParams.topToTop = 0;
        constraintLayoutParams.bottomToTop = titleView.getId();
        // Start and end to parent centre the icon horizontally; the same pair centres the title,
        // description and button.
        constraintLayoutParams.startToStart = 0;
        constraintLayoutParams.endToEnd = 0;

        // The packed chain mode with bias 0.9 pushes the icon and title group toward the bottom of
        // the top block, next to the description.
        constraintLayoutParams.verticalChainStyle = 2;
        constraintLayoutParams.verticalBias = 0.9f;

        iconCard.setLayoutParams(constraintLayoutParams);

        constraintLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        constraintLayoutParams.topToBottom = iconCard.getId();
        constraintLayoutParams.bottomToBottom = 0;
        constraintLayoutParams.startToStart = 0;
        constraintLayoutParams.endToEnd = 0;
        titleView.setLayoutParams(constraintLayoutParams);
        // --- Sonu İkon Ayarı ---

        constraintLayoutParams = (ConstraintLayout.LayoutParams) descriptionView.getLayoutParams();
        // descriptionView heads the second chain, which runs from descriptionView over
        // actionButton inside buttonsContainer.
        constraintLayoutParams.topToTop = 0;
        constraintLayoutParams.bottomToTop = actionButton.getId();
        constraintLayoutParams.startToStart = 0;
        constraintLayoutParams.endToEnd = 0;

        // Bias 0.1 keeps the description and button group near the top of its block, mirroring the
        // 0.9 above.
        constraintLayoutParams.verticalChainStyle = 2;
        constraintLayoutParams.verticalBias = 0.1f;

        descriptionView.setLayoutParams(constraintLayoutParams);

        constraintLayoutParams = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
        // Completes the chain from descriptionView down to the bottom of buttonsContainer.
        constraintLayoutParams.topToBottom = descriptionView.getId();
        constraintLayoutParams.bottomToBottom = 0;
        constraintLayoutParams.startToStart = 0;
        constraintLayoutParams.endToEnd = 0;
        actionButton.setLayoutParams(constraintLayoutParams);

        constraintLayoutParams = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        constraintLayoutParams.topToTop = 0;
        // The ad option view is pinned to the top and left edges of the container, and the close
        // button to the top and right edges.
        constraintLayoutParams.leftToLeft = 0;
        adOptionView.setLayoutParams(constraintLayoutParams);

        constraintLayoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
        constraintLayoutParams.topToTop = 0;
        constraintLayoutParams.rightToRight = 0;
        closeButton.setLayoutParams(constraintLayoutParams);

        // A positive countdown shows the countdown icon over the close button's corner and hides
        // the close button; zero or less shows the close button at once.
        skipDelay = this.ad.getCountdownTime();
        if (skipDelay > 0) {
            // countdownDrawable and countdownIcon are created only here, so with a skipDelay of 0
            // or less both stay unset.
            countdownDrawable = new CountdownDrawable(context);
            countdownIcon = new ImageView(context);
            countdownIcon.setImageDrawable(countdownDrawable);
            // The empty listener consumes taps on the countdown icon so they do not reach the
            // views underneath it.
            countdownIcon.setOnClickListener(view -> {});
            // Size 28 with a margin of 8 on every side puts the icon's centre at 8 + 14 = 22 from
            // the top and right, the same as the centre of the 44 close button, so it sits where
            // the close icon will appear.
            container.addView(countdownIcon, AdLayoutParams.createConstraintParamsWithMargins(28, 28, 8, 8, 8, 8));

            constraintLayoutParams = (ConstraintLayout.LayoutParams) countdownIcon.getLayoutParams();
            constraintLayoutParams.topToTop = 0;
            constraintLayoutParams.rightToRight = 0;
            countdownIcon.setLayoutParams(constraintLayoutParams);

            // Geri sayım bitene kadar kapatma butonu gizli kalır
            closeButton.setVisibility(View.GONE);
        }

        // The starting orientation is read here because onConfigurationChanged only fires on later
        // changes.
        setOrientation(getResources().getConfiguration().orientation);
    }

    /**
     * delegate is cast to ActivityHolder without a check, so a delegate of any other type throws
     * ClassCastException on close.
     */
    public final void onCloseClick(View view) {
        if (delegate != null) {
            ((ActivityHolder) delegate).activity.finish();
        }
    }

    /**
     * Only stores the value; onMeasure applies it on the next measure pass.
     */
    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // super runs first, so the base class handles the change before the orientation is stored.
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Only the size of the width spec is read; its mode is not.
        int width = MeasureSpec.getSize(widthSpec);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();

        // Stays 0 in portrait, and that 0 is written as the button's max width below.
        int baseline = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the icon is a square one third of the width less 64dp; on a 1080px wide
            // screen at density 3 that is (1080 - 192) / 3 = 296px.
            params.width = params.height = (width - AdUtils.dpToPx(64f)) / 3;
        } else {
            params.width = params.height = AdUtils.dpToPx(96f);
            // In landscape the icon stays at 96dp and the action button gets a third of the width
            // as the value written below.
            baseline = width / 3;
        }
        ConstraintLayout.LayoutParams actionParams = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
        // Written in both orientations, so rotating back to portrait replaces the landscape cap
        // with 0; a 2400px-wide landscape measure gives a cap of 800.
        actionParams.matchConstraintMaxWidth = baseline;

        iconCard.setLayoutParams(params);
        actionButton.setLayoutParams(actionParams);

        params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Text views are capped at the width minus 32dp, the sum of their 16dp side margins.
        params.matchConstraintMaxWidth = width - AdUtils.dpToPx(32f);
        titleView.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) descriptionView.getLayoutParams();
        params.matchConstraintMaxWidth = width - AdUtils.dpToPx(32f);
        descriptionView.setLayoutParams(params);

        // super runs last, so this pass measures with the sizes and caps just set.
        super.onMeasure(widthSpec, heightSpec);
    }
}
