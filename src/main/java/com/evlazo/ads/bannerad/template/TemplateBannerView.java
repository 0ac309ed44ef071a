/*
 * Builds a banner layout in code: an optional image card on the left sized by the image's aspect
 * ratio, a column with brand, title and promotional text, and an ad option view at the top right.
 * Margins and text sizes grow linearly with banner height, then a loop shrinks font sizes pixel by
 * pixel until brand and promotional text each fit one line and the title fits the height left
 * over. Every non-empty piece is added to viewRegistry so the base class impression check sees it,
 * and text views and image share the base click handler. Constraints are wired after all views
 * exist, because they refer to sibling ids.
 */
package com.evlazo.ads.bannerad.template;

import android.graphics.Color;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;

public final class TemplateBannerView extends AbstractBannerView {
    public TemplateBannerView(Context context, BannerAd ad) {
        super(context, ad);
        setBackgroundColor(Color.WHITE);

        ConstraintLayout mainLayout = new ConstraintLayout(context);
        mainLayout.setId(View.generateViewId());
        addView(
                mainLayout,
                AdLayoutParams.createFrameParams(ad.getBannerWidth(), ad.getBannerHeight()));

        cardView = new CardView(context);
        cardView.setId(View.generateViewId());
        cardView.setRadius(0);
        // With no image URL the card is GONE, which ConstraintLayout treats as zero size, so the
        // text column starts at the left edge.
        cardView.setVisibility(TextUtils.isEmpty(ad.getImageUrl()) ? View.GONE : View.VISIBLE);
        mainLayout.addView(cardView, AdLayoutParams.createConstraintParams(0, 0));

        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            icon = new ImageView(context);
            icon.setId(View.generateViewId());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A cached bitmap is shown at once; otherwise the image is requested with a timeout
            // and delivered later through TemplateThreeIconCallback.
            Bitmap bitmap = AdManager.loadBitmap(ad.getImageUrl(), ad.getImageHash());
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            } else {
                AdManager.enqueueRequestWithTimeout(
                        ad.getImageUrl(), ad.getImageHash(), new TemplateThreeIconCallback(this, ad));
            }

