/*
 * Builds a full-screen view for one EvlaZo native ad. A NativeAdView holds the media area, two
 * side tap zones, a top title strip, a bottom body card and a close button. setNativeAdItem stores
 * the holder and calls bindAd, which first lets each inner layout set visibility and placeholders,
 * then registers their views with the SDK through NativeAdBinder. Taps on the side zones go to the
 * AdListener as left (false) or right (true). The close button reports the ad as hidden to
 * AdDialogManager2, and updateMedia sets the display time that getAdDuration returns.
 */
package ads2;

import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlazo.ads.nativeads.MediaView;
import com.evlazo.ads.nativeads.NativeAdView;
import com.evlazo.ads.nativeads.nativead.NativeAd;
import com.evlazo.ads.nativeads.nativead.NativeAdBinder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.ZenmelorPackages.Ad.FullScreenAd.AdViewBase;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.Components.AnimationInterpolators;

public class NativeAdLayout extends AdViewBase {

    /**
     * Set through setNativeAdItem; bindAd and the close button do nothing while it is null.
     */
    private NativeAdHolder nativeAdItem;

    private NativeAdView adView;
    private AdMediaLayout mediaLayout;
    private AdTitleLayout titleLayout;
    private AdBodyCard bodyCard;
    private FrameLayout leftTouchArea;
    private FrameLayout rightTouchArea;
    private ImageView closeButton;

    private AdListener listener;
    /**
     * Display time in milliseconds, written by AdMediaLayout.updateMedia when an ad is bound. It
     * stays 0 until then.
     */
    private long adDuration;

