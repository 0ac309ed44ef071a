/*
 * Builds a fixed-size banner in code: an optional image card on the left, and beside it a column
 * holding a bold brand, the ad message in ctaView, and the bold action-button text in bodyView,
 * plus an ad-options view in the top-right corner. Margins and text sizes scale with banner
 * height. A loop then shrinks the text one pixel at a time until brand and action button each fit
 * on one line and the message fits between them. The icon, the non-empty texts and the ad-options
 * view go into viewRegistry under keys that BannerClickListener reports on a click. An image not
 * yet cached is set later by TemplateTwoIconCallback.
 */
package com.evlazo.ads.bannerad.template;

import android.util.TypedValue;
import android.graphics.Color;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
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

public final class TemplateTwoBannerView extends AbstractBannerView {
    public TemplateTwoBannerView(Context context, BannerAd ad) {
        super(context, ad);
        setBackgroundColor(Color.WHITE);
        ConstraintLayout layoutContainer = new ConstraintLayout(context);
        layoutContainer.setId(View.generateViewId());
        addView(layoutContainer, AdLayoutParams.createFrameParams(ad.getBannerWidth(), (float) ad.getBannerHeight()));
        cardView = new CardView(context);
        cardView.setId(View.generateViewId());
        cardView.setRadius(0.0f);
        // With no image URL the card is GONE. The text column, constrained to its right edge, then
        // starts at the container's left.
        cardView.setVisibility(TextUtils.isEmpty(ad.getImageUrl()) ? View.GONE : View.VISIBLE);
        layoutContainer.addView(cardView, AdLayoutParams.createConstraintParams(0, 0));
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            icon = new ImageView(context);
            icon.setId(View.generateViewId());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap cached = AdManager.loadBitmap(ad.getImageUrl(), ad.getImageHash());
            if (cached != null) {
                icon.setImageBitmap(cached);
            } else {
                // Until the download callback fires, the icon shows nothing.
                AdManager.enqueueRequestWithTimeout(ad.getImageUrl(), ad.getImageHash(), new TemplateTwoIconCallback(this, ad));
            }
            icon.setOnClickListener(clickHandler);
            cardView.addView(icon, AdLayoutParams.createFrameParams(-1, -1.0f));
            viewRegistry.put("icon", icon);
        }
        // Scale is 0 at a banner height of 50 and 1 at 100. That gives vertical and horizontal
        // margins of 6 and 8 at height 50, and 12 and 12 at height 100.
        float scale = (ad.getBannerHeight() - 50) / 50.0f;
        int verticalMargin = (int) (scale * 6.0f + 6.0f);
        int horizontalMargin = (int) (4.0f * scale + 8.0f);
        // The message starts at 14 units at scale 0 and 16 at scale 1, multiplied by density for
        // pixels.
        int ctaTextSize = (int) ((scale * 2.0f + 14.0f) * AdUtils.density);
        ConstraintLayout textContainer = new ConstraintLayout(context);
        textContainer.setId(View.generateViewId());
        // The horizontal margins always add up to 24, matching the 24 subtracted from
        // availableWidth.
        layoutContainer.addView(textContainer, AdLayoutParams.createConstraintParamsWithMargins(0, 0, horizontalMargin, 0, 24 - horizontalMargin, 0));
        brandView = new TextView(context);
        brandView.setId(View.generateViewId());
        brandView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Truncated to whole pixels before being stored as a float, and shared by brand and action
        // button: 16 at scale 0 and 18 at scale 1, times density.
        float headlineTextSize = (int) ((16.0f + scale * 2.0f) * AdUtils.density);
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headlineTextSize);
        brandView.setTextColor(-14540254);
        brandView.setSingleLine();
        brandView.setText(ad.getBrand());
        brandView.setOnClickListener(clickHandler);
        textContainer.addView(brandView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, verticalMargin, 0, 0));
        if (TextUtils.isEmpty(ad.getBrand())) {
            brandView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("brand", brandView);
        }
        ctaView = new TextView(context);
        ctaView.setId(View.generateViewId());
        ctaView.setTypeface(Typeface.DEFAULT);
        ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaTextSize);
        ctaView.setTextColor(-14540254);
        ctaView.setText(ad.getMessage());
        ctaView.setOnClickListener(clickHandler);
        // The message takes the top spacing when there is no brand and the bottom spacing when
        // there is no action button. That keeps the space at the column's edges when a neighbour
        // is GONE.
        textContainer.addView(ctaView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, TextUtils.isEmpty(ad.getBrand()) ? verticalMargin : 0, 0, TextUtils.isEmpty(ad.getActionButton()) ? verticalMargin : 0));
        if (TextUtils.isEmpty(ad.getMessage())) {
            ctaView.setVisibility(View.GONE);
        } else {
            // The message is registered as description and the action-button text as
            // action_button. The click listener reports these keys, not the field names.
            viewRegistry.put("description", ctaView);
        }
        bodyView = new TextView(context);
        bodyView.setId(View.generateViewId());
        bodyView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headlineTextSize);
        bodyView.setTextColor(-13793289);
        bodyView.setSingleLine();
        bodyView.setText(ad.getActionButton());
        bodyView.setOnClickListener(clickHandler);
        textContainer.addView(bodyView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, 0, 0, verticalMargin));
        if (TextUtils.isEmpty(ad.getActionButton())) {
            bodyView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("action_button", bodyView);
        }
        // Height left for the three texts: 100 - 24 = 76dp at height 100, converted to pixels.
        int availableHeight = AdUtils.dpToPx(ad.getBannerHeight() - (verticalMargin * 2));
        // Example: banner 320x100 with a 2:1 image gives 320 - 200 - 24 = 96dp; no image takes none.
        float imageWidth = TextUtils.isEmpty(ad.getImageUrl()) ? 0.0f : (float) (ad.getBannerHeight() * ad.getWidth()) / ad.getHeight();
        int availableWidth = AdUtils.dpToPx(ad.getBannerWidth() - imageWidth - 24.0f);
        // Shrink text until brand and action button are single lines and the description fits between them
        while (true) {
            // Empty brand or action-button text counts as zero height and zero lines, leaving its
            // share to the message.
            int brandHeight = 0;
            int brandLines = 0;
            if (!TextUtils.isEmpty(ad.getBrand())) {
                TextPaint brandPaint = brandView.getPaint();
                StaticLayout brandLayout = new StaticLayout(ad.getBrand(), brandPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                brandHeight = brandLayout.getHeight();
                brandLines = brandLayout.getLineCount();
            }
            int bodyHeight = 0;
            int bodyLines = 0;
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                TextPaint bodyPaint = bodyView.getPaint();
                StaticLayout bodyLayout = new StaticLayout(ad.getActionButton(), bodyPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                bodyHeight = bodyLayout.getHeight();
                bodyLines = bodyLayout.getLineCount();
            }
            // Both single-line texts must measure one line at availableWidth before the message is
            // fitted at all.
            if (brandLines <= 1 && bodyLines <= 1) {
                if (!TextUtils.isEmpty(ad.getMessage())) {
                    // The message gets what remains after the brand and the action button.
                    int remainingCtaHeight = availableHeight - brandHeight - bodyHeight;
                    TextPaint ctaPaint = ctaView.getPaint();
                    StaticLayout ctaLayout = new StaticLayout(ad.getMessage(), ctaPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    // An overflowing message loses one pixel. If it still overflows, the brand and
                    // action button each lose one pixel as well, and the loop measures again.
                    if (ctaLayout.getHeight() > remainingCtaHeight) {
                        ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaView.getTextSize() - 1.0f);
                        ctaPaint = ctaView.getPaint();
                        ctaLayout = new StaticLayout(ad.getMessage(), ctaPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                        if (ctaLayout.getHeight() > remainingCtaHeight) {
                            brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandView.getTextSize() - 1.0f);
                            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyView.getTextSize() - 1.0f);
                        }
                        continue;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } else {
                // Wrapping in either single-line text shrinks both together. The message follows
                // only while it is larger than the brand. Example: 18, 18 and 16 become 17, 17 and
                // 16, and the message first drops when the brand reaches 15.
                brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandView.getTextSize() - 1.0f);
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyView.getTextSize() - 1.0f);
                if (ctaView.getTextSize() > brandView.getTextSize()) {
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctaView.getTextSize() - 1.0f);
                }
            }
        }
        // Added after sizing, pinned to the container's top-right corner, and always registered as
        // ad_option.
        adOptionView = new AdOptionView(context, ad);
        layoutContainer.addView(adOptionView, AdLayoutParams.createConstraintParams(-2, -2));
        viewRegistry.put("ad_option", adOptionView);
        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        cardParams.topToTop = 0;
        cardParams.bottomToBottom = 0;
        cardParams.leftToLeft = 0;
        // The card height spans the container and its width follows the image ratio, which is the
        // width the sizing loop subtracted.
        cardParams.dimensionRatio = ad.getWidth() + ":" + ad.getHeight();
        cardView.setLayoutParams(cardParams);
        ConstraintLayout.LayoutParams textContainerParams = (ConstraintLayout.LayoutParams) textContainer.getLayoutParams();
        textContainerParams.topToTop = 0;
        textContainerParams.bottomToBottom = 0;
        textContainerParams.leftToRight = cardView.getId();
        textContainerParams.rightToRight = 0;
        textContainer.setLayoutParams(textContainerParams);
        ConstraintLayout.LayoutParams brandParams = (ConstraintLayout.LayoutParams) brandView.getLayoutParams();
        brandParams.topToTop = 0;
        brandParams.bottomToTop = ctaView.getId();
        brandParams.leftToLeft = 0;
        // Brand, message and action button form a chain. Style 1 is spread-inside, so the end
        // views sit at the column's top and bottom and the message sits in the space between them.
        brandParams.verticalChainStyle = 1;
        brandView.setLayoutParams(brandParams);
        ConstraintLayout.LayoutParams ctaParams = (ConstraintLayout.LayoutParams) ctaView.getLayoutParams();
        ctaParams.topToBottom = brandView.getId();
        ctaParams.bottomToTop = bodyView.getId();
        ctaParams.leftToLeft = 0;
        ctaView.setLayoutParams(ctaParams);
        ConstraintLayout.LayoutParams bodyParams = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
        bodyParams.topToBottom = ctaView.getId();
        bodyParams.bottomToBottom = 0;
        // The action-button text aligns to the column's right edge, while the other texts align
        // left.
        bodyParams.rightToRight = 0;
        bodyView.setLayoutParams(bodyParams);
        ConstraintLayout.LayoutParams adOptionParams = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        adOptionParams.topToTop = 0;
        adOptionParams.rightToRight = 0;
        adOptionView.setLayoutParams(adOptionParams);
    }
}
