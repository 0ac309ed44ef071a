/*
 * Renders a native ad as a rounded card with an icon, a one-line title with a sponsored arrow, a
 * description, an optional call-to-action button, a media area and a top-left close button. The
 * constructor builds the view tree once. setNativeAdItem accepts an unexpired ad, and bindAd sets
 * visibilities and hands the views to the SDK binder. A construction width of 270 or more puts a
 * full-width button below the media; a smaller width puts it inline beside the text. dispatchDraw
 * paints the background from the provider.
 */
package ads2;

import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.Components.voip.BackgroundProvider;

public class NativeAdCard extends FrameLayout {

    private final BackgroundProvider resourcesProvider;
    private NativeAdHolder nativeAdItem;
    private NativeAd nativeAd;
    private NativeAdView adView;
    private RoundedImageView iconPlaceholder;
    private ImageView iconView;
    private TextView titleView;
    private ImageView arrowIcon;
    private TextView descriptionView;
    private MediaContainer mediaContainer;
    private TextView ctaButton;
    private TextView ctaButtonLarge;
    private CardView iconCard;
    private FrameLayout textContainer;
    private ConstraintLayout bodyLayout;
    private LinearLayout contentLayout;
    private ImageView closeButton;
    private AvatarDrawable avatarDrawable = new AvatarDrawable();

    private final RectF rect = new RectF();
    private final int mediaHeight;
    /**
     * Holds the width passed at construction; bindAd compares it with 270 to pick which
     * call-to-action button is used.
     */
    private final int widthThreshold;

    public NativeAdCard(Context context, BackgroundProvider resourcesProvider, int width) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.widthThreshold = width;

        setWillNotDraw(false);

        // For example, width 300 gives 300 - 150 = 150 and width 250 gives 250 - 98 = 152;
        // MediaContainer passes this value to dp() as the media's maximum height.
        mediaHeight = width - (width >= 270 ? 150 : 98);

