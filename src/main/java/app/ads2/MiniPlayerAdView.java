/*
 * Shows one Google native ad full-screen on a black background and reports taps, playback changes
 * and closing to the rest of the app. Every view sits inside one NativeAdView: a media area, two
 * side tap strips, a header with icon, title and subtitle, a bottom card with headline, body and
 * call-to-action, and a close button. setNativeAdItem stores the ad holder and calls renderAd,
 * which binds the first native ad into the media area, the header and the card, then hands it to
 * the NativeAdView. The media area also sets the ad duration and drives the mute and play buttons
 * from the SDK's video callbacks.
 */
package app.ads2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.ZenmelorPackages.Ad.FullScreenAd.AdViewBase;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.Components.AnimationInterpolators;

/**
 * The inner view classes are non-static and read and write this class's fields directly
 * (adDuration, listener, leftTouchArea, adItem), so each one belongs to a single ad view.
 */
public class MiniPlayerAdView extends AdViewBase {

    /**
     * Null until setNativeAdItem is called; while it is null, renderAd and the close button do
     * nothing. MediaAdContainer also reads its close-icon flag when placing the mute button.
     */
    private NativeAdHolder adItem;
    private NativeAdView adView;
    private MediaAdContainer mediaContainer;
    private FrameLayout leftTouchArea;
    private FrameLayout rightTouchArea;
    private AdHeaderView headerView;
    private AdCardView bottomCard;
    private ImageView closeButton;
    /**
     * May be null, so every call site checks it before notifying.
     */
    private AdListener listener;
    /**
     * Milliseconds, written only by MediaAdContainer.bindNativeAd: 0 before any bind, 10000 for a
     * still image, or the video length plus two seconds.
     */
    private long adDuration;

