/*
 * Builds a rounded card that shows one AdMob native ad. It has a row with the icon, headline, body
 * and a small call-to-action, then a media area, an optional full-width call-to-action and a
 * dismiss button. setNativeAdItem stores a NativeAdHolder and runs bindAd, which fills each asset,
 * registers it with the NativeAdView and registers the ad last. The size passed at construction
 * picks the call-to-action variant and caps media height. NativeMediaContainer switches between a
 * MediaView and a static image, and drawing paints a themed rounded background behind the
 * children.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.Components.voip.BackgroundProvider;

/**
 * Cell that renders an AdMob {@link NativeAd} inside a {@link NativeAdView}.
 *
 * <p>The view picks the small or large call-to-action button from the size it was created
 * with, binds headline / body / icon / media and shows an optional dismiss button.
 */
public class NativeAdCell extends FrameLayout {

    /**
     * Supplies the paint for the rounded background; dispatchDraw moves it to the cell's position
     * before each draw.
     */
    private final BackgroundProvider theme;
    private NativeAdView nativeAdView;
    private LinearLayout contentLayout;
    private ConstraintLayout textContainer;
    private androidx.cardview.widget.CardView iconCard;
    private RoundedImageView iconView;
    private ImageView iconImage;
    private FrameLayout titleContainer;
    private TextView headlineText;
    private TextView bodyText;
    private TextView ctaTextSmall;
    private TextView ctaTextLarge;
    private ImageView closeIcon;
    private NativeMediaContainer bannerMedia;
    private ImageView dismissButton;
    /**
     * Placeholder icon drawn from the ad headline whenever the ad's own icon is missing or fails
     * to load.
     */
    private AvatarDrawable avatarDrawable = new AvatarDrawable();
    /**
     * Maximum media height in dp, derived once from sizeMode: 300 gives 300 - 150 = 150, while 200
     * gives 200 - 98 = 102.
     */
    private final int mediaSize;
    /**
     * Values of 270 or more select the full-width call-to-action below the media; smaller values
     * select the compact one in the text row.
     */
    private final int sizeMode;
    /**
     * Current ad; null until setNativeAdItem is called, in which case bindAd and the dismiss click
     * do nothing.
     */
    private NativeAdHolder nativeAdItem;
    /**
     * Reused on every draw so dispatchDraw allocates no rectangle.
     */
    private final RectF clipRect = new RectF();

