/*
 * Builds a vertical full-screen ad view from one PushAdInfo and sends its taps back to ad managers
 * and to a delegate. The constructor picks one of three content layouts by getVariation() and
 * places it inside a ScrollView that fills the viewport. For the AppOpen placement it also puts a
 * continue button above that layout. Each inner layout reads the shared ad field while it is
 * built, adds only the parts whose text or URL is non-empty, and for the Interstitial placement
 * can hide its exit behind a countdown. Every action, close, continue or secondary tap ends in
 * onAdClicked or onAdClosed, which call FullScreenAdManager or FullScreenAdManager2 by the ad's
 * concrete type and then report to the AdDelegate given through setDelegate.
 */
package org.telegram.ZenmelorPackages.Ad.FullScreenAd;

import app.ads.PopupUtils;
import ads.FullScreenAdManager2;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import com.zenmelor.Models.EvlaZoFeature;
import com.zenmelor.Models.AdFeature;
import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.PromoInfo;
import com.zenmelor.Models.PushAdInfo;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.CountdownDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;

public class FullScreenAdView extends LinearLayout {

    /**
     * Assigned only in the constructor. The inner layouts, list card and click handlers all read
     * it, so it must be set before any of them is built, as the constructor does on its first
     * line.
     */
    private PushAdInfo ad;
    /**
     * At most one of these three is created, by the getVariation() branch in the constructor. The
     * other two stay null.
     */
    private VideoAdLayout videoAd;
    private ImageAdLayout imageAd;
    private CompactVideoAdLayout compactVideoAd;
    /**
     * Created only for the AppOpen placement and null for every other placement.
     */
    private ContinueButton continueButton;
    /**
     * Stays null until setDelegate is called. While it is null, clicks and closes still reach the
     * managers, but no listener is told about them.
     */
    private AdDelegate delegate;

    /**
     * ad must be non-null, because getType() and getVariation() are called on it at once. The
     * content layouts built here read it again through the outer-class field.
     */
    public FullScreenAdView(Context context, PushAdInfo ad) {
        super(context);
        this.ad = ad;
        setOrientation(LinearLayout.VERTICAL);

        // getType() is compared with the enum's ordinal, so it holds the placement's position in
        // PopupUtils.AdPlacement, not a separate code.
        if (ad.getType() == PopupUtils.AdPlacement.AppOpen.ordinal()) {
            continueButton = new ContinueButton(context);
            // Added before the scroll view, so the button sits above the content in this vertical
            // layout and does not scroll with it.
            addView(continueButton, LayoutHelper.createLinear(-2, -2, Gravity.RIGHT, 0, 8, 0, 8));
            continueButton.setOnClickListener(v -> onContinueClick(v));
        }

        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the single child to at least the viewport's height. Without it,
        // the weighted children in the inner layouts (description, media area, feature card) would
        // get no leftover space when the content is short.
        scrollView.setFillViewport(true);
        addView(scrollView, LayoutHelper.createScroll(-1, -1, Gravity.TOP));
        // The ad's layout type picks which content layout is shown
        if (ad.getVariation() == 0) {
            imageAd = new ImageAdLayout(context);
            scrollView.addView(imageAd, LayoutHelper.createScroll(-1, -1, Gravity.TOP));
        } else if (ad.getVariation() == 1) {
            videoAd = new VideoAdLayout(context);
            scrollView.addView(videoAd, LayoutHelper.createScroll(-1, -1, Gravity.TOP));
        } else if (ad.getVariation() == 2) {
            // A variation other than 0, 1 or 2 matches no branch and leaves the scroll view empty.
            compactVideoAd = new CompactVideoAdLayout(context);
            scrollView.addView(compactVideoAd, LayoutHelper.createScroll(-1, -1, Gravity.TOP));
        }
    }

    /**
     * Continuing takes the same path as closing, so the delegate receives onAdAction(false).
     */
    private void onContinueClick(View view) {
        onAdClosed();
    }