            icon.setOnClickListener(clickHandler);
            cardView.addView(icon, AdLayoutParams.createFrameParams(-1, -1.0f));
            viewRegistry.put("icon", icon);
        }

        // 0 at a 50dp banner and 1 at 100dp; e.g. height 100 gives margins 12dp and 12dp and text
        // sizes 18sp and 16sp, height 75 gives factor 0.5, margins 9dp and 10dp, sizes 17sp and
        // 15sp.
        float heightScaleFactor = (ad.getBannerHeight() - 50) / (float) 50;

        // Calculate padding and margins in dp
        int verticalMarginDp = (int) (6f + (6f * heightScaleFactor)); // Base: 6dp
        int horizontalMarginDp = (int) (8f + (4f * heightScaleFactor)); // Base: 8dp

        // Calculate text sizes
        float brandTextSizeSp = 16f + (2f * heightScaleFactor); // Base: 16sp
        // Sizes are applied in pixels so the fit loop below can step them down one whole pixel at
        // a time.
        int brandTextSizePx = (int) (brandTextSizeSp * AdUtils.density);
        float textSizeSp = 14f + (2f * heightScaleFactor); // Base: 14sp
        int textSizePx = (int) (textSizeSp * AdUtils.density);

        ConstraintLayout textLayout = new ConstraintLayout(context);
        textLayout.setId(View.generateViewId());
        // The two horizontal margins sum to 24 for any height, e.g. 8 and 16 at height 50, which
        // the width budget below subtracts.
        mainLayout.addView(
                textLayout,
                AdLayoutParams.createConstraintParamsWithMargins(
                        0, 0, horizontalMarginDp, 0, 24 - horizontalMarginDp, 0));

        brandView = new TextView(context);
        brandView.setId(View.generateViewId());
        brandView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandTextSizePx);
        brandView.setTextColor(0xFF222222);
        brandView.setSingleLine(true);
        brandView.setText(ad.getBrand());
        brandView.setOnClickListener(clickHandler);

        textLayout.addView(
                brandView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, verticalMarginDp, 0, 0));

        // Hidden pieces are not registered, so they never count toward the impression.
        if (TextUtils.isEmpty(ad.getBrand())) {
            brandView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("brand", brandView);
        }

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        titleView.setTextColor(0xFF222222);
        titleView.setText(ad.getTitle());
        titleView.setOnClickListener(clickHandler);

        // The title takes the outer top margin only when no brand is above it and the outer bottom
        // margin only when no promotional text is below it, so the margins stay at the ends of the
        // column.
        textLayout.addView(
                titleView,
                AdLayoutParams.createConstraintParamsWithMargins(
                        -2,
                        -2,
                        0,
                        TextUtils.isEmpty(ad.getBrand()) ? verticalMarginDp : 0,
                        0,
                        TextUtils.isEmpty(ad.getPromotionalText()) ? verticalMarginDp : 0));

        if (TextUtils.isEmpty(ad.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("title", titleView);
        }

        promoTextView = new TextView(context);
        promoTextView.setId(View.generateViewId());
        promoTextView.setTypeface(Typeface.DEFAULT);
        promoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        promoTextView.setTextColor(0xFF2D87F7);
        promoTextView.setSingleLine(true);
        promoTextView.setText(ad.getPromotionalText());
        promoTextView.setOnClickListener(clickHandler);

        textLayout.addView(
                promoTextView,
                AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, 0, 0, verticalMarginDp));

        if (TextUtils.isEmpty(ad.getPromotionalText())) {
            promoTextView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("promotional_text", promoTextView);
        }

        // Calculate adaptive font sizes based on available space
        int availableTextHeightDp = ad.getBannerHeight() - 2 * verticalMarginDp;
        // Image width scaled to the banner height: a 600x300 image in a 50dp banner is 100dp wide,
        // leaving 320 - 100 - 24 = 196dp of text width on a 320dp banner.
        float iconWidthDp = TextUtils.isEmpty(ad.getImageUrl())
                ? 0f
                : (float) ad.getWidth() * ad.getBannerHeight() / ad.getHeight();
        // Start and end margins of the text layout add up to 24dp
        float availableTextWidthDp = ad.getBannerWidth() - iconWidthDp - 24f;
        int availableTextWidthPx = AdUtils.dpToPx(availableTextWidthDp);
        int availableTextHeightPx = AdUtils.dpToPx(availableTextHeightDp);

        // Reduce font sizes until brand and promotional text fit on one line and the title fits
        while (true) {
            int brandHeight = 0;
            int brandLines = 0;
            int promoHeight = 0;
            int promoLines = 0;

            // Measure brand text
            if (!TextUtils.isEmpty(ad.getBrand())) {
                TextPaint brandPaint = brandView.getPaint();
                StaticLayout brandLayout = new StaticLayout(
                        ad.getBrand(),
                        brandPaint,
                        availableTextWidthPx,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0f,
                        false);
                brandHeight = brandLayout.getHeight();
                brandLines = brandLayout.getLineCount();
            }

            // Measure promotional text
            if (!TextUtils.isEmpty(ad.getPromotionalText())) {
                TextPaint promoPaint = promoTextView.getPaint();
                StaticLayout promoLayout = new StaticLayout(
                        ad.getPromotionalText(),
                        promoPaint,
                        availableTextWidthPx,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0f,
                        false);
                promoHeight = promoLayout.getHeight();
                promoLines = promoLayout.getLineCount();
            }

            // Rule 1: Brand and promotional text should each fit on a single line
            if (brandLines > 1 || promoLines > 1) {
                brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandView.getTextSize() - 1);
                if (titleView.getTextSize() > brandView.getTextSize() || promoLines > 1) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() - 1);
                    promoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTextView.getTextSize() - 1);
                }
                continue;
            }

            // Rule 2: Title should be completely visible
            if (!TextUtils.isEmpty(ad.getTitle())) {
                // Margins are already excluded from availableTextHeightPx, so the title gets what
                // brand and promotional text leave.
                int remainingHeightPx = availableTextHeightPx - brandHeight - promoHeight;
                TextPaint titlePaint = titleView.getPaint();
                StaticLayout titleLayout = new StaticLayout(
                        ad.getTitle(),
                        titlePaint,
                        availableTextWidthPx,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0f,
                        false);

                // The title shrinks by 1px and is measured again; if it still overflows, brand and
                // promotional text also shrink to free height, and the loop runs again either way.
                if (titleLayout.getHeight() > remainingHeightPx) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() - 1);
                    titlePaint = titleView.getPaint();
                    titleLayout = new StaticLayout(
                            ad.getTitle(),
                            titlePaint,
                            availableTextWidthPx,
                            Layout.Alignment.ALIGN_NORMAL,
                            1.0f,
                            0f,
                            false);

                    if (titleLayout.getHeight() > remainingHeightPx) {
                        brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandView.getTextSize() - 1);
                        promoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTextView.getTextSize() - 1);
                    }
                    continue;
                }
            }

            // Reached only when brand and promotional text fit one line each and the title fits.
            break;
        }

        adOptionView = new AdOptionView(context, ad);
        mainLayout.addView(adOptionView, AdLayoutParams.createConstraintParams(-2, -2));
        // The ad option view also counts as a visible piece for impressions.
        viewRegistry.put("ad_option", adOptionView);

        ConstraintLayout.LayoutParams iconView = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        iconView.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        iconView.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        iconView.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        // Pinned to the parent's top and bottom, the card's width follows from the banner height
        // and the image's width:height ratio.
        iconView.dimensionRatio = ad.getWidth() + ":" + ad.getHeight();
        cardView.setLayoutParams(iconView);

        ConstraintLayout.LayoutParams textLayoutParams = (ConstraintLayout.LayoutParams) textLayout.getLayoutParams();
        textLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        textLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // Placed right of the card and stretched to the parent's right edge.
        textLayoutParams.leftToRight = cardView.getId();
        textLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        textLayout.setLayoutParams(textLayoutParams);

        ConstraintLayout.LayoutParams brand = (ConstraintLayout.LayoutParams) brandView.getLayoutParams();
        brand.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        brand.bottomToTop = titleView.getId();
        brand.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        // Brand heads a vertical chain of brand, title and promotional text; style 1 is
        // spread-inside, keeping brand at the top, promotional text at the bottom and the title
        // between.
        brand.verticalChainStyle = 1;
        brandView.setLayoutParams(brand);

        ConstraintLayout.LayoutParams title = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Title links to the brand above and the promotional text below to form the chain.
        title.topToBottom = brandView.getId();
        title.bottomToTop = promoTextView.getId();
        title.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        titleView.setLayoutParams(title);

        ConstraintLayout.LayoutParams promo = (ConstraintLayout.LayoutParams) promoTextView.getLayoutParams();
        promo.topToBottom = titleView.getId();
        promo.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        promo.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        promoTextView.setLayoutParams(promo);

        ConstraintLayout.LayoutParams optionView = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        // Ad option view sits in the top right corner, above the text column.
        optionView.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        optionView.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        adOptionView.setLayoutParams(optionView);
    }
}