    public NativeAdLayout(Context context) {
        super(context);

        // Clears the skip-draw flag so this view's own drawing runs even though it is a container.
        setWillNotDraw(false);
        Theme.createDialogsResources(context);
        setBackgroundColor(Color.BLACK);

        adView = new NativeAdView(context);
        addView(adView, LayoutHelper.createFrame(-1, -1));

        mediaLayout = new AdMediaLayout(context);
        // Added first, so it is drawn underneath the tap zones, title, card and close button added
        // after it.
        adView.addView(mediaLayout, LayoutHelper.createFrame(-1, -1));

        leftTouchArea = new FrameLayout(context);
        // The tap zones start with zero width; onMeasure sizes them. Their top and bottom margins
        // of 45 and 88 keep them off the title strip and the body card, so taps there reach those
        // views.
        adView.addView(leftTouchArea, LayoutHelper.createFrameWithMargins(0, -1, Gravity.LEFT | Gravity.TOP, 0, 45, 0, 88));
        leftTouchArea.setOnClickListener(e -> {
            notifyLeftClick(e);
        });

        rightTouchArea = new FrameLayout(context);
        adView.addView(rightTouchArea, LayoutHelper.createFrameWithMargins(0, -1, Gravity.RIGHT | Gravity.TOP, 0, 45, 0, 88));
        rightTouchArea.setOnClickListener(e -> {
            notifyRightClick(e);
        });

        titleLayout = new AdTitleLayout(context);
        // The right margin of 110 keeps the title strip clear of the close button in the top right
        // corner.
        adView.addView(titleLayout, LayoutHelper.createFrameWithMargins(-1, -2, Gravity.LEFT | Gravity.TOP, 0, 7, 110, 4));

        bodyCard = new AdBodyCard(context);
        adView.addView(bodyCard, LayoutHelper.createFrameWithMargins(-1, -2, Gravity.BOTTOM, 8, 4, 8, 14));

        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.miniplayer_close);
        closeButton.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
        closeButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), 0xff888888));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(e -> {
            onCloseClicked(e);
        });
        // Added last, so it is drawn over the tap zones and receives touches in its own area
        // first.
        adView.addView(closeButton, LayoutHelper.createFrameWithMargins(24, 24, Gravity.RIGHT | Gravity.TOP, 8, 11, 8, 0));
    }

    private void notifyLeftClick(View v) {
        if (listener != null) {
            listener.onTap(false);
        }
    }

    private void notifyRightClick(View v) {
        if (listener != null) {
            listener.onTap(true);
        }
    }

    /**
     * Reports the ad's model as no longer visible. Nothing happens if no ad was set.
     */
    private void onCloseClicked(View v) {
        if (nativeAdItem != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(nativeAdItem.getModel(), false);
        }
    }

    /**
     * Any exception is recorded to Crashlytics and not rethrown, so a failure part way through
     * leaves the view partly bound.
     */
    public void bindAd() {
        try {

            if (nativeAdItem == null || adView == null || nativeAdItem.getNativeAd() == null) {
                return;
            }

            NativeAd ad = nativeAdItem.getNativeAd();

            if (nativeAdItem.getModel().isShowCloseIcon()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }

            // The inner layouts run before the SDK binding so that visibility, aspect ratios and
            // placeholders are already set when the views are handed over.
            mediaLayout.updateMedia(ad, adView);

            titleLayout.bindTitleAndIcon(ad);

            bodyCard.bindAd(ad, adView);

            // The top title view is registered as the brand view, and the card's headline as the
            // title view. The text for these views is not set anywhere in this class.
            ad.bindNativeAd(new NativeAdBinder.Builder(adView)
                    .setIconView(bodyCard.getIconImageView())
                    .setImageView(mediaLayout.getImageView())
                    .setMediaView(mediaLayout.getMediaView())
                    .setTitleView(bodyCard.getHeadlineTextView())
                    .setDescriptionView(bodyCard.getBodyTextView())
                    .setCallToActionView(bodyCard.getCallToActionView())
                    .setBrandView(titleLayout.getTitleView())
                    .build());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public long getAdDuration() {
        return adDuration;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are written to the layout params before super.onMeasure so they take effect in
        // this same pass. For example, a width of 1080 px gives each zone (int)(1080 * 0.15) = 162
        // px, and the middle 756 px are left to the views beneath.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Each side tap area covers 15% of the width
        ((FrameLayout.LayoutParams) leftTouchArea.getLayoutParams()).width = (int) (width * 0.15);
        ((FrameLayout.LayoutParams) rightTouchArea.getLayoutParams()).width = (int) (width * 0.15);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setNativeAdItem(NativeAdHolder nativeAdItem) {
        this.nativeAdItem = nativeAdItem;

        bindAd();
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Top strip with a 32 dp round icon, a one-line title at left 54, and two subtitle views
     * stacked at the same spot 18 below it. The two subtitles let the text crossfade when it
     * changes.
     */
    public class AdTitleLayout extends FrameLayout {

        public TextView titleView;
        public RoundedImageView iconView;
        private ValueAnimator fadeAnimator;
        private AvatarDrawable placeholderDrawable = new AvatarDrawable();

        /**
         * Index 0 holds the current text. Index 1 holds the outgoing text only during an animated
         * change.
         */
        private TextView[] subtitleViews = new TextView[2];

        public AdTitleLayout(Context context) {
            super(context);

            iconView = new RoundedImageView(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    if (placeholderDrawable.getVisible()) {
                        AndroidUtilities.rectTmp.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    }
                    super.onDraw(canvas);
                }
            };
            iconView.setRoundRadius(AndroidUtilities.dp(16));
            addView(iconView, LayoutHelper.createFrameWithMargins(32, 32, 0, 12, 2, 0, 0));

            setClipChildren(false);

            titleView = new TextView(context);
            titleView.setTextSize(14);
            titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            titleView.setMaxLines(1);
            NotificationCenter.listenEmojiLoading(titleView);
            addView(titleView, LayoutHelper.createFrameWithMargins(-2, -2, 0, 54, 0, 0, 0));

            for (int i = 0; i < 2; i++) {
                subtitleViews[i] = new TextView(context);
                subtitleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                subtitleViews[i].setTypeface(AndroidUtilities.getTypeface());
                subtitleViews[i].setMaxLines(1);
                subtitleViews[i].setSingleLine(true);
                subtitleViews[i].setEllipsize(TextUtils.TruncateAt.END);
                subtitleViews[i].setTextColor(0xffffffff);
                addView(subtitleViews[i], LayoutHelper.createFrameWithMargins(-2, -2, 0, 54, 18, 0, 0));
            }

            titleView.setTextColor(0xffffffff);
        }

        /**
         * The value runs from 0 to 1. Subtitle 0 fades in while sliding from -4 dp to 0, and
         * subtitle 1 fades out while sliding from 0 to +4 dp. At f = 0.5, both views are half
         * transparent, at -2 dp and +2 dp.
         */
        private void onFadeUpdate(ValueAnimator animation) {
            float f = (float) animation.getAnimatedValue();
            subtitleViews[0].setAlpha(f);
            subtitleViews[0].setTranslationY(-AndroidUtilities.dp(4) * (1f - f));
            subtitleViews[1].setAlpha(1f - f);
            subtitleViews[1].setTranslationY(AndroidUtilities.dp(4) * f);
        }

        /**
         * The title's visibility follows whether the ad has a brand, but its text is not set here.
         * The subtitle is always the localized "Advertise" label, set without animation.
         */
        public void bindTitleAndIcon(NativeAd ad) {
            if (ad == null) {
                return;
            }
            if (!TextUtils.isEmpty(ad.getBrand())) {
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
            setSubtitle(LocaleController.getString(R.string.Advertise));

            // A throwaway user with the ad title as first name, an empty last name and id 0 gives
            // the avatar drawable something to render as the placeholder icon.
            TLRPC.User adText = new TLRPC.TL_user();
            adText.first_name = ad.getTitle();
            adText.last_name = "";
            adText.id = 0;

            placeholderDrawable.setInfo(adText);

            // The ad's bitmap wins; the placeholder avatar is shown only when the ad has no icon.
            if (ad.getIcon() != null) {
                iconView.setImageBitmap(ad.getIcon());
            } else {
                iconView.setImageDrawable(placeholderDrawable);
            }
        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // When disabled, no touch reaches the children and the event is reported as not
            // handled.
            if (!isEnabled()) {
                return false;
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Cancelling a running fade first fires its end listener, which settles both views before
         * the new change starts.
         */
        public void setSubtitleText(CharSequence text, boolean animated) {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
            if (animated) {
                // The old text moves to view 1, which starts fully shown. The new text goes to
                // view 0, which starts transparent and 4 dp up. onFadeUpdate then moves both views
                // over 340 ms.
                subtitleViews[1].setText(subtitleViews[0].getText());
                subtitleViews[1].setVisibility(View.VISIBLE);
                subtitleViews[1].setAlpha(1f);
                subtitleViews[1].setTranslationY(0);
                subtitleViews[0].setText(text);
                subtitleViews[0].setVisibility(View.VISIBLE);
                subtitleViews[0].setAlpha(0);
                subtitleViews[0].setTranslationY(-AndroidUtilities.dp(4));
                fadeAnimator = ValueAnimator.ofFloat(0, 1f);
                fadeAnimator.addUpdateListener(this::onFadeUpdate);
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        subtitleViews[1].setVisibility(View.GONE);
                        subtitleViews[0].setAlpha(1f);
                        subtitleViews[0].setTranslationY(0f);
                    }
                });
                fadeAnimator.setInterpolator(AnimationInterpolators.DEFAULT);
                fadeAnimator.setDuration(340);
                fadeAnimator.start();
            } else {
                subtitleViews[0].setVisibility(View.VISIBLE);
                subtitleViews[0].setAlpha(1f);
                subtitleViews[0].setText(text);
                subtitleViews[1].setVisibility(View.GONE);
                subtitleViews[1].setAlpha(0f);
            }
        }

        public TextView getTitleView() {
            return titleView;
        }


        public void setSubtitle(CharSequence text) {
            setSubtitleText(text, false);
        }
    }

    /**
     * Media area holding an image view and an SDK MediaView. Both are sized by constraints, and
     * only one is visible for a given ad.
     */
    public class AdMediaLayout extends ConstraintLayout {

        private ImageView imageView;
        private MediaView mediaView;

        public AdMediaLayout(Context context) {
            super(context);

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, LayoutHelper.createConstraint(0, 0));

            mediaView = new MediaView(context);
            addView(mediaView, LayoutHelper.createConstraint(0, 0));
        }

        /**
         * Does nothing for a null ad or view. Otherwise it sets the parent's adDuration and shows
         * the media view for ads with media content, or the image view for the rest.
         */
        public void updateMedia(NativeAd nativeAd, NativeAdView adView) {
            if (nativeAd == null || adView == null) {
                return;
            }

            // Show the ad for at least 10 seconds, or the media length plus 2 seconds
            NativeAdLayout.this.adDuration = Math.max(10_000L, nativeAd.getMediaDuration() + 2_000L);

            if (nativeAd.hasMediaContent()) {

                mediaView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);

                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                // A ratio string such as "1920:1080", together with constraints on all four sides,
                // makes the view keep the media's shape and sit centered in the area.
                lp.dimensionRatio = nativeAd.getMediaWidth() + ":" + nativeAd.getMediaHeight();
                lp.topToTop = 0;
                lp.bottomToBottom = 0;
                lp.leftToLeft = 0;
                lp.rightToRight = 0;
                mediaView.setLayoutParams(lp);
            } else {
                imageView.setVisibility(VISIBLE);
                mediaView.setVisibility(GONE);

                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                lp.dimensionRatio = nativeAd.getMediaWidth() + ":" + nativeAd.getMediaHeight();
                lp.topToTop = 0;
                lp.bottomToBottom = 0;
                lp.leftToLeft = 0;
                lp.rightToRight = 0;
                imageView.setLayoutParams(lp);
            }
        }

        public ImageView getImageView() {
            return imageView;
        }

        public MediaView getMediaView() {
            return mediaView;
        }
    }

    /**
     * Bottom card laid out as one horizontal row: a 54 dp icon slot, a weighted middle column with
     * headline and body, and a call-to-action button. A sponsored badge is pinned to the top right
     * over the row.
     */
    public class AdBodyCard extends CardView {

        private RoundedImageView mediaIcon;
        /**
         * Holds two stacked views, the placeholder avatar and the icon image that goes to the SDK.
         * bindAd shows exactly one of them.
         */
        private CardView iconCard;
        private ImageView iconImage;

        private TextView headlineView;
        private TextView bodyView;
        private TextView callToActionView;

        private ImageView adChoicesImage;

        private AvatarDrawable placeholderDrawable = new AvatarDrawable();

        public AdBodyCard(Context context) {
            super(context);

            setRadius(AndroidUtilities.dp(8));
            setCardBackgroundColor(Theme.getColor(Theme.key_adCardBackground));

            LinearLayout mediaLayout = new LinearLayout(context);
            mediaLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(mediaLayout, LayoutHelper.createFrame(-1, -2));

            iconCard = new CardView(context);
            iconCard.setCardElevation(0);
            iconCard.setRadius(AndroidUtilities.dp(8));

            mediaLayout.addView(iconCard, LayoutHelper.createLinear(54, 54, 0.0f, Gravity.CENTER, 8, 8, 8, 8));

            mediaIcon = new RoundedImageView(context);
            iconCard.addView(mediaIcon, LayoutHelper.createFrame(-1, -1));

            iconImage = new ImageView(context);
            iconCard.addView(iconImage, LayoutHelper.createFrame(-1, -1));

            LinearLayout middleLayout = new LinearLayout(context);
            middleLayout.setOrientation(LinearLayout.VERTICAL);
            mediaLayout.addView(middleLayout, LayoutHelper.createLinear(0, -1, 1f));

            headlineView = new TextView(context);
            headlineView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            headlineView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            headlineView.setTextColor(Theme.getColor(Theme.key_adHeadlineText));
            headlineView.setEllipsize(TextUtils.TruncateAt.END);
            headlineView.setLines(1);
            headlineView.setMaxLines(1);
            headlineView.setSingleLine(true);
            // The headline and the body both have zero height and weight 1, so they split the
            // column's height equally. When one is gone, the other takes all of it.
            middleLayout.addView(headlineView, LayoutHelper.createLinear(-2, 0, 1.0f, Gravity.LEFT, 0, 8, 0, 0));

            bodyView = new TextView(context);
            bodyView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            bodyView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            bodyView.setTextColor(Theme.getColor(Theme.key_adBodyText));
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setLines(1);
            bodyView.setMaxLines(1);
            bodyView.setSingleLine(true);
            middleLayout.addView(bodyView, LayoutHelper.createLinear(-2, 0, 1.0f, Gravity.LEFT, 0, 0, 0, 8));

            callToActionView = new TextView(context);
            callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            callToActionView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            callToActionView.setTextColor(Theme.getColor(Theme.key_adButtonText));
            callToActionView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(4), AndroidUtilities.dp(12), AndroidUtilities.dp(4));
            callToActionView.setLines(1);
            callToActionView.setMaxLines(1);
            callToActionView.setSingleLine(true);
            callToActionView.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6), Theme.getColor(Theme.key_adButtonBackground), Theme.getColor(Theme.key_adButtonPressed)));
            mediaLayout.addView(callToActionView, LayoutHelper.createLinear(-2, -2, 0.0f, Gravity.CENTER, 8, 8, 8, 8));

            adChoicesImage = new ImageView(context);
            adChoicesImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            adChoicesImage.setImageDrawable(Theme.sponsoredDrawable);
            // Uses the pixel variant of the frame helper, so the width and margins are converted
            // from dp here: a 14 dp wide badge inset 2 dp from the top and right.
            addView(adChoicesImage, LayoutHelper.createFramePx(AndroidUtilities.dp(14), -2, Gravity.RIGHT | Gravity.TOP, 0, AndroidUtilities.dp(2f), AndroidUtilities.dp(2f), 0));

        }

        /**
         * Sets only visibility and the placeholder icon. The headline, body and button text are
         * left for the SDK binder, since these views are registered with it in
         * NativeAdLayout.bindAd.
         */
        public void bindAd(NativeAd nativeAd, NativeAdView adView) {
            if (nativeAd == null || adView == null) {
                return;
            }

            try {
                if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                    headlineView.setVisibility(View.VISIBLE);
                } else {
                    headlineView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    bodyView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                    callToActionView.setVisibility(View.VISIBLE);
                } else {
                    callToActionView.setVisibility(View.GONE);
                }

                TLRPC.User adText = new TLRPC.TL_user();
                adText.first_name = nativeAd.getTitle();
                adText.last_name = "";
                adText.id = 0;

                placeholderDrawable.setInfo(adText);

                mediaIcon.setImageDrawable(placeholderDrawable);

                // If hasIcon throws, the placeholder avatar is shown instead of the icon image.
                try {
                    if (!nativeAd.hasIcon()) {
                        iconImage.setVisibility(View.GONE);
                        mediaIcon.setVisibility(View.VISIBLE);
                    } else {
                        iconImage.setVisibility(View.VISIBLE);
                        mediaIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    iconImage.setVisibility(View.GONE);
                    mediaIcon.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any other failure is recorded to Crashlytics, and binding goes on with whatever
                // state was reached.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        public TextView getBodyTextView() {
            return bodyView;
        }

        public TextView getCallToActionView() {
            return callToActionView;
        }

        public TextView getHeadlineTextView() {
            return headlineView;
        }

        public ImageView getIconImageView() {
            return iconImage;
        }
    }
}