    public NativeAdCell(Context context, BackgroundProvider theme, int sizeMode) {
        super(context);
        this.theme = theme;
        this.sizeMode = sizeMode;
        setWillNotDraw(false);
        // Larger cells subtract more (150 versus 98) for the text row and large button that sit
        // around the media.
        mediaSize = sizeMode - (sizeMode >= 270 ? 150 : 98);

        nativeAdView = new NativeAdView(context);
        // The ad view gets 8dp margins on every side inside the cell; the dismiss button, added
        // later to the cell itself, sits in that top-left margin.
        addView(nativeAdView, LayoutHelper.createFrame(-1, -2.0f, Gravity.CENTER, 8.0f, 8.0f, 8.0f, 8.0f));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        nativeAdView.addView(contentLayout, LayoutHelper.createFrame(-1, -2.0f));

        textContainer = new ConstraintLayout(context);
        contentLayout.addView(textContainer, LayoutHelper.createLinear(-1, -2));

        iconCard = new androidx.cardview.widget.CardView(context);
        iconCard.setId(View.generateViewId());
        iconCard.setCardElevation(0f);
        iconCard.setRadius(AndroidUtilities.dp(8));
        // Icon, title block and small call-to-action form one horizontal chain; their links to
        // each other are set at the end of the constructor, once every id exists.
        textContainer.addView(iconCard, LayoutHelper.createConstraint(50, 50, 8, 8, 0, 8));

        iconView = new RoundedImageView(context);
        // Both image views fill the card; bindAd shows exactly one of them, the headline
        // placeholder or the ad's icon.
        iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1.0f));

        iconImage = new ImageView(context);
        iconCard.addView(iconImage, LayoutHelper.createFrame(-1, -1.0f));

        titleContainer = new FrameLayout(context);
        titleContainer.setId(View.generateViewId());
        // Zero width and height let the title block stretch between the icon and the small
        // call-to-action and across the full row height.
        textContainer.addView(titleContainer, LayoutHelper.createConstraint(0, 0, 8, 10, 8, 10));

        headlineText = new TextView(context);
        headlineText.setTextColor(Color.WHITE);
        headlineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        headlineText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        headlineText.setEllipsize(TextUtils.TruncateAt.END);
        headlineText.setLines(1);
        headlineText.setMaxLines(1);
        headlineText.setSingleLine(true);
        // The 18dp left margin leaves room for the 14dp sponsored mark that is placed at the row's
        // left edge.
        titleContainer.addView(headlineText, LayoutHelper.createFrame(-2, -2.0f, Gravity.TOP | Gravity.LEFT, 18.0f, 0.0f, 0.0f, 0.0f));

        closeIcon = new ImageView(context);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setImageDrawable(Theme.sponsoredDrawable);
        closeIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        titleContainer.addView(closeIcon, LayoutHelper.createFrame(14, -2.0f, Gravity.TOP | Gravity.LEFT, 0.0f, 6.0f, 0.0f, 0.0f));

        bodyText = new TextView(context);
        bodyText.setTextColor(Color.WHITE);
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bodyText.setTypeface(AndroidUtilities.getTypeface());
        bodyText.setEllipsize(TextUtils.TruncateAt.END);
        bodyText.setLines(1);
        bodyText.setMaxLines(1);
        bodyText.setSingleLine(true);
        titleContainer.addView(bodyText, LayoutHelper.createFrame(-2, -2, Gravity.BOTTOM | Gravity.LEFT));

        ctaTextSmall = new TextView(context);
        ctaTextSmall.setId(View.generateViewId());
        ctaTextSmall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        ctaTextSmall.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        ctaTextSmall.setGravity(Gravity.CENTER);
        ctaTextSmall.setTextColor(Theme.getColor(Theme.key_adButtonText));
        ctaTextSmall.setLines(1);
        ctaTextSmall.setMaxLines(1);
        ctaTextSmall.setSingleLine(true);
        ctaTextSmall.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        // Initial visibility follows sizeMode; bindAd sets it again and hides both buttons when
        // the ad has no call-to-action text.
        ctaTextSmall.setVisibility(sizeMode >= 270 ? GONE : VISIBLE);
        ctaTextSmall.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6),
                Theme.getColor(Theme.key_adButtonBackground),
                Theme.getColor(Theme.key_adButtonPressed)));
        textContainer.addView(ctaTextSmall, LayoutHelper.createConstraint(-2, 36, 0, 8, 8, 8));

        bannerMedia = new NativeMediaContainer(context);
        contentLayout.addView(bannerMedia, LayoutHelper.createLinear(-1, -2, Gravity.CENTER, 8, 8, 8, 8));

        ctaTextLarge = new TextView(context);
        ctaTextLarge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        ctaTextLarge.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
        ctaTextLarge.setGravity(Gravity.CENTER);
        ctaTextLarge.setTextColor(Theme.getColor(Theme.key_adButtonText));
        ctaTextLarge.setLines(1);
        ctaTextLarge.setMaxLines(1);
        ctaTextLarge.setSingleLine(true);
        ctaTextLarge.setVisibility(sizeMode >= 270 ? VISIBLE : GONE);
        ctaTextLarge.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6),
                Theme.getColor(Theme.key_adButtonBackground),
                Theme.getColor(Theme.key_adButtonPressed)));
        contentLayout.addView(ctaTextLarge, LayoutHelper.createLinear(-1, 36, Gravity.CENTER, 8, 8, 8, 8));

        dismissButton = new ImageView(context);
        dismissButton.setImageResource(R.drawable.miniplayer_close);
        dismissButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        dismissButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.0f), Color.GRAY));
        dismissButton.setScaleType(ImageView.ScaleType.CENTER);
        dismissButton.setOnClickListener(view -> onCloseClicked(view));
        // Added to the cell rather than to the NativeAdView, so it stays outside the registered ad
        // assets.
        addView(dismissButton, LayoutHelper.createFrame(20, 20, Gravity.TOP | Gravity.LEFT));

        ConstraintLayout.LayoutParams iconLP = (ConstraintLayout.LayoutParams) iconCard.getLayoutParams();
        iconLP.topToTop = 0;
        iconLP.bottomToBottom = 0;
        iconLP.leftToLeft = 0;
        // Each side of the chain refers to a neighbour's id, which is why generateViewId was
        // called on these views when they were created.
        iconLP.rightToLeft = titleContainer.getId();
        iconCard.setLayoutParams(iconLP);

        ConstraintLayout.LayoutParams titleLP = (ConstraintLayout.LayoutParams) titleContainer.getLayoutParams();
        titleLP.topToTop = 0;
        titleLP.bottomToBottom = 0;
        titleLP.leftToRight = iconCard.getId();
        titleLP.rightToLeft = ctaTextSmall.getId();
        titleContainer.setLayoutParams(titleLP);

        ConstraintLayout.LayoutParams ctaLP = (ConstraintLayout.LayoutParams) ctaTextSmall.getLayoutParams();
        ctaLP.topToTop = 0;
        ctaLP.bottomToBottom = 0;
        ctaLP.leftToRight = titleContainer.getId();
        ctaLP.rightToRight = 0;
        ctaTextSmall.setLayoutParams(ctaLP);
    }

    /**
     * Tells AdDialogManager2 that the current item's placement is no longer visible; the cell does
     * not hide itself here.
     */
    private void onCloseClicked(View view) {
        if (nativeAdItem != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(nativeAdItem.getModel(), false);
        }
    }

    public void bindAd() {
        try {
            if (nativeAdItem == null) {
                return;
            }

            // Stops on a missing list or a null first ad; an empty list makes get(0) throw, which
            // the outer catch records to Crashlytics.
            if (nativeAdView == null || nativeAdItem.getExtraAds() == null || nativeAdItem.getExtraAds().get(0) == null) {
                return;
            }

            NativeAd nativeAd = nativeAdItem.getExtraAds().get(0);
            if (nativeAdItem.getModel().isShowCloseIcon()) {
                dismissButton.setVisibility(View.VISIBLE);
            } else {
                dismissButton.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                headlineText.setVisibility(View.VISIBLE);
                // Each text asset is registered with the NativeAdView before its text is set, and
                // only when the ad provides it, so the SDK tracks only views that are actually
                // shown.
                nativeAdView.setHeadlineView(headlineText);
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            } else {
                headlineText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getBody())) {
                bodyText.setVisibility(View.VISIBLE);
                nativeAdView.setBodyView(bodyText);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            } else {
                bodyText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                // The same 270 threshold as the constructor decides which button is shown and
                // registered, so only one call-to-action view is ever tied to the ad.
                if (sizeMode >= 270) {
                    ctaTextLarge.setVisibility(View.VISIBLE);
                    ctaTextSmall.setVisibility(View.GONE);
                    nativeAdView.setCallToActionView(ctaTextLarge);
                } else {
                    ctaTextSmall.setVisibility(View.VISIBLE);
                    ctaTextLarge.setVisibility(View.GONE);
                    nativeAdView.setCallToActionView(ctaTextSmall);
                }
                ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            } else {
                ctaTextSmall.setVisibility(View.GONE);
                ctaTextLarge.setVisibility(View.GONE);
            }

            // A throwaway user with the headline as first name and id 0 lets AvatarDrawable render
            // a placeholder icon from the ad's title.
            TLRPC.User adText = new TLRPC.TL_user();
            adText.first_name = nativeAd.getHeadline();
            adText.last_name = "";
            adText.id = 0L;
            avatarDrawable.setInfo(adText);
            iconView.setImageDrawable(avatarDrawable);
            nativeAdView.setIconView(iconImage);

            // Falls back in order: no icon or a failure shows the placeholder; otherwise the
            // icon's drawable is used first, then its URI, and the placeholder again if neither
            // exists.
            try {
                if (nativeAd.getIcon() == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                } else if (nativeAd.getIcon().getDrawable() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageBitmap(MiniPlayerAdView.toBitmap(nativeAd.getIcon().getDrawable()));
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                } else if (nativeAd.getIcon().getUri() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageURI(nativeAd.getIcon().getUri());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                } else {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                }
            } catch (Exception iconException) {
                nativeAdView.getIconView().setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
            }

            if (bannerMedia != null) {
                // Binding media before setNativeAd registers the media or image view with the same
                // NativeAdView.
                bannerMedia.bindMedia(nativeAd, nativeAdView);
            }

            // Called after every asset view is registered, so the ad is tied to the final set of
            // views.
            nativeAdView.setNativeAd(nativeAd);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipRect.set(0, 0, getWidth(), getHeight());

        // Offsets the background by the cell's position plus its parent's position; the parent
        // must be a View for this cast to hold.
        theme.setTranslation(getX() + ((View) getParent()).getX(), getY() + ((View) getParent()).getY());

        // Painted before super.dispatchDraw so the 28dp rounded background sits behind every
        // child.
        canvas.drawRoundRect(clipRect, AndroidUtilities.dp(28), AndroidUtilities.dp(28), theme.getPaint());
        super.dispatchDraw(canvas);
    }

    public NativeAdHolder getNativeAdItem() {
        return this.nativeAdItem;
    }

    public void setNativeAdItem(NativeAdHolder item) {
        this.nativeAdItem = item;
        // Binding happens on every set, so a recycled cell takes on the new ad's assets
        // immediately.
        bindAd();
    }

    /**
     * Hosts the {@link NativeAd} media asset. If the ad has real video content the container
     * shows pause/mute toggles bound to the AdMob {@link VideoController}. Otherwise the
     * ad's first image is shown instead.
     */
    public class NativeMediaContainer extends ConstraintLayout {
        private ImageView imageView;
        private MediaView mediaView;
        private ImageView pauseButton;
        private ImageView muteButton;
        /**
         * Updated only by the video lifecycle callbacks; togglePlayback reads it to choose between
         * pause and play.
         */
        private boolean playing;

        public NativeMediaContainer(Context context) {
            super(context);

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Both views start in the layout; bindMedia shows the MediaView for media content and
            // the ImageView otherwise.
            addView(imageView, LayoutHelper.createConstraint(-1, -2));

            mediaView = new MediaView(context);
            addView(mediaView, LayoutHelper.createConstraint(0, 0));

            pauseButton = new ImageView(context);
            pauseButton.setId(View.generateViewId());
            pauseButton.setImageResource(R.drawable.ic_pause_ad);
            pauseButton.setVisibility(GONE);

            pauseButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            pauseButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.0f), Color.GRAY));
            pauseButton.setScaleType(ImageView.ScaleType.CENTER);
            // The pause and mute buttons stay hidden until a video starts with custom controls
            // enabled.
            addView(pauseButton, LayoutHelper.createConstraint(24, 24, 0, 0, 8, 8));

            muteButton = new ImageView(context);
            muteButton.setId(View.generateViewId());
            muteButton.setImageResource(R.drawable.ic_mute);
            muteButton.setVisibility(GONE);
            muteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            muteButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.0f), Color.GRAY));
            muteButton.setScaleType(ImageView.ScaleType.CENTER);
            addView(muteButton, LayoutHelper.createConstraint(24, 24, 8, 0, 0, 8));
        }

        private void togglePlayback(VideoController videoController, View button) {
            // The button icon is not changed here; the onVideoPlay and onVideoPause callbacks
            // switch it once the controller reports the new state.
            if (playing) {
                videoController.pause();
            } else {
                videoController.play();
            }
        }

        private static void toggleMute(VideoController videoController, View button) {
            // Flips the controller's own mute state; onVideoMute then updates the icon.
            videoController.mute(!videoController.isMuted());
        }

        public void bindMedia(NativeAd nativeAd, NativeAdView adView) {
            // With a null ad or view nothing changes, leaving the container as the previous bind
            // left it.
            if (nativeAd == null || adView == null) return;

            if (nativeAd.getMediaContent() != null) {
                imageView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
                adView.setMediaView(mediaView);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                if (nativeAd.getMediaContent().hasVideoContent()) {
                    VideoController videoController = nativeAd.getMediaContent().getVideoController();
                    // The callbacks keep the playing flag and the button icons in step with the
                    // player. The buttons appear on start only when custom controls are enabled
                    // and disappear when the video ends.
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            playing = true;
                            if (videoController.isCustomControlsEnabled()) {
                                pauseButton.setVisibility(VISIBLE);
                                muteButton.setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                            playing = true;
                            pauseButton.setImageResource(R.drawable.ic_pause_ad);
                        }

                        @Override
                        public void onVideoPause() {
                            super.onVideoPause();
                            playing = false;
                            pauseButton.setImageResource(R.drawable.ic_play_ad);
                        }

                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                            playing = false;
                            pauseButton.setVisibility(GONE);
                            muteButton.setVisibility(GONE);
                        }

                        @Override
                        public void onVideoMute(boolean isMuted) {
                            super.onVideoMute(isMuted);
                            muteButton.setImageResource(isMuted ? R.drawable.ic_mute : R.drawable.ic_unmute);
                        }
                    });

                    pauseButton.setOnClickListener(v -> togglePlayback(videoController, v));
                    muteButton.setOnClickListener(v -> toggleMute(videoController, v));

                    ConstraintLayout.LayoutParams pauseLP = (ConstraintLayout.LayoutParams) pauseButton.getLayoutParams();
                    pauseLP.bottomToBottom = 0;
                    pauseLP.rightToLeft = muteButton.getId();
                    pauseLP.leftToLeft = 0;
                    // Chain style 2 is ConstraintLayout's packed chain, which groups the pause and
                    // mute buttons side by side centred along the bottom edge.
                    pauseLP.horizontalChainStyle = 2;
                    pauseButton.setLayoutParams(pauseLP);

                    ConstraintLayout.LayoutParams muteLP = (ConstraintLayout.LayoutParams) muteButton.getLayoutParams();
                    muteLP.bottomToBottom = 0;
                    muteLP.rightToRight = 0;
                    muteLP.leftToRight = pauseButton.getId();
                    muteButton.setLayoutParams(muteLP);
                }

                ConstraintLayout.LayoutParams mediaParams = (ConstraintLayout.LayoutParams) mediaView.getLayoutParams();
                // Caps media height at mediaSize dp; for example sizeMode 300 caps it at 150dp.
                mediaParams.matchConstraintMaxHeight = AndroidUtilities.dp(mediaSize);
                if (nativeAd.getMediaContent().getAspectRatio() > 0) {
                    // A ratio of 1.5 becomes "1.5:1", so the width-filling MediaView takes a
                    // height of two thirds of its width, within the cap.
                    mediaParams.dimensionRatio = nativeAd.getMediaContent().getAspectRatio() + ":1";
                } else {
                    // Without a usable ratio the view falls back to at least 120dp by 120dp and
                    // reports the mediation network to Firebase Analytics.
                    mediaParams.matchConstraintMinHeight = AndroidUtilities.dp(120);
                    mediaParams.matchConstraintMinWidth = AndroidUtilities.dp(120);

                    Bundle bundle = new Bundle();
                    bundle.putString("mediation", AdsConsentUtils.getAdNetwork(nativeAd.getResponseInfo()).name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MediaContentZeroAspectRatio", bundle);
                }
                mediaParams.topToTop = 0;
                mediaParams.bottomToBottom = 0;
                mediaParams.leftToLeft = 0;
                mediaParams.rightToRight = 0;
                mediaView.setLayoutParams(mediaParams);
                // Returns so the static image setup below never runs for ads with media content.
                return;
            }

            mediaView.setVisibility(GONE);
            adView.setImageView(imageView);
            // Only the first image is used; with no images the registered image view is hidden.
            if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
                adView.getImageView().setVisibility(GONE);
            } else if (nativeAd.getImages().get(0).getDrawable() != null) {
                ((ImageView) adView.getImageView()).setImageBitmap(MiniPlayerAdView.toBitmap(nativeAd.getImages().get(0).getDrawable()));
                adView.getImageView().setVisibility(VISIBLE);
            } else if (nativeAd.getImages().get(0).getUri() != null) {
                ((ImageView) adView.getImageView()).setImageURI(nativeAd.getImages().get(0).getUri());
                adView.getImageView().setVisibility(VISIBLE);
            }
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // The static image gets the same mediaSize height cap as the MediaView, but it is only
            // tied to the top and bottom edges.
            imageParams.matchConstraintMaxHeight = AndroidUtilities.dp(mediaSize);
            imageParams.topToTop = 0;
            imageParams.bottomToBottom = 0;
            imageView.setLayoutParams(imageParams);
        }
    }
}
