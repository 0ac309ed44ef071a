/*
 * Builds a fixed-size banner in code: an optional image card on the left, and beside it a column
 * with a bold single-line brand above a title, plus an ad-options view in the top-right corner.
 * Margins and text sizes grow with banner height. A loop then shrinks the brand and title one
 * pixel at a time until both fit the area beside the image. The icon, the non-empty texts and the
 * ad-options view go into viewRegistry, which BannerClickListener searches to name the tapped
 * view. An image not yet cached is fetched and set later by TemplateOneIconCallback.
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

public final class TemplateOneBannerView extends AbstractBannerView {
    public TemplateOneBannerView(Context context, BannerAd ad) {
        super(context, ad);
        setBackgroundColor(Color.WHITE);
        ConstraintLayout layoutContainer = new ConstraintLayout(context);
        layoutContainer.setId(View.generateViewId());
        // The container takes the banner's own width and height, and every other view hangs off it
        // through constraints set at the end.
        addView(layoutContainer, AdLayoutParams.createFrameParams(ad.getBannerWidth(), (float) ad.getBannerHeight()));

        cardView = new CardView(context);
        cardView.setId(View.generateViewId());
        cardView.setRadius(0.0f);
        // With no image URL the card is GONE. The text column, constrained to the card's right
        // edge, then starts at the container's left.
        cardView.setVisibility(TextUtils.isEmpty(ad.getImageUrl()) ? View.GONE : View.VISIBLE);
        layoutContainer.addView(cardView, AdLayoutParams.createConstraintParams(0, 0));

        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            icon = new ImageView(context);
            icon.setId(View.generateViewId());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A cached bitmap is shown at once; otherwise the download callback sets it when the
            // file arrives, and until then the icon is blank.
            Bitmap cached = AdManager.loadBitmap(ad.getImageUrl(), ad.getImageHash());
            if (cached != null) {
                icon.setImageBitmap(cached);
            } else {
                AdManager.enqueueRequestWithTimeout(ad.getImageUrl(), ad.getImageHash(), new TemplateOneIconCallback(this, ad));
            }
            icon.setOnClickListener(clickHandler);
            cardView.addView(icon, AdLayoutParams.createFrameParams(-1, -1.0f));
            viewRegistry.put("icon", icon);
        }

        // Scale is 0 at a banner height of 50 and 1 at 100. That gives vertical and horizontal
        // margins of 6 and 8 at height 50, and 12 and 12 at height 100.
        float scale = (ad.getBannerHeight() - 50) / 50.0f;
        int verticalMargin = (int) (scale * 6.0f + 6.0f);
        int horizontalMargin = (int) (8.0f + 4.0f * scale);

        ConstraintLayout textContainer = new ConstraintLayout(context);
        textContainer.setId(View.generateViewId());
        // The two horizontal margins add up to 24 (8 and 16 at height 50), the same 24 subtracted
        // when availableWidth is computed below.
        layoutContainer.addView(textContainer, AdLayoutParams.createConstraintParamsWithMargins(0, 0, horizontalMargin, 0, 24 - horizontalMargin, 0));

        brandView = new TextView(context);
        brandView.setId(View.generateViewId());
        brandView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // Brand text starts at 16 units at scale 0 and 20 at scale 1, multiplied by density to get
        // pixels.
        brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4.0f * scale + 16.0f) * AdUtils.density));
        brandView.setTextColor(-14540254);
        brandView.setSingleLine();
        brandView.setText(ad.getBrand());
        brandView.setOnClickListener(clickHandler);
        textContainer.addView(brandView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, verticalMargin, 0, 0));

        // An empty brand is hidden and left out of the registry, so it can never be reported as a
        // click target.
        if (TextUtils.isEmpty(ad.getBrand())) {
            brandView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("brand", brandView);
        }

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(Typeface.DEFAULT);
        // The title starts at 14 units at scale 0 and 16 at scale 1, smaller than the brand at
        // every height.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((scale * 2.0f + 14.0f) * AdUtils.density));
        titleView.setTextColor(-14540254);
        titleView.setText(ad.getTitle());
        titleView.setOnClickListener(clickHandler);
        textContainer.addView(titleView, AdLayoutParams.createConstraintParamsWithMargins(-2, -2, 0, 0, 0, verticalMargin));

        if (TextUtils.isEmpty(ad.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            viewRegistry.put("title", titleView);
        }

        // Width is the banner width minus the image width implied by the image aspect ratio at
        // full banner height (none when there is no image), minus 24. Example: banner 320x100
        // with a 1:1 image gives 320 - 100 - 24 = 196dp.
        int availableHeight = AdUtils.dpToPx(ad.getBannerHeight() - (verticalMargin * 2));
        float imageWidth = TextUtils.isEmpty(ad.getImageUrl()) ? 0.0f : (float) (ad.getBannerHeight() * ad.getWidth()) / ad.getHeight();
        int availableWidth = AdUtils.dpToPx(ad.getBannerWidth() - imageWidth - 24.0f);

        // Shrink text until the brand fits on one line and the title fits the remaining height
        while (true) {
            // The brand counts as zero height and zero lines when empty, so the title may then use
            // the whole availableHeight.
            int brandHeight = 0;
            int brandLines = 0;
            if (!TextUtils.isEmpty(ad.getBrand())) {
                TextPaint paint = brandView.getPaint();
                // StaticLayout wraps at availableWidth even though the view itself is single-line.
                // A line count above one therefore means the brand would be cut off.
                StaticLayout layout = new StaticLayout(ad.getBrand(), paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                brandHeight = layout.getHeight();
                brandLines = layout.getLineCount();
            }

            if (brandLines <= 1) {
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    int remainingHeight = availableHeight - brandHeight;
                    TextPaint paint = titleView.getPaint();
                    StaticLayout layout = new StaticLayout(ad.getTitle(), paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                    // If the title overflows the height left under the brand, it loses one pixel.
                    // If it still overflows after that, the brand loses one pixel too, and the
                    // loop measures again.
                    if (layout.getHeight() > remainingHeight) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() - 1.0f);
                        paint = titleView.getPaint();
                        if (new StaticLayout(ad.getTitle(), paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getHeight() > remainingHeight) {
                            brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandView.getTextSize() - 1.0f);
                        }
                        continue;
                    }
                }
                break;
            } else {
                // A wrapping brand shrinks by a pixel, and the title follows only while it is
                // larger. Example: brand 20 and title 16 give brand 19 and title 16; only once the
                // brand is at 15 does the title drop to 15.
                brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, brandView.getTextSize() - 1.0f);
                if (titleView.getTextSize() > brandView.getTextSize()) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() - 1.0f);
                }
            }
        }

        // The ad-options view is added after the text sizing, over the container's top-right
        // corner, and is always registered as ad_option.
        adOptionView = new AdOptionView(context, ad);
        layoutContainer.addView(adOptionView, AdLayoutParams.createConstraintParams(-2, -2));
        viewRegistry.put("ad_option", adOptionView);

        ConstraintLayout.LayoutParams cardLayoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        cardLayoutParams.topToTop = 0;
        cardLayoutParams.bottomToBottom = 0;
        cardLayoutParams.leftToLeft = 0;
        // The card's height is pinned top to bottom and its width follows the image ratio. That is
        // the same width the sizing loop took from ad.getWidth() and ad.getHeight().
        cardLayoutParams.dimensionRatio = ad.getWidth() + ":" + ad.getHeight();
        cardView.setLayoutParams(cardLayoutParams);

        ConstraintLayout.LayoutParams textContainerLayoutParams = (ConstraintLayout.LayoutParams) textContainer.getLayoutParams();
        textContainerLayoutParams.topToTop = 0;
        textContainerLayoutParams.bottomToBottom = 0;
        textContainerLayoutParams.leftToRight = cardView.getId();
        textContainerLayoutParams.rightToRight = 0;
        textContainer.setLayoutParams(textContainerLayoutParams);

        ConstraintLayout.LayoutParams brandLayoutParams = (ConstraintLayout.LayoutParams) brandView.getLayoutParams();
        brandLayoutParams.topToTop = 0;
        // Brand and title constrain to each other between the column's top and bottom, forming a
        // vertical chain.
        brandLayoutParams.bottomToTop = titleView.getId();
        brandLayoutParams.leftToLeft = 0;
        brandView.setLayoutParams(brandLayoutParams);

        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.topToBottom = brandView.getId();
        titleLayoutParams.bottomToBottom = 0;
        titleLayoutParams.leftToLeft = 0;
        titleView.setLayoutParams(titleLayoutParams);

        ConstraintLayout.LayoutParams optionLayoutParams = (ConstraintLayout.LayoutParams) adOptionView.getLayoutParams();
        optionLayoutParams.topToTop = 0;
        optionLayoutParams.rightToRight = 0;
        adOptionView.setLayoutParams(optionLayoutParams);
    }
}