    /**
     * Dispatches on the runtime class of ad: a FullScreenAd goes to FullScreenAdManager and a
     * FullScreenAd2 to FullScreenAdManager2. Any other PushAdInfo skips the manager call but still
     * notifies the delegate. It is reached from the action button of both video layouts and from
     * the primary button of the image layout.
     */
    public void onAdClicked() {
        if (ad instanceof FullScreenAd) {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).showFullScreenAd((FullScreenAd) ad);
        } else if (ad instanceof FullScreenAd2) {
            FullScreenAdManager2.getInstance(UserConfig.selectedAccount).showFullScreenAd((FullScreenAd2) ad);
        }
        // The manager is called first, so the delegate is notified only after showFullScreenAd
        // returns. true marks a tap on the ad's action rather than a dismissal.
        if (delegate != null) {
            delegate.onAdAction(true);
        }
    }

    /**
     * Mirrors onAdClicked, but logs a close through the matching manager and reports false to the
     * delegate. Close icons, secondary buttons and the continue button all end here.
     */
    public void onAdClosed() {
        if (ad instanceof FullScreenAd) {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).logAdClose((FullScreenAd) ad);
        } else if (ad instanceof FullScreenAd2) {
            FullScreenAdManager2.getInstance(UserConfig.selectedAccount).logAdClose((FullScreenAd2) ad);
        }
        if (delegate != null) {
            delegate.onAdAction(false);
        }
    }

    /**
     * Replaces any earlier delegate. Taps made before this call are not reported to any delegate.
     */
    public void setDelegate(AdDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Card layout with a 2:1 media area on top: a cached video, a static image, or nothing. Below
     * it come a large centered logo, a title, a weighted description, an action button and a
     * footer note. Close, countdown and badge views are added straight to this FrameLayout after
     * the content, so they are drawn over it.
     */
    private class VideoAdLayout extends FrameLayout {

        private ConstraintLayout mediaLayout;
        private VideoView videoView;
        private ImageView playButton;
        private ProgressBar loadingView;
        private RoundedImageView imageView;
        private RoundedImageView logoView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView actionButton;
        private TextView footerView;
        private ImageView closeButton;
        private ImageView timerView;
        private CountDownTimer countdown;
        private RoundedImageView badgeView;

        public VideoAdLayout(Context context) {
            super(context);
            // AppOpen cards sit under the continue button. They get rounded top corners and an
            // elevation animator, while other placements get a flat background.
            if (ad.getType() == PopupUtils.AdPlacement.AppOpen.ordinal()) {
                float radius = AndroidUtilities.dp(16);
                // RoundRectShape takes eight radii as x/y pairs for top-left, top-right,
                // bottom-right and bottom-left. Here only the two top corners are rounded to 16dp,
                // and the bottom stays square.
                ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, null, null));
                backgroundDrawable.getPaint().setColor(Theme.getColor(Theme.colorWindowBackground));
                setBackground(backgroundDrawable);
                StateListAnimator animator = new StateListAnimator();
                // An empty state set matches every state, so this one animator sets translationZ
                // from 4dp to 2dp over 200 ms whenever the state changes.
                animator.addState(new int[0], ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, new float[]{AndroidUtilities.dp(4), AndroidUtilities.dp(2)}).setDuration(200));
                setStateListAnimator(animator);
                // The outline gives the elevation shadow its shape. It uses the measured size, so
                // it follows the view after each layout pass.
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), AndroidUtilities.dp(16));
                    }
                });
            } else {
                // Interstitial and any other non-AppOpen placement get a plain rectangular
                // window-background fill.
                setBackgroundColor(Theme.getColor(Theme.colorWindowBackground));
            }
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            addView(contentLayout, LayoutHelper.createFrame(-1, -1));

            mediaLayout = new ConstraintLayout(context);
            mediaLayout.setId(R.id.media_layout);
            contentLayout.addView(mediaLayout, LayoutHelper.createLinear(-1, -2));
            // Video is used only when a cached file exists for getVideoUrl(). Otherwise the code
            // falls back to a static image from getImageUrl(), or hides the media area when that
            // is empty too.
            if (PopupUtils.getCacheFile(ad.getVideoUrl()) != null) {
                videoView = new VideoView(context);
                // Width match parent and height 0 let ConstraintLayout size the height from
                // dimensionRatio.
                mediaLayout.addView(videoView, LayoutHelper.createConstraint(-1, 0));
                ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                // A ratio of "2" means width:height = 2:1, so the height is half the width. For
                // example, a view 1080 px wide is drawn 540 px tall.
                videoParams.dimensionRatio = String.valueOf(2);
                videoView.setLayoutParams(videoParams);
                playButton = new ImageView(context);
                playButton.setImageResource(R.drawable.pip_play_large);
                playButton.setColorFilter(Theme.getColor(Theme.colorOverlayIcon), PorterDuff.Mode.SRC_IN);
                playButton.setBackground(Theme.createCircleDrawable(60, Theme.getColor(Theme.colorOverlayBackground)));
                playButton.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(10), AndroidUtilities.dp(10), AndroidUtilities.dp(10));
                // Hidden at first, because onVideoPrepared starts playback by itself.
                // onVideoCompleted shows it again so the user can replay.
                playButton.setVisibility(GONE);
                mediaLayout.addView(playButton, LayoutHelper.createConstraint(60, 60));
                ConstraintLayout.LayoutParams playParams = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
                // Pinning all four sides to the parent centers the button over the video.
                playParams.topToTop = mediaLayout.getId();
                playParams.bottomToBottom = mediaLayout.getId();
                playParams.startToStart = mediaLayout.getId();
                playParams.endToEnd = mediaLayout.getId();
                playButton.setLayoutParams(playParams);
                playButton.setOnClickListener(v -> onPlayClick(v));
                // Stays visible from here until onVideoPrepared hides it, so it covers the time
                // the cached file takes to load.
                loadingView = new ProgressBar(context);
                // A single WILD_CARD state applies the overlay icon color in every state.
                loadingView.setIndeterminateTintList(new ColorStateList(new int[][] {StateSet.WILD_CARD}, new int[] {Theme.getColor(Theme.colorOverlayIcon)}));
                loadingView.setBackground(Theme.createCircleDrawable(48, Theme.getColor(Theme.colorOverlayBackground)));
                loadingView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
                mediaLayout.addView(loadingView, LayoutHelper.createConstraint(48, 48));
                ConstraintLayout.LayoutParams loadingParams = (ConstraintLayout.LayoutParams) loadingView.getLayoutParams();
                loadingParams.topToTop = mediaLayout.getId();
                loadingParams.bottomToBottom = mediaLayout.getId();
                loadingParams.startToStart = mediaLayout.getId();
                loadingParams.endToEnd = mediaLayout.getId();
                loadingView.setLayoutParams(loadingParams);
                // The cache file is looked up a second time here. Its path becomes the video URI,
                // so playback reads the local copy and not getVideoUrl() itself.
                videoView.setVideoURI(Uri.parse(PopupUtils.getCacheFile(ad.getVideoUrl()).getPath()));
                videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
                videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                imageView = new RoundedImageView(context);
                imageView.setImageDrawable(PopupUtils.loadDrawable(ad.getImageUrl()));
                mediaLayout.addView(imageView, LayoutHelper.createConstraint(-1, 0));
                ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // Same 2:1 sizing as the video branch, so the media area has the same height for a
                // video ad and an image ad.
                imageParams.dimensionRatio = String.valueOf(2);
                imageView.setLayoutParams(imageParams);
            } else {
                // With no video and no image, the whole media area collapses, and the logo or
                // title becomes the first visible row.
                mediaLayout.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                logoView = new RoundedImageView(context);
                logoView.setAspectFit(true);
                logoView.setImageDrawable(PopupUtils.loadDrawable(ad.getIconUrl()));
                // When isColoredIcon() is true, the logo is tinted with the text color so it matches
                // the theme.
                if (ad.isColoredIcon()) {
                    logoView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.colorWindowText), PorterDuff.Mode.SRC_IN));
                }
                // The logo is fixed at 120x120 and centered, with 32dp side margins and a 32dp top
                // margin, since it stands below the media area or at the very top of the card.
                contentLayout.addView(logoView, LayoutHelper.createLinear(120, 120, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 32, 32, 32, 16));
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleView = new TextView(context);
                titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                titleView.setTextColor(Theme.getColor(Theme.colorWindowText));
                titleView.setMaxLines(3);
                titleView.setGravity(Gravity.CENTER);
                // setLines sets both the minimum and maximum line count. Called after
                // setMaxLines(3), it leaves the title at exactly two lines tall, so the layout
                // below does not shift with the title's length.
                titleView.setLines(2);
                titleView.setText(ad.getTitle());
                contentLayout.addView(titleView, LayoutHelper.createLinear(-1, -2, Gravity.TOP, 32, 8, 32, 8));
            }
            if (!TextUtils.isEmpty(ad.getMessage())) {
                descriptionView = new TextView(context);
                descriptionView.setTypeface(AndroidUtilities.getTypeface());
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                descriptionView.setTextColor(Theme.getColor(Theme.colorWindowText));
                descriptionView.setGravity(Gravity.CENTER);
                descriptionView.setText(ad.getMessage());
                // Height 0 with weight 1 gives the description all height left over in the filled
                // viewport. That pushes the action button and footer toward the bottom of the
                // card.
                contentLayout.addView(descriptionView, LayoutHelper.createLinear(-1, 0, 1, Gravity.TOP, 32, 8, 32, 8));
            }
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                actionButton = new TextView(context);
                actionButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                actionButton.setTextColor(Theme.getColor(Theme.colorButtonText));
                // The selector is drawn in the button color with an 8dp corner radius. The second
                // color, light gray at alpha 100 of 255, is used for the pressed feedback.
                actionButton.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(8), Theme.getColor(Theme.colorButton), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                actionButton.setGravity(Gravity.CENTER);
                actionButton.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                actionButton.setSingleLine();
                actionButton.setText(ad.getActionButton());
                // The click goes through onActionClick to the outer onAdClicked, so the manager
                // and delegate see it as an action.
                contentLayout.addView(actionButton, LayoutHelper.createLinear(-1, -2, Gravity.CENTER, 16, 8, 16, 8));
                actionButton.setOnClickListener(v -> onActionClick(v));
            }
            if (!TextUtils.isEmpty(ad.getNote())) {
                footerView = new TextView(context);
                footerView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                footerView.setTextColor(Theme.getColor(Theme.colorWindowText));
                footerView.setGravity(Gravity.CENTER);
                footerView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                footerView.setSingleLine();
                footerView.setText(ad.getNote());
                contentLayout.addView(footerView, LayoutHelper.createLinear(-1, -2, Gravity.CENTER, 16, 0, 16, 8));
            }
            // Only Interstitial ads get a close button. AppOpen ads are left through the outer
            // continue button instead.
            if (ad.getType() == PopupUtils.AdPlacement.Interstitial.ordinal()) {
                closeButton = new ImageView(context);
                closeButton.setImageResource(R.drawable.msg_close);
                closeButton.setColorFilter(Theme.getColor(Theme.colorOverlayIcon), PorterDuff.Mode.SRC_IN);
                closeButton.setBackground(Theme.createCircleDrawable(28, Theme.getColor(Theme.colorOverlayBackground)));
                // Added to the FrameLayout after the content, so it draws on top of the media
                // area's top-right corner.
                addView(closeButton, LayoutHelper.createFrame(28, 28, Gravity.TOP | Gravity.RIGHT, 8, 8, 8, 8));
                closeButton.setOnClickListener(v -> onCloseClick(v));
                if (ad.getCountdownTime() > 0) {
                    // The close button stays hidden until the countdown ends
                    timerView = new ImageView(context);
                    // Same size, gravity and margins as the close button, so the timer sits
                    // exactly where the close button will appear.
                    addView(timerView, LayoutHelper.createFrame(28, 28, Gravity.TOP | Gravity.RIGHT, 8, 8, 8, 8));
                    CountdownDrawable countdownDrawable = new CountdownDrawable(context, null);
                    timerView.setImageDrawable(countdownDrawable);
                    // The duration from getCountdownTime() is in milliseconds and ticks every 1000 ms.
                    // This branch only runs when the duration is positive, so a zero or negative
                    // value means the close button is shown at once.
                    countdown = new CountDownTimer(ad.getCountdownTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Adding 1 rounds the shown seconds up. For example, 4998 ms left
                            // gives 4 + 1 = 5, so the drawable never shows 0 while time still
                            // remains. The update is posted through runOnUIThread, while onFinish
                            // changes visibility directly.
                            AndroidUtilities.runOnUIThread(() -> countdownDrawable.setSeconds((int) (millisUntilFinished / 1000L) + 1));
                        }

                        @Override
                        public void onFinish() {
                            // This swap is the only place that shows the close button after the
                            // constructor hides it.
                            closeButton.setVisibility(VISIBLE);
                            timerView.setVisibility(GONE);
                        }
                    };
                    countdown.start();
                    // The button is hidden after the timer starts, but still within the
                    // constructor, so it is never drawn before the countdown finishes.
                    closeButton.setVisibility(GONE);
                }
            }
            // Only FullScreenAd2 ads get this 18dp badge in the bottom-right corner, drawn over
            // the content.
            if (ad instanceof FullScreenAd2) {
                badgeView = new RoundedImageView(context);
                badgeView.setImageResource(R.drawable.ic_evlazo);
                addView(badgeView, LayoutHelper.createFrame(18, 18, Gravity.BOTTOM | Gravity.RIGHT));
            }
        }

        /**
         * Reached only after onVideoCompleted has made the button visible, so each tap starts
         * another playback.
         */
        private void onPlayClick(View view) {
            videoView.start();
            playButton.setVisibility(GONE);
        }

        /**
         * Fires once the VideoView has loaded the cached file. It starts playback without waiting
         * for a tap and removes the spinner for good.
         */
        private void onVideoPrepared(MediaPlayer mp) {
            videoView.start();
            playButton.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }

        /**
         * Only the play button is shown again here. The spinner stays gone, since the file is
         * already loaded.
         */
        private void onVideoCompleted(MediaPlayer mp) {
            playButton.setVisibility(VISIBLE);
        }

        /**
         * Forwards to the outer onAdClicked, which reports true to the delegate.
         */
        private void onActionClick(View view) {
            onAdClicked();
        }

        /**
         * Forwards to the outer onAdClosed, which reports false to the delegate.
         */
        private void onCloseClick(View view) {
            onAdClosed();
        }
    }

    /**
     * Puts the media first and lets it take all height that is left over. Below it sits one
     * horizontal row of a small logo, the title and a wrap-width action button, followed by the
     * description. Placement handling, the countdown and the badge match VideoAdLayout.
     */
    private class CompactVideoAdLayout extends FrameLayout {

        private FrameLayout mediaLayout;
        private VideoView videoView;
        private ImageView playButton;
        private ProgressBar loadingView;
        private RoundedImageView imageView;
        private RoundedImageView logoView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView actionButton;
        private ImageView closeButton;
        private ImageView timerView;
        private CountDownTimer countdown;
        private RoundedImageView badgeView;

        public CompactVideoAdLayout(Context context) {
            super(context);
            if (ad.getType() == PopupUtils.AdPlacement.AppOpen.ordinal()) {
                float radius = AndroidUtilities.dp(16);
                ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, null, null));
                backgroundDrawable.getPaint().setColor(Theme.getColor(Theme.colorWindowBackground));
                setBackground(backgroundDrawable);
                StateListAnimator animator = new StateListAnimator();
                animator.addState(new int[0], ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, new float[]{AndroidUtilities.dp(4), AndroidUtilities.dp(2)}).setDuration(200));
                setStateListAnimator(animator);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), AndroidUtilities.dp(16));
                    }
                });
            } else {
                setBackgroundColor(Theme.getColor(Theme.colorWindowBackground));
            }
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            addView(contentLayout, LayoutHelper.createFrame(-1, -1));

            mediaLayout = new FrameLayout(context);
            mediaLayout.setId(R.id.media_layout);
            // Height 0 with weight 1 in the vertical content layout gives the media area the space
            // left after the controls row and the description.
            contentLayout.addView(mediaLayout, LayoutHelper.createLinear(-1, 0, 1, Gravity.TOP));
            // This layout picks video whenever getVideoUrl() is non-empty, and the path below is
            // taken from the cache file for that URL.
            if (!TextUtils.isEmpty(ad.getVideoUrl())) {
                videoView = new VideoView(context);
                // The video is sized to wrap its content and is centered in the weighted area,
                // instead of taking a fixed ratio as in VideoAdLayout.
                mediaLayout.addView(videoView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));
                playButton = new ImageView(context);
                playButton.setImageResource(R.drawable.pip_play_large);
                playButton.setColorFilter(Theme.getColor(Theme.colorOverlayIcon), PorterDuff.Mode.SRC_IN);
                playButton.setBackground(Theme.createCircleDrawable(72, Theme.getColor(Theme.colorOverlayBackground)));
                playButton.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12));
                playButton.setVisibility(GONE);
                // This play button and the spinner are larger than in VideoAdLayout (72dp and
                // 60dp, against 60dp and 48dp), to fit the bigger media area.
                mediaLayout.addView(playButton, LayoutHelper.createFrame(72, 72, Gravity.CENTER));
                playButton.setOnClickListener(v -> onPlayClick(v));
                loadingView = new ProgressBar(context);
                loadingView.setIndeterminateTintList(new ColorStateList(new int[][] {StateSet.WILD_CARD}, new int[] {Theme.getColor(Theme.colorOverlayIcon)}));
                loadingView.setBackground(Theme.createCircleDrawable(60, Theme.getColor(Theme.colorOverlayBackground)));
                loadingView.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(10), AndroidUtilities.dp(10), AndroidUtilities.dp(10));
                mediaLayout.addView(loadingView, LayoutHelper.createFrame(60, 60, Gravity.CENTER));
                videoView.setVideoURI(Uri.parse(PopupUtils.getCacheFile(ad.getVideoUrl()).getPath()));
                videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
                videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                imageView = new RoundedImageView(context);
                imageView.setImageDrawable(PopupUtils.loadDrawable(ad.getImageUrl()));
                mediaLayout.addView(imageView, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));
            } else {
                mediaLayout.setVisibility(GONE);
            }

            // A horizontal row under the media area, with an 8dp top margin, that holds the logo,
            // the title and the action button side by side.
            LinearLayout controlsLayout = new LinearLayout(context);
            controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(controlsLayout, LayoutHelper.createLinear(-1, -2, Gravity.TOP, 0, 8, 0, 0));
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                logoView = new RoundedImageView(context);
                logoView.setAspectFit(true);
                logoView.setImageDrawable(PopupUtils.loadDrawable(ad.getIconUrl()));
                if (ad.isColoredIcon()) {
                    logoView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.colorWindowText), PorterDuff.Mode.SRC_IN));
                }
                // The logo is 48x48 here, instead of the 120x120 used in the other layouts, so
                // that it fits in the row.
                controlsLayout.addView(logoView, LayoutHelper.createLinear(48, 48, Gravity.CENTER_VERTICAL, 16, 8, 8, 8));
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleView = new TextView(context);
                titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                titleView.setTextColor(Theme.getColor(Theme.colorWindowText));
                titleView.setMaxLines(3);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setText(ad.getTitle());
                // Width 0 with weight 1 lets the title fill the width between the logo and the
                // button. Long titles are cut with an ellipsis after three lines.
                controlsLayout.addView(titleView, LayoutHelper.createLinear(0, -2, 1, Gravity.CENTER_VERTICAL, 8, 8, 8, 8));
            }
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                actionButton = new TextView(context);
                actionButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                actionButton.setTextColor(Theme.getColor(Theme.colorButtonText));
                actionButton.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(8), Theme.getColor(Theme.colorButton), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                actionButton.setGravity(Gravity.CENTER);
                actionButton.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
                actionButton.setSingleLine();
                actionButton.setText(ad.getActionButton());
                // Wrap width keeps the button as narrow as its single line of text. The 16dp right
                // margin matches the logo's left margin.
                controlsLayout.addView(actionButton, LayoutHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 8, 8, 16, 8));
                actionButton.setOnClickListener(v -> onActionClick(v));
            }
            // Added to contentLayout after the controls row, so it spans the full width below the
            // row, with a 16dp bottom margin.
            if (!TextUtils.isEmpty(ad.getMessage())) {
                descriptionView = new TextView(context);
                descriptionView.setTypeface(AndroidUtilities.getTypeface());
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                descriptionView.setTextColor(Theme.getColor(Theme.colorWindowText));
                descriptionView.setText(ad.getMessage());
                contentLayout.addView(descriptionView, LayoutHelper.createLinear(-1, -2, Gravity.TOP, 16, 8, 16, 16));
            }
            if (ad.getType() == PopupUtils.AdPlacement.Interstitial.ordinal()) {
                closeButton = new ImageView(context);
                closeButton.setImageResource(R.drawable.msg_close);
                closeButton.setColorFilter(Theme.getColor(Theme.colorOverlayIcon), PorterDuff.Mode.SRC_IN);
                closeButton.setBackground(Theme.createCircleDrawable(28, Theme.getColor(Theme.colorOverlayBackground)));
                addView(closeButton, LayoutHelper.createFrame(28, 28, Gravity.TOP | Gravity.RIGHT, 8, 8, 8, 8));
                closeButton.setOnClickListener(v -> onCloseClick(v));
                if (ad.getCountdownTime() > 0) {
                    // The close button stays hidden until the countdown ends
                    timerView = new ImageView(context);
                    addView(timerView, LayoutHelper.createFrame(28, 28, Gravity.TOP | Gravity.RIGHT, 8, 8, 8, 8));
                    CountdownDrawable countdownDrawable = new CountdownDrawable(context, null);
                    timerView.setImageDrawable(countdownDrawable);
                    countdown = new CountDownTimer(ad.getCountdownTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Same rounding as in VideoAdLayout. For example, 2300 ms left shows 2
                            // + 1 = 3.
                            AndroidUtilities.runOnUIThread(() -> countdownDrawable.setSeconds((int) (millisUntilFinished / 1000L) + 1));
                        }

                        @Override
                        public void onFinish() {
                            closeButton.setVisibility(VISIBLE);
                            timerView.setVisibility(GONE);
                        }
                    };
                    countdown.start();
                    closeButton.setVisibility(GONE);
                }
            }
            if (ad instanceof FullScreenAd2) {
                badgeView = new RoundedImageView(context);
                badgeView.setImageResource(R.drawable.ic_evlazo);
                addView(badgeView, LayoutHelper.createFrame(18, 18, Gravity.BOTTOM | Gravity.RIGHT));
            }
        }

        private void onPlayClick(View view) {
            videoView.start();
            playButton.setVisibility(GONE);
        }

        private void onVideoPrepared(MediaPlayer mp) {
            videoView.start();
            playButton.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }

        private void onVideoCompleted(MediaPlayer mp) {
            playButton.setVisibility(VISIBLE);
        }

        private void onActionClick(View view) {
            onAdClicked();
        }

        private void onCloseClick(View view) {
            onAdClosed();
        }
    }

    /**
     * Used for variation 0, this layout has no media area. It shows the ad's icon, a title, a
     * weighted card of feature rows, and primary and secondary buttons. Its countdown holds back
     * the secondary button instead of a close icon.
     */
    private class ImageAdLayout extends FrameLayout {
        private RoundedImageView imageView;
        private TextView titleView;
        private AdListCard listCard;
        private TextView primaryButton;
        private TextView secondaryButton;
        private ImageView closeButton;
        private CountDownTimer countdown;
        private RoundedImageView badgeView;

        public ImageAdLayout(Context context) {
            super(context);
            if (ad.getType() == PopupUtils.AdPlacement.AppOpen.ordinal()) {
                float radius = AndroidUtilities.dp(16);
                ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, null, null));
                backgroundDrawable.getPaint().setColor(Theme.getColor(Theme.colorWindowBackground));
                setBackground(backgroundDrawable);
                StateListAnimator animator = new StateListAnimator();
                animator.addState(new int[0], ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, new float[] {AndroidUtilities.dp(4), AndroidUtilities.dp(2)}).setDuration(200));
                setStateListAnimator(animator);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), AndroidUtilities.dp(16));
                    }
                });
            } else {
                setBackgroundColor(Theme.getColor(Theme.colorWindowBackground));
            }
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            addView(contentLayout, LayoutHelper.createFrame(-1, -1));
            // This layout shows the icon URL in imageView at the 120x120 logo size. getImageUrl()
            // is not read here.
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                imageView = new RoundedImageView(context);
                imageView.setAspectFit(true);
                imageView.setImageDrawable(PopupUtils.loadDrawable(ad.getIconUrl()));
                if (ad.isColoredIcon()) {
                    imageView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.colorWindowText), PorterDuff.Mode.SRC_IN));
                }
                contentLayout.addView(imageView, LayoutHelper.createLinear(120, 120, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 32, 32, 32, 16));
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleView = new TextView(context);
                titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                titleView.setTextColor(Theme.getColor(Theme.colorWindowText));
                titleView.setMaxLines(3);
                titleView.setGravity(Gravity.CENTER);
                titleView.setLines(2);
                titleView.setText(ad.getTitle());
                contentLayout.addView(titleView, LayoutHelper.createLinear(-1, -2, Gravity.TOP, 32, 8, 32, 8));
            }
            // Height 0 with weight 1 gives the feature card the leftover height between the title
            // and the buttons.
            listCard = new AdListCard(context);
            contentLayout.addView(listCard, LayoutHelper.createLinear(-1, 0, 1, Gravity.TOP));
            if (!TextUtils.isEmpty(ad.getActionButton())) {
                primaryButton = new TextView(context);
                primaryButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                primaryButton.setTextColor(Theme.getColor(Theme.colorButtonText));
                primaryButton.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(8), Theme.getColor(Theme.colorButton), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                primaryButton.setGravity(Gravity.CENTER);
                primaryButton.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                primaryButton.setSingleLine();
                primaryButton.setText(ad.getActionButton());
                // The bottom margin of 4dp and the secondary button's top margin of 4dp together
                // leave 8dp between the two buttons.
                contentLayout.addView(primaryButton, LayoutHelper.createLinear(-1, -2, Gravity.CENTER, 16, 8, 16, 4));
                primaryButton.setOnClickListener(v -> onPrimaryClick(v));
            }
            // The secondary button, labeled from getCancelButton(), is the close path of this
            // layout. It goes through onSecondaryClick to onAdClosed.
            if (!TextUtils.isEmpty(ad.getCancelButton())) {
                secondaryButton = new TextView(context);
                secondaryButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
                secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                secondaryButton.setTextColor(Theme.getColor(Theme.colorWindowText));
                secondaryButton.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(8), Theme.getColor(Theme.colorWindowBackground), ColorUtils.setAlphaComponent(Color.LTGRAY, 100)));
                secondaryButton.setGravity(Gravity.CENTER);
                secondaryButton.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                secondaryButton.setSingleLine();
                secondaryButton.setText(ad.getCancelButton());
                contentLayout.addView(secondaryButton, LayoutHelper.createLinear(-1, -2, Gravity.CENTER, 16, 4, 16, 8));
                secondaryButton.setOnClickListener(v -> onSecondaryClick(v));
                // The countdown needs three things together: the Interstitial placement, a
                // positive countdown time and a cancel label. Without the label there is no button
                // to hold back, so no timer is created.
                if (ad.getType() == PopupUtils.AdPlacement.Interstitial.ordinal() && ad.getCountdownTime() > 0) {
                    // The secondary button stays invisible until the countdown ends
                    closeButton = new ImageView(context);
                    // closeButton here holds only the countdown drawable. It has no click listener
                    // and is hidden when the timer finishes.
                    addView(closeButton, LayoutHelper.createFrame(28, 28, Gravity.TOP | Gravity.RIGHT, 8, 8, 8, 8));
                    CountdownDrawable countdownDrawable = new CountdownDrawable(context, null);
                    closeButton.setImageDrawable(countdownDrawable);
                    countdown = new CountDownTimer(ad.getCountdownTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            AndroidUtilities.runOnUIThread(() -> countdownDrawable.setSeconds((int) (millisUntilFinished / 1000L) + 1));
                        }

                        @Override
                        public void onFinish() {
                            secondaryButton.setVisibility(VISIBLE);
                            closeButton.setVisibility(GONE);
                        }
                    };
                    countdown.start();
                    // INVISIBLE, unlike the GONE used in the video layouts, keeps the button's
                    // space in the vertical layout. The buttons above it therefore do not move
                    // when it appears.
                    secondaryButton.setVisibility(INVISIBLE);
                }
            }
            if (ad instanceof FullScreenAd2) {
                badgeView = new RoundedImageView(context);
                badgeView.setImageResource(R.drawable.ic_evlazo);
                addView(badgeView, LayoutHelper.createFrame(18, 18, Gravity.BOTTOM | Gravity.RIGHT));
            }
        }

        /**
         * Reports an action through the outer onAdClicked.
         */
        private void onPrimaryClick(View view) {
            onAdClicked();
        }

        /**
         * Reports a close through the outer onAdClosed.
         */
        private void onSecondaryClick(View view) {
            onAdClosed();
        }
    }

    /**
     * Tab-shaped button with a fixed title and the launcher icon, created only for AppOpen ads.
     * Its click is wired in the outer constructor to onContinueClick.
     */
    private class ContinueButton extends LinearLayout {

        private RoundedImageView iconView;
        private TextView titleView;

        public ContinueButton(Context context) {
            super(context);
            setOrientation(HORIZONTAL);

            // Radii pairs for top-left, top-right, bottom-right and bottom-left: only the left
            // corners are rounded. With the view aligned by Gravity.RIGHT and no right margin, its
            // square side sits against the right edge.
            RoundRectShape shape1 = new RoundRectShape(new float[]{AndroidUtilities.dp(16), AndroidUtilities.dp(16), 0, 0, 0, 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16)}, null, null);
            ShapeDrawable shapeDrawable1 = new ShapeDrawable(shape1);
            shapeDrawable1.getPaint().setColor(Theme.getColor(Theme.colorWindowBackground));
            RoundRectShape shape2 = new RoundRectShape(new float[]{AndroidUtilities.dp(16), AndroidUtilities.dp(16), 0, 0, 0, 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16)}, null, null);
            ShapeDrawable shapeDrawable2 = new ShapeDrawable(shape2);
            shapeDrawable2.getPaint().setColor(ColorUtils.setAlphaComponent(Color.LTGRAY, 100));
            // In RippleDrawable, the first drawable is the content and the second is the mask. The
            // mask has the same shape, so the ripple stays inside the rounded left corners.
            setBackground(new RippleDrawable(new ColorStateList(new int[][] {StateSet.WILD_CARD}, new int[] {ColorUtils.setAlphaComponent(Color.LTGRAY, 100)}), shapeDrawable1, shapeDrawable2));
            StateListAnimator animator = new StateListAnimator();
            // StateListAnimator uses the first state set that matches. The pressed entry must come
            // before the empty catch-all, or the catch-all would match every state and the press
            // animation would never run.
            animator.addState(new int[] {android.R.attr.state_pressed}, ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, AndroidUtilities.dp(2), AndroidUtilities.dp(4)).setDuration(200));
            animator.addState(new int[0], ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, AndroidUtilities.dp(4), AndroidUtilities.dp(2)).setDuration(200));
            setStateListAnimator(animator);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), AndroidUtilities.dp(16));
                }
            });

            titleView = new TextView(context);
            titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(Theme.getColor(Theme.colorWindowText));
            titleView.setSingleLine();
            // The label comes from the ContinueButtonText resource, looked up by key through
            // LocaleController.
            titleView.setText(LocaleController.getString("ContinueButtonText", R.string.ContinueButtonText));
            addView(titleView, LayoutHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 16, 16, 8, 16));
            iconView = new RoundedImageView(context);
            iconView.setImageResource(R.drawable.ic_launcher_dr);
            addView(iconView, LayoutHelper.createLinear(32, 32, Gravity.CENTER_VERTICAL, 8, 12, 16, 12));
        }
    }

    /**
     * One row of the feature card: a 32dp icon beside a column with a bold single-line title and a
     * description of one to two lines. Rows are created empty and filled by bind.
     */
    private class AdInfoRow extends LinearLayout {
        private RoundedImageView iconView;
        private TextView titleView;
        private TextView descriptionView;

        public AdInfoRow(Context context) {
            super(context);
            setOrientation(LinearLayout.HORIZONTAL);
            iconView = new RoundedImageView(context);
            addView(iconView, LayoutHelper.createLinear(32, 32, Gravity.CENTER_VERTICAL, 8, 8, 8, 8));
            LinearLayout infoLayout = new LinearLayout(context);
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            // The text column uses match-parent width after the icon, so it takes the rest of the
            // row.
            addView(infoLayout, LayoutHelper.createLinear(-1, -2, Gravity.CENTER_VERTICAL, 8, 0, 8, 0));
            titleView = new TextView(context);
            titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(Theme.getColor(Theme.colorWindowText));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            infoLayout.addView(titleView, LayoutHelper.createLinear(-1, -2, 0.0F, 4.0F, 0.0F, 4.0F));
            descriptionView = new TextView(context);
            descriptionView.setTypeface(AndroidUtilities.getTypeface());
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            descriptionView.setTextColor(Theme.getColor(Theme.colorWindowText));
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            // setLines(1) followed by setMaxLines(2) leaves the minimum at one line and raises the
            // maximum to two. The description takes one or two lines and is ellipsized beyond
            // that.
            descriptionView.setLines(1);
            descriptionView.setMaxLines(2);
            infoLayout.addView(descriptionView, LayoutHelper.createLinear(-1, -2, 0.0F, 0.0F, 0.0F, 4.0F));
        }

        /**
         * Each part of the row is filled only when its value is non-empty, and is set GONE
         * otherwise. A row with no image, title or description keeps its margins but shows
         * nothing. A null promoInfo leaves the row as built.
         */
        public void bind(PromoInfo promoInfo) {
            if (promoInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(promoInfo.getImageUrl())) {
                iconView.setImageDrawable(PopupUtils.loadDrawable(promoInfo.getImageUrl()));
                // isColoredImage() here only decides whether the icon is tinted with the text color.
                if (promoInfo.isColoredImage()) {
                    iconView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.colorWindowText), PorterDuff.Mode.SRC_IN));
                }
            } else {
                // GONE removes the icon's 32dp box and its margins, so the text moves to the left
                // edge of the row.
                iconView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(promoInfo.getTitle())) {
                titleView.setText(promoInfo.getTitle());
            } else {
                titleView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(promoInfo.getDescription())) {
                descriptionView.setText(promoInfo.getDescription());
            } else {
                descriptionView.setVisibility(GONE);
            }
        }
    }

    /**
     * Rounded card that lists the ad's features as AdInfoRow views inside its own scroll view. The
     * list comes from FullScreenAd or FullScreenAd2. When there is nothing to show, only the inner
     * container is hidden, and the card keeps its weighted slot in the parent.
     */
    private class AdListCard extends FrameLayout {

        /**
         * Kept so that addItem can create rows after the constructor has returned.
         */
        private Context context;
        private FrameLayout container;
        private LinearLayout itemsLayout;

        public AdListCard(Context context) {
            super(context);
            this.context = context;
            container = new FrameLayout(context);
            // All four corners use the same 16dp radius, unlike the top-only rounding of the outer
            // layouts.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[] {AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16)}, null, null));
            // The fill color depends on the theme at build time, so the card does not update if
            // the theme changes later.
            if (Theme.isCurrentThemeDark()) {
                shapeDrawable.getPaint().setColor(Theme.getColor(Theme.colorCardBackgroundDark));
            } else {
                shapeDrawable.getPaint().setColor(Theme.getColor(Theme.colorCardBackground));
            }
            container.setBackground(shapeDrawable);
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[0], ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, new float[] {AndroidUtilities.dp(4), AndroidUtilities.dp(2)}).setDuration(200));
            container.setStateListAnimator(animator);
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), AndroidUtilities.dp(16));
                }
            });
            container.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
            // The 16dp margins keep the card inset from the layout edges, and the 16dp padding set
            // above keeps the rows off the card's rounded border.
            addView(container, LayoutHelper.createFrame(-1, -2, Gravity.CENTER, 16, 16, 16, 16));
            // This inner ScrollView lets a long feature list scroll inside the card, within the
            // height given to the card.
            ScrollView scrollView = new ScrollView(context);
            container.addView(scrollView, LayoutHelper.createFrame(-1, -2));
            itemsLayout = new LinearLayout(context);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(itemsLayout, LayoutHelper.createFrame(-1, -2));
            // addItem takes PromoInfo, so both AdFeature and EvlaZoFeature elements are passed to
            // it as PromoInfo.
            if (ad instanceof FullScreenAd) {
                List<AdFeature> items = ((FullScreenAd) ad).getFeatures();
                if (items != null && items.size() > 0) {
                    for (AdFeature item : items) {
                        addItem(item);
                    }
                } else {
                    // A null or empty feature list hides the container. The card's weighted space
                    // in the parent stays empty.
                    container.setVisibility(GONE);
                }
            } else if (ad instanceof FullScreenAd2) {
                List<EvlaZoFeature> items = ((FullScreenAd2) ad).getFeatures();
                if (items != null && items.size() > 0) {
                    for (EvlaZoFeature item : items) {
                        addItem(item);
                    }
                } else {
                    container.setVisibility(GONE);
                }
            } else {
                // Ads of any other type have no feature list, so the card is always empty for
                // them.
                container.setVisibility(GONE);
            }
        }

        /**
         * A null item is skipped. Otherwise a new AdInfoRow is bound and appended with 8dp above
         * and below, so neighboring rows are 16dp apart.
         */
        public void addItem(PromoInfo item) {
            if (item == null) {
                return;
            }
            AdInfoRow row = new AdInfoRow(context);
            row.bind(item);
            itemsLayout.addView(row, LayoutHelper.createLinear(-1, -2, Gravity.CENTER, 0, 8, 0, 8));
        }
    }

    /**
     * Implemented by whoever hosts the view. It receives one call per action or close tap.
     */
    public interface AdDelegate {
        /**
         * actionClicked is true for an action or primary button tap. It is false for a close,
         * continue or secondary button tap.
         */
        void onAdAction(boolean actionClicked);
    }
}