        adView = new NativeAdView(context);
        addView(adView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER, 8, 8, 8, 8));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Size arguments -1 and -2 match the MATCH_PARENT and WRAP_CONTENT constants; content
        // stacks vertically as body row, media area, then the large button.
        adView.addView(contentLayout, LayoutHelper.createFrame(-1, -2));

        bodyLayout = new ConstraintLayout(context);
        contentLayout.addView(bodyLayout, LayoutHelper.createLinear(-1, -2));

        iconCard = new CardView(context);
        // Generated ids are needed because the constraints set at the end of the constructor refer
        // to siblings by id.
        iconCard.setId(View.generateViewId());
        iconCard.setCardElevation(0);
        iconCard.setRadius(AndroidUtilities.dp(8));
        bodyLayout.addView(iconCard, LayoutHelper.createConstraint(50, 50, 8, 8, 0, 8));

        iconPlaceholder = new RoundedImageView(context);
        // The placeholder and the icon share one card; bindAd shows exactly one of them, depending
        // on whether the ad has an icon.
        iconCard.addView(iconPlaceholder, LayoutHelper.createFrame(-1, -1));

        iconView = new ImageView(context);
        iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1));

        textContainer = new FrameLayout(context);
        textContainer.setId(View.generateViewId());
        // Zero sizes let the text area stretch between the icon and the inline button once the
        // constraints below are applied.
        bodyLayout.addView(textContainer, LayoutHelper.createConstraint(0, 0, 8, 10, 8, 10));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        // The 18 left offset leaves room for the 14-wide sponsored arrow placed at the top-left of
        // the same container.
        textContainer.addView(titleView, LayoutHelper.createFrame(-2, -2, Gravity.TOP | Gravity.LEFT, 18, 0, 0, 0));

        arrowIcon = new ImageView(context);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowIcon.setImageDrawable(Theme.sponsoredDrawable);
        arrowIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        textContainer.addView(arrowIcon, LayoutHelper.createFrame(14, -2, Gravity.LEFT | Gravity.TOP, 0, 6, 0, 0));

        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descriptionView.setTypeface(AndroidUtilities.getTypeface());
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setLines(1);
        descriptionView.setMaxLines(1);
        descriptionView.setSingleLine(true);
        // The title is pinned to the top and the description to the bottom of the container, both
        // single-line and ellipsized at the end.
        textContainer.addView(descriptionView, LayoutHelper.createFrame(-2, -2, Gravity.LEFT | Gravity.BOTTOM));

        ctaButton = new TextView(context);
        ctaButton.setId(View.generateViewId());
            ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            ctaButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            ctaButton.setGravity(Gravity.CENTER);
            ctaButton.setTextColor(Theme.getColor(Theme.key_adButtonText));
            ctaButton.setLines(1);
            ctaButton.setMaxLines(1);
            ctaButton.setSingleLine(true);
            ctaButton.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
            // Initial visibility follows the width rule; bindAd sets it again for each ad and
            // hides both buttons when the ad has no call-to-action text.
            ctaButton.setVisibility(width >= 270 ? GONE : VISIBLE);
            ctaButton.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6), Theme.getColor(Theme.key_adButtonBackground), Theme.getColor(Theme.key_adButtonPressed)));
            bodyLayout.addView(ctaButton, LayoutHelper.createConstraint(-2, 36, 0, 8, 8, 8));

        mediaContainer = new MediaContainer(context);
        contentLayout.addView(mediaContainer, LayoutHelper.createLinearWithMargins(-1, -2, Gravity.CENTER, 8, 8, 8, 8));

        ctaButtonLarge = new TextView(context);
            ctaButtonLarge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ctaButtonLarge.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            ctaButtonLarge.setGravity(Gravity.CENTER);
            ctaButtonLarge.setTextColor(Theme.getColor(Theme.key_adButtonText));
            ctaButtonLarge.setLines(1);
            ctaButtonLarge.setMaxLines(1);
            ctaButtonLarge.setSingleLine(true);
            ctaButtonLarge.setVisibility(width >= 270 ? VISIBLE : GONE);
            ctaButtonLarge.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6), Theme.getColor(Theme.key_adButtonBackground), Theme.getColor(Theme.key_adButtonPressed)));
            contentLayout.addView(ctaButtonLarge, LayoutHelper.createLinearWithMargins(-1, 36, Gravity.CENTER, 8, 8, 8, 8));

        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.miniplayer_close);
        closeButton.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
        closeButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), 0xFF888888));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(this::onCloseClick);
        // Added last, so it draws above the ad view; bindAd shows it only when the model asks for
        // a close icon.
        addView(closeButton, LayoutHelper.createFrame(20, 20, Gravity.LEFT | Gravity.TOP));


        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        // The icon, text and inline button form a left-to-right chain inside the body row, each
        // centred vertically on the parent.
        lp.rightToLeft = textContainer.getId();
        iconCard.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) textContainer.getLayoutParams();
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToRight = iconCard.getId();
            // When ctaButton is GONE the constraint layout collapses it, so the text area extends
            // to the right edge instead of leaving a gap.
            lp.rightToLeft = ctaButton.getId();
        textContainer.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) ctaButton.getLayoutParams();
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.leftToRight = textContainer.getId();
        lp.rightToRight  = ConstraintLayout.LayoutParams.PARENT_ID;
        ctaButton.setLayoutParams(lp);
    }

    private void onCloseClick(View view) {
        // Only tells the dialog manager that this model's ad is no longer visible; the card itself
        // changes nothing here.
        if(nativeAdItem != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(nativeAdItem.getModel(), false);
        }

    }

    public void bindAd(){
        try {
            // Nothing is bound until setNativeAdItem has stored an unexpired ad.
            if (nativeAdItem == null || adView == null || nativeAd == null){
                return;
            }

            if(nativeAdItem.getModel().isShowCloseIcon()) {
                closeButton.setVisibility(VISIBLE);
            } else {
                closeButton.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                descriptionView.setVisibility(VISIBLE);
            } else {
                descriptionView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                // Only the button that matches the width rule is shown, and the same button is
                // registered with the binder below as the call-to-action view.
                if (widthThreshold >= 270) {
                    ctaButtonLarge.setVisibility(VISIBLE);
                    ctaButton.setVisibility(GONE);
                } else {
                    ctaButton.setVisibility(VISIBLE);
                    ctaButtonLarge.setVisibility(GONE);
                }
            } else {
                ctaButton.setVisibility(GONE);
                ctaButtonLarge.setVisibility(GONE);
            }

            if(!nativeAd.hasIcon()){
                iconView.setVisibility(GONE);

                // Without an icon, a throwaway user whose first name is the ad title feeds the
                // avatar drawable, so the placeholder is drawn from the title.
                TLRPC.User user = new TLRPC.TL_user();
                user.first_name = nativeAd.getTitle();
                user.last_name = "";
                user.id = 0;

                avatarDrawable.setInfo(user);

                iconPlaceholder.setImageDrawable(avatarDrawable);

                iconPlaceholder.setVisibility(VISIBLE);
            } else {

                iconView.setVisibility(VISIBLE);
                iconPlaceholder.setVisibility(GONE);
            }

            // Media visibility and sizing are set before the binder is built, so the SDK receives
            // the views with their visibility already chosen for this ad.
            mediaContainer.bind(nativeAd, adView);

            NativeAdBinder.Builder adViewBuilder = new NativeAdBinder.Builder(adView)
                    .setIconView(iconView)
                    .setImageView(mediaContainer.getImageView())
                    .setMediaView(mediaContainer.getMediaView())
                    .setTitleView(titleView)
                    .setDescriptionView(descriptionView)
                    .setCallToActionView(widthThreshold >= 270 ? ctaButtonLarge : ctaButton);

            NativeAdBinder nativeAdBinder = adViewBuilder.build();

            //Bind native ad to the native ad view
            nativeAd.bindNativeAd(nativeAdBinder);
        } catch (Exception e) {
            // Failures are recorded and swallowed rather than passed to the caller, so the card
            // can be left partly bound.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background covers the whole card and is painted before the children, so they draw on
        // top of it.
        rect.set(0, 0, getWidth(), getHeight());

        // The provider's translation is set to the card's offset plus its parent's offset before
        // its paint is used; the parent must be a View for this cast to succeed.
        resourcesProvider.setTranslation(getX() + ((View) getParent()).getX(), getY() + ((View) getParent()).getY());
        canvas.drawRoundRect(rect, AndroidUtilities.dp(28), AndroidUtilities.dp(28), resourcesProvider.getPaint());

        super.dispatchDraw(canvas);
    }

    public NativeAdHolder getNativeAdItem() {
        return nativeAdItem;
    }

    public void setNativeAdItem(NativeAdHolder nativeAdItem) {
        if(nativeAdItem == null || nativeAdItem.getNativeAd() == null){
            return;
        }

        // An expired ad is not stored: the manager is asked to request a new one for the model,
        // and any previously bound ad stays on screen.
        if(nativeAdItem.getNativeAd().isExpired()){
            AdDialogManager2.getInstance().onAdRequested(nativeAdItem.getModel());
        } else {
            this.nativeAdItem = nativeAdItem;
            this.nativeAd = nativeAdItem.getNativeAd();
            bindAd();
        }
    }

    /**
     * A non-static inner class, because bind reads the enclosing card's mediaHeight.
     */
    public class MediaContainer extends ConstraintLayout {

        private ImageView imageView;
        private MediaView mediaView;
        public MediaContainer(Context context) {
            super(context);

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, LayoutHelper.createConstraint(0, 0));

            mediaView = new MediaView(context);
            addView(mediaView, LayoutHelper.createConstraint(0, 0));
        }

        public ImageView getImageView() {
            return imageView;
        }

        public MediaView getMediaView() {
            return mediaView;
        }

        public void bind(NativeAd nativeAd, NativeAdView adView){
            if(nativeAd == null || adView == null){
                return;
            }
            // Media content is preferred over a static image; each branch shows one view and hides
            // the other.
            if (nativeAd.hasMediaContent()) {
                imageView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                // Caps the height at dp(mediaHeight) and keeps the ad's aspect ratio. For example,
                // media 1200 by 628 gives the ratio string 1200:628. With zero sizes and
                // constraints to all four edges, the view fills the width and takes its height
                // from the ratio, up to the cap.
                lp.matchConstraintMaxHeight = AndroidUtilities.dp(mediaHeight);
                lp.dimensionRatio = nativeAd.getMediaWidth() + ":" + nativeAd.getMediaHeight();
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                mediaView.setLayoutParams(lp);
            } else if (nativeAd.hasImage()) {
                mediaView.setVisibility(GONE);
                imageView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                lp.matchConstraintMaxHeight = AndroidUtilities.dp(mediaHeight);
                lp.dimensionRatio = nativeAd.getMediaWidth() + ":" + nativeAd.getMediaHeight();
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                imageView.setLayoutParams(lp);
            } else {
                // With neither media nor an image, both views are gone and the container is left
                // empty.
                mediaView.setVisibility(GONE);
                imageView.setVisibility(GONE);
            }

        }


    }
}