    public MiniPlayerAdView(Context context) {
        super(context);
        // A ViewGroup skips its own onDraw by default; clearing this flag lets this view draw.
        setWillNotDraw(false);

        Theme.createDialogsResources(context);
        setBackgroundColor(Color.BLACK);

        // Every other child goes inside this NativeAdView so the asset views can be registered
        // with it, and the NativeAdView fills this whole view.
        adView = new NativeAdView(context);
        addView(adView, LayoutHelper.createFrame(-1, -1));

        mediaContainer = new MediaAdContainer(context);
        adView.addView(mediaContainer, LayoutHelper.createFrame(-1, -1));

        // Width starts at 0 and is set to 15% of the view width in onMeasure. The 45 dp top and 88
        // dp bottom margins keep the strip between the header and the bottom card.
        leftTouchArea = new FrameLayout(context);
        adView.addView(leftTouchArea, LayoutHelper.createFrameWithMargins(
                0,
                -1,
                Gravity.LEFT | Gravity.TOP,
                0, 45, 0, 88));
        // A left tap reports onTap(false) and a right tap reports onTap(true). The strips are
        // added after the media container, so they lie above it and get taps on the sides of the
        // media first.
        leftTouchArea.setOnClickListener(this::onLeftAreaClick);

        rightTouchArea = new FrameLayout(context);
        adView.addView(rightTouchArea, LayoutHelper.createFrameWithMargins(
                0,
                -1,
                Gravity.RIGHT | Gravity.TOP,
                0, 45, 0, 88));
        rightTouchArea.setOnClickListener(this::onRightAreaClick);

        // The 110 dp right margin keeps the title and subtitle out of the top-right corner, where
        // the close, mute and play buttons sit.
        headerView = new AdHeaderView(context);
        adView.addView(headerView, LayoutHelper.createFrameWithMargins(
                -1,
                -2,
                Gravity.LEFT | Gravity.TOP,
                0, 7, 110, 4));

        bottomCard = new AdCardView(context);
        adView.addView(bottomCard, LayoutHelper.createFrameWithMargins(
                -1,
                -2,
                Gravity.BOTTOM,
                8, 4, 8, 14));

        // Shown or hidden on each renderAd call, following the model's close-icon flag; added
        // last, so it draws above the header and the tap strips.
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.miniplayer_close);
        closeButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        closeButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(this::onCloseClick);
        adView.addView(closeButton, LayoutHelper.createFrameWithMargins(
                24, 24,
                Gravity.RIGHT | Gravity.TOP,
                8, 11, 8, 0));
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one and does not copy it. Any other
     * drawable is painted into a new ARGB_8888 bitmap of its intrinsic size, so a 48x48 vector
     * drawable gives a 48x48 bitmap. A null drawable throws at getIntrinsicWidth, so callers check
     * for null first.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size report -1 or 0, and createBitmap rejects a zero or
        // negative size, so those drawables are squeezed into a 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the drawable that was passed in, so it keeps the bitmap's
        // size after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void onLeftAreaClick(View view) {
        if (listener != null) {
            listener.onTap(false);
        }
    }

    private void onRightAreaClick(View view) {
        if (listener != null) {
            listener.onTap(true);
        }
    }

    /**
     * Tells the AdDialogManager2 singleton that this model is no longer visible. A tap before any
     * ad is bound is ignored.
     */
    private void onCloseClick(View view) {
        if (adItem != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(adItem.getModel(), false);
        }
    }

    @Override
    public long getAdDuration() {
        return adDuration;
    }

    /**
     * Errors are caught and sent to Crashlytics rather than thrown. This includes an empty ad
     * list, where get(0) throws IndexOutOfBoundsException.
     */
    public void renderAd() {
        try {
            if (adItem == null || adView == null) return;
            if (adItem.getExtraAds() == null || adItem.getExtraAds().get(0) == null) return;

            NativeAd nativeAd = adItem.getExtraAds().get(0);
            // The same flag sets the mute button's right margin in MediaAdContainer, so the button
            // and the close icon never overlap.
            if (adItem.getModel().isShowCloseIcon()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            // The media area and the card register their asset views on adView first, and
            // setNativeAd comes last, so every asset view is in place when the ad is attached.
            mediaContainer.bindNativeAd(nativeAd, adView);
            headerView.bindAd(nativeAd);
            bottomCard.bindNativeAd(nativeAd, adView);
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The strip widths are written into their layout params before super.onMeasure measures
        // the children, so the new width takes effect in the same pass. For example, 1080 px wide
        // gives 162 px per strip.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each side tap area takes 15% of the width
        int touchAreaWidth = (int) (width * 0.15);

        ((FrameLayout.LayoutParams) leftTouchArea.getLayoutParams()).width = touchAreaWidth;
        ((FrameLayout.LayoutParams) rightTouchArea.getLayoutParams()).width = touchAreaWidth;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setNativeAdItem(NativeAdHolder nativeAdItem) {
        this.adItem = nativeAdItem;
        renderAd();
    }

    /**
     * Holds either a MediaView for SDK media or a plain ImageView for image-only ads, plus mute
     * and play/pause buttons that appear only for video with custom controls.
     */
    public class MediaAdContainer extends ConstraintLayout {

        private ImageView imageView;
        private MediaView mediaView;
        private ImageView muteButton;
        private ImageView playPauseButton;
        /**
         * Set only by the video callbacks, not by button clicks, so it matches what the SDK last
         * reported.
         */
        private boolean videoPlaying;

        public MediaAdContainer(Context context) {
            super(context);

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Created with zero size; bindNativeAd adds the parent constraints that give the image
            // and the media view their real size.
            addView(imageView, LayoutHelper.createConstraint(0, 0));

            mediaView = new MediaView(context);
            addView(mediaView, LayoutHelper.createConstraint(0, 0));

            muteButton = new ImageView(context);
            // ConstraintLayout links views by id, and the play button is later constrained to the
            // left of this button's id.
            muteButton.setId(View.generateViewId());
            muteButton.setImageResource(R.drawable.ic_mute);
            // Hidden until onVideoStart confirms that custom controls are enabled.
            muteButton.setVisibility(View.GONE);
            muteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            muteButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
            muteButton.setScaleType(ImageView.ScaleType.CENTER);
            addView(muteButton, LayoutHelper.createConstraint(24, 24, 0, 11, 44, 0));

            playPauseButton = new ImageView(context);
            playPauseButton.setId(View.generateViewId());
            playPauseButton.setImageResource(R.drawable.ic_pause_ad);
            playPauseButton.setVisibility(View.GONE);
            playPauseButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            playPauseButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
            playPauseButton.setScaleType(ImageView.ScaleType.CENTER);
            addView(playPauseButton, LayoutHelper.createConstraint(24, 24, 8, 11, 8, 0));
        }

        /**
         * The choice comes from videoPlaying, so the icon and the flag change only when the SDK's
         * onVideoPlay or onVideoPause callback arrives.
         */
        private void toggleVideoPlayback(VideoController videoController, View view) {
            if (videoPlaying) {
                videoController.pause();
            } else {
                videoController.play();
            }
        }

        private static void toggleMute(VideoController videoController, View view) {
            videoController.mute(!videoController.isMuted());
        }

        public void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
            if (nativeAd == null || nativeAdView == null) return;
            // Default for ads without video; the video branch below replaces it.
            adDuration = 10000L;
            if (nativeAd.getMediaContent() != null) {
                // Registers the MediaView as the SDK's media asset and hides the fallback image.
                nativeAdView.setMediaView(mediaView);
                nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                imageView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                if (nativeAd.getMediaContent().hasVideoContent()) {
                    VideoController videoController = nativeAd.getMediaContent().getVideoController();
                    // These callbacks keep videoPlaying, the button icons, the listener and the
                    // left tap strip in step with the SDK player.
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                            // Reports onPlaybackChanged(false) only if playback had already
                            // stopped. The flag is then cleared and the custom controls hidden,
                            // and the left tap strip comes back in case onVideoStart removed it.
                            if (!videoPlaying && listener != null) {
                                listener.onPlaybackChanged(false);
                            }
                            videoPlaying = false;
                            playPauseButton.setVisibility(View.GONE);
                            muteButton.setVisibility(View.GONE);
                            leftTouchArea.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoMute(boolean isMuted) {
                            super.onVideoMute(isMuted);
                            muteButton.setImageResource(isMuted ? R.drawable.ic_mute : R.drawable.ic_unmute);
                        }

                        @Override
                        public void onVideoPause() {
                            super.onVideoPause();
                            // A pause reports true to the listener and a play reports false, and
                            // the button icon switches to play or pause to match.
                            videoPlaying = false;
                            playPauseButton.setImageResource(R.drawable.ic_play_ad);
                            if (listener != null) {
                                listener.onPlaybackChanged(true);
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            super.onVideoPlay();
                            videoPlaying = true;
                            playPauseButton.setImageResource(R.drawable.ic_pause_ad);
                            if (listener != null) {
                                listener.onPlaybackChanged(false);
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            videoPlaying = true;
                            // With custom controls the app's own buttons appear. Without them only
                            // the left tap strip is removed, so it no longer covers that side of
                            // the video; the right strip stays.
                            if (videoController.isCustomControlsEnabled()) {
                                playPauseButton.setVisibility(View.VISIBLE);
                                muteButton.setVisibility(View.VISIBLE);
                            } else {
                                leftTouchArea.setVisibility(View.GONE);
                            }
                        }
                    });
                    // getDuration is in seconds, and the cast truncates before the multiplication:
                    // 15.7 s becomes 17.7, then 17, then 17000 ms.
                    adDuration = (long) (nativeAd.getMediaContent().getDuration() + 2) * 1000L;
                    playPauseButton.setOnClickListener(v -> toggleVideoPlayback(videoController, v));
                    muteButton.setOnClickListener(v -> toggleMute(videoController, v));
                    LayoutParams params2 = (LayoutParams) muteButton.getLayoutParams();
                    params2.topToTop = 0;
                    params2.rightToRight = 0;
                    // The close button is 24 dp wide with an 8 dp right margin, so it ends 32 dp
                    // from the edge. A 44 dp margin puts the mute button 12 dp to its left; with
                    // no close icon the mute button sits 12 dp from the edge.
                    params2.rightMargin = AndroidUtilities.dp(adItem.getModel().isShowCloseIcon() ? 44 : 12);
                    muteButton.setLayoutParams(params2);

                    LayoutParams params3 = (LayoutParams) playPauseButton.getLayoutParams();
                    params3.topToTop = 0;
                    // The play/pause button is chained directly to the left of the mute button.
                    params3.rightToLeft = muteButton.getId();
                    playPauseButton.setLayoutParams(params3);
                }
                LayoutParams params = (LayoutParams) mediaView.getLayoutParams();
                // The ratio string is width to height, so an aspect ratio of 1.5 gives "1.5:1".
                // Constraining all four sides to the parent centres the media at that ratio.
                params.dimensionRatio = nativeAd.getMediaContent().getAspectRatio() + ":1";
                params.topToTop = 0;
                params.bottomToBottom = 0;
                params.leftToLeft = 0;
                params.rightToRight = 0;
                mediaView.setLayoutParams(params);
            } else {
                // No media content, so the ImageView is registered as the SDK's image asset and
                // the MediaView is hidden.
                nativeAdView.setImageView(imageView);
                mediaView.setVisibility(View.GONE);
                // With no images the image view is hidden. If the first image has neither a
                // drawable nor a URI, its visibility is left as it was.
                if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
                    nativeAdView.getImageView().setVisibility(GONE);
                } else {
                    if (nativeAd.getImages().get(0).getDrawable() != null) {
                        ((ImageView) (nativeAdView.getImageView())).setImageBitmap(toBitmap(nativeAd.getImages().get(0).getDrawable()));
                        nativeAdView.getImageView().setVisibility(VISIBLE);
                    } else if (nativeAd.getImages().get(0).getUri() != null) {
                        ((ImageView) (nativeAdView.getImageView())).setImageURI(nativeAd.getImages().get(0).getUri());
                        nativeAdView.getImageView().setVisibility(VISIBLE);
                    }
                }
                // Pins the image to all four parent edges so FIT_CENTER scales it within the whole
                // area.
                LayoutParams params = (LayoutParams) imageView.getLayoutParams();
                params.topToTop = 0;
                params.bottomToBottom = 0;
                params.leftToLeft = 0;
                params.rightToRight = 0;
                imageView.setLayoutParams(params);
            }
        }
    }

    /**
     * Top bar with a round ad icon, a one-line white title and a subtitle. The subtitle can
     * cross-fade between two texts.
     */
    public class AdHeaderView extends FrameLayout {

        public RoundedImageView iconView;
        private AvatarDrawable placeholderDrawable = new AvatarDrawable();
        /**
         * Two subtitle views share one position: index 0 shows the current text and index 1 the
         * previous one while it fades out.
         */
        private TextView[] subtitleViews = new TextView[2];
        /**
         * Non-null only while a cross-fade is running or until it is replaced.
         */
        private ValueAnimator fadeAnimator;
        public SimpleTextView titleView;

        public AdHeaderView(Context context) {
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
            // The 32 dp icon sits 12 dp from the left and ends at 44 dp, leaving a 10 dp gap
            // before the title and subtitle at 54 dp.
            addView(iconView, LayoutHelper.createFrameWithMargins(32, 32, 0, 12, 2, 0, 0));

            // Lets the subtitle views draw while shifted 4 dp by the cross-fade instead of being
            // cut at their own bounds.
            setClipChildren(false);

            titleView = new SimpleTextView(context);
            titleView.setTextSize(14);
            titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            titleView.setMaxLines(1);
            titleView.setEllipsizeByGradient(AndroidUtilities.dp(4));
            NotificationCenter.listenEmojiLoading(titleView);
            addView(titleView, LayoutHelper.createFrameWithMargins(-2, -2, 0, 54, 0, 0, 0));

            for (int i = 0; i < 2; i++) {
                subtitleViews[i] = new TextView(context);
                subtitleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                subtitleViews[i].setTypeface(AndroidUtilities.getTypeface());
                subtitleViews[i].setMaxLines(1);
                subtitleViews[i].setSingleLine(true);
                subtitleViews[i].setEllipsize(TextUtils.TruncateAt.END);
                subtitleViews[i].setTextColor(Color.WHITE);
                addView(subtitleViews[i], LayoutHelper.createFrameWithMargins(-2, -2, 0, 54, 18, 0, 0));
            }

            titleView.setTextColor(Color.WHITE);
        }

        /**
         * For progress p from 0 to 1, the new text fades in and moves from -4 dp to its place,
         * while the old text fades out and moves down to +4 dp. At p = 0.5 both have alpha 0.5, at
         * -2 dp and +2 dp.
         */
        private void onFadeUpdate(ValueAnimator animation) {
            float progress = (Float) animation.getAnimatedValue();
            subtitleViews[0].setAlpha(progress);
            subtitleViews[0].setTranslationY(-AndroidUtilities.dp(4) * (1.0f - progress));
            subtitleViews[1].setAlpha(1.0f - progress);
            subtitleViews[1].setTranslationY(AndroidUtilities.dp(4) * progress);
        }

        /**
         * A null ad leaves the header unchanged. Otherwise the subtitle is reset to the localized
         * "Advertise" string without animation.
         */
        public void bindAd(NativeAd nativeAd) {
            if (nativeAd == null) {
                return;
            }
            if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                titleView.setText(nativeAd.getHeadline());
                titleView.setVisibility(VISIBLE);
            } else {
                // An empty headline hides the title; a later ad with one shows it again.
                titleView.setVisibility(GONE);
            }
            setSubtitle(LocaleController.getString("Advertise", R.string.Advertise));
            // A throwaway user object carries the headline so AvatarDrawable can build the
            // placeholder from it. It is set up even when the ad has an icon.
            TLRPC.User adText = new TLRPC.TL_user();
            adText.first_name = nativeAd.getHeadline();
            adText.last_name = "";
            adText.id = 0;
            placeholderDrawable.setInfo(adText);
            // The placeholder is used when the ad has no icon or no icon drawable; an icon URI
            // alone is not loaded here.
            if (nativeAd.getIcon() == null || nativeAd.getIcon().getDrawable() == null) {
                iconView.setImageDrawable(placeholderDrawable);
            } else {
                iconView.setImageBitmap(toBitmap(nativeAd.getIcon().getDrawable()));
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return isEnabled() && super.dispatchTouchEvent(ev);
        }

        /**
         * Switches the subtitle text, either at once or with a 340 ms cross-fade.
         */
        public void animateSubtitle(CharSequence newText, boolean animated) {
            if (fadeAnimator != null) {
                // ValueAnimator.cancel also fires onAnimationEnd, so the previous fade jumps to
                // its end state before the new one begins.
                fadeAnimator.cancel();
                fadeAnimator = null;
            }

            if (animated) {
                // The text on screen moves to the outgoing view at full opacity, so the swap
                // starts without a visible jump.
                subtitleViews[1].setText(subtitleViews[0].getText());
                subtitleViews[1].setVisibility(View.VISIBLE);
                subtitleViews[1].setAlpha(1.0f);
                subtitleViews[1].setTranslationY(0.0f);
                subtitleViews[0].setText(newText);
                subtitleViews[0].setVisibility(View.VISIBLE);
                subtitleViews[0].setAlpha(0.0f);
                subtitleViews[0].setTranslationY(-AndroidUtilities.dp(4));
                fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                fadeAnimator.addUpdateListener(this::onFadeUpdate);
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        subtitleViews[1].setVisibility(View.GONE);
                        subtitleViews[0].setAlpha(1.0f);
                        subtitleViews[0].setTranslationY(0.0f);
                    }
                });
                fadeAnimator.setInterpolator(AnimationInterpolators.DEFAULT);
                fadeAnimator.setDuration(340L);
                fadeAnimator.start();
            } else {
                // Without animation the new text shows at once and the outgoing view is hidden and
                // made transparent.
                subtitleViews[0].setVisibility(View.VISIBLE);
                subtitleViews[0].setAlpha(1.0f);
                subtitleViews[0].setText(newText);
                subtitleViews[1].setVisibility(View.GONE);
                subtitleViews[1].setAlpha(0.0f);
            }
        }

        public void setSubtitle(CharSequence newText) {
            animateSubtitle(newText, false);
        }
    }

    /**
     * Rounded card at the bottom with the icon, headline, body, call-to-action button and a
     * sponsored badge in the top-right corner.
     */
    public class AdCardView extends CardView {

        private CardView iconCard;
        /**
         * The SDK gets this overlay as the icon asset. The RoundedImageView below it shows the
         * headline placeholder, and only one of the two is visible at a time.
         */
        private ImageView iconOverlay;
        private RoundedImageView iconView;
        private AvatarDrawable placeholderDrawable = new AvatarDrawable();
        private TextView headlineView;
        private TextView bodyView;
        private TextView ctaView;
        private ImageView adBadge;

        public AdCardView(Context context) {
            super(context);

            setRadius(AndroidUtilities.dp(8));
            setCardBackgroundColor(Theme.getColor(Theme.key_adCardBackground));

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            addView(container, LayoutHelper.createFrame(-1, -2));

            iconCard = new CardView(context);
            iconCard.setCardElevation(0);
            iconCard.setRadius(AndroidUtilities.dp(8));
            container.addView(iconCard, LayoutHelper.createLinear(54, 54, 0, Gravity.CENTER, 8, 8, 8, 8));

            iconView = new RoundedImageView(context);
            iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1));

            iconOverlay = new ImageView(context);
            iconCard.addView(iconOverlay, LayoutHelper.createFrame(-1, -1));

            LinearLayout textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 gives the text column all the width left after the 54 dp
            // icon and the call-to-action button.
            container.addView(textContainer, LayoutHelper.createLinear(0, -1, 1));

            headlineView = new TextView(context);
            headlineView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            headlineView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            headlineView.setTextColor(Theme.getColor(Theme.key_adHeadlineText));
            headlineView.setEllipsize(TextUtils.TruncateAt.END);
            headlineView.setLines(1);
            headlineView.setMaxLines(1);
            headlineView.setSingleLine(true);
            // Zero height with weight 1 on both the headline and the body splits the column height
            // equally between them.
            textContainer.addView(headlineView, LayoutHelper.createLinear(-2, 0, 1, Gravity.LEFT, 0, 8, 0, 0));

            bodyView = new TextView(context);
            bodyView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            bodyView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            bodyView.setTextColor(Theme.getColor(Theme.key_adBodyText));
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setLines(1);
            bodyView.setMaxLines(1);
            bodyView.setSingleLine(true);
            textContainer.addView(bodyView, LayoutHelper.createLinear(-2, 0, 1, Gravity.LEFT, 0, 0, 0, 8));

            ctaView = new TextView(context);
            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ctaView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            ctaView.setTextColor(Theme.getColor(Theme.key_adButtonText));
            int padding = AndroidUtilities.dp(4);
            ctaView.setPadding(AndroidUtilities.dp(12), padding, AndroidUtilities.dp(12), padding);
            ctaView.setLines(1);
            ctaView.setMaxLines(1);
            ctaView.setSingleLine(true);
            ctaView.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6), Theme.getColor(Theme.key_adButtonBackground), Theme.getColor(Theme.key_adButtonPressed)));
            container.addView(ctaView, LayoutHelper.createLinear(-2, -2, 0, Gravity.CENTER, 8, 8, 8, 8));

            adBadge = new ImageView(context);
            adBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);
            adBadge.setImageDrawable(Theme.sponsoredDrawable);
            // Sized in pixels through createFramePx, so the 14 dp width and 2 dp offsets are
            // converted with dp first.
            addView(adBadge, LayoutHelper.createFramePx(AndroidUtilities.dp(14), -2, Gravity.RIGHT | Gravity.TOP, 0, AndroidUtilities.dp(2), AndroidUtilities.dp(2), 0));
        }

        public void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
            if (nativeAd == null || nativeAdView == null) {
                return;
            }
            try {
                // Each text asset is registered with the SDK only when present. An empty asset
                // hides its view, and a present one shows it again when the view is reused.
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    nativeAdView.setHeadlineView(headlineView);
                    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                    headlineView.setVisibility(View.VISIBLE);
                } else {
                    headlineView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    nativeAdView.setBodyView(bodyView);
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                    bodyView.setVisibility(View.VISIBLE);
                } else {
                    bodyView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                    nativeAdView.setCallToActionView(ctaView);
                    ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    ctaView.setVisibility(View.VISIBLE);
                } else {
                    ctaView.setVisibility(View.GONE);
                }
                // The placeholder is always rebuilt from the headline and set under the overlay,
                // so it is ready as the fallback.
                TLRPC.User adText = new TLRPC.TL_user();
                adText.first_name = nativeAd.getHeadline();
                adText.last_name = "";
                adText.id = 0;
                placeholderDrawable.setInfo(adText);
                iconView.setImageDrawable(placeholderDrawable);
                // The overlay is registered as the icon asset whether or not the ad has an icon.
                nativeAdView.setIconView(iconOverlay);
                // Any failure while loading the icon falls back to the placeholder, so the rest of
                // the card still binds and the ad is still attached.
                try {
                    if (nativeAd.getIcon() == null) {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                    } else if (nativeAd.getIcon().getDrawable() != null) {
                        ((ImageView) nativeAdView.getIconView()).setImageBitmap(toBitmap(nativeAd.getIcon().getDrawable()));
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
                } catch (Exception e) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                }
                // Attaches the ad after all text and icon assets are registered on the
                // NativeAdView.
                nativeAdView.setNativeAd(nativeAd);
            } catch (Exception e) {
                // Errors are sent to Crashlytics and not thrown, so the card may be left only
                // partly bound.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
