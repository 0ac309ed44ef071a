/*
 * Shows one full-screen advertisement: a video or image background, a header with an avatar and
 * title, a bottom banner card with text and an action button, and small round playback, mute and
 * close buttons. A caller passes the ad to setFullScreenAd, which binds it to the three inner
 * views and records the moment it appeared. User taps go either to close(), which reports the ad
 * through its manager and sets closedByUser, or to skip() and the side tap areas, which forward a
 * tap direction to the listener. When the NotificationCenter later posts storyClosed, the view
 * stops the video, dismisses the ad and reports how long it was on screen, with the sign taken
 * from closedByUser.
 */
package org.telegram.ZenmelorPackages.Ad.FullScreenAd;

import app.ads.PopupUtils;

import app.ads2.AdDialogManager2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import ads.FullScreenAdManager2;

import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.PushAdInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.SimpleTextView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.AnimationInterpolators;

public class FullScreenAdView2 extends AdViewBase implements NotificationCenter.NotificationCenterDelegate {
    private FrameLayout leftTapArea;
    private FrameLayout rightTapArea;
    private ImageView closeButton;
    private BackupImageView adBadge;
    private PushAdInfo ad;
    private VideoAdView mediaView;
    private AdHeaderView headerView;
    private AdBannerCardView bannerView;

    /**
     * Receives the close, tap and playback events; every call site checks it for null, so the view
     * works without a listener.
     */
    private AdListener listener;

    /**
     * Written by VideoAdView.bind from the ad's countdown time and returned by getAdDuration; it
     * stays 0 until an ad has been bound.
     */
    private long adDuration;
    /**
     * Set by close() and cleared by skip(); the storyClosed handler reads it to give the reported
     * display time its sign.
     */
    private boolean closedByUser;
    /**
     * Wall-clock milliseconds taken when setFullScreenAd binds an ad; the start point for the
     * display time reported at dismissal.
     */
    private long shownAtMillis;

    public FullScreenAdView2(Context context) {
        super(context);
        setWillNotDraw(false);
        Theme.createDialogsResources(context);
        //create views
        setBackgroundColor(0xFF000000);
        //media
        mediaView = new VideoAdView(context);
        // Added first, so it is drawn beneath every other child and only gets taps that none of
        // the later views take.
        addView(mediaView, LayoutHelper.createFrame(-1, -1));
        mediaView.setOnClickListener(this::onMediaClick);
        //touch areas
        leftTapArea = new FrameLayout(context);
        // Width starts at 0 and is set in onMeasure. The 45dp top and 88dp bottom margins keep
        // this strip clear of the header and banner areas.
        addView(leftTapArea, LayoutHelper.createFrame(0, -1, Gravity.TOP | Gravity.LEFT, 0, 45, 0, 88));
        leftTapArea.setOnClickListener(this::onLeftAreaClick);
        rightTapArea = new FrameLayout(context);
        addView(rightTapArea, LayoutHelper.createFrame(0, -1, Gravity.TOP | Gravity.RIGHT, 0, 45, 0, 88));
        rightTapArea.setOnClickListener(this::onRightAreaClick);
        //header
        headerView = new AdHeaderView(context);
        // The 110dp right margin leaves room for the three 24dp buttons to its right: close at
        // 8dp, mute at 44dp and play at 76dp from the right edge, so the leftmost button ends
        // 100dp from the edge.
        addView(headerView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 0, 7, 110, 4));
        headerView.setOnClickListener(this::onHeaderClick);
        //banner
        bannerView = new AdBannerCardView(context);
        addView(bannerView, LayoutHelper.createFrame(-1, -2, Gravity.BOTTOM, 8, 4, 8, 14));
        bannerView.setOnClickListener(this::onBannerClick);
        //close button
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.miniplayer_close);
        closeButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        closeButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setOnClickListener(this::onCloseClick);
        addView(closeButton, LayoutHelper.createFrame(24, 24, Gravity.TOP | Gravity.RIGHT, 8, 11, 8, 0));
        //ad badge
        adBadge = new BackupImageView(context);
        adBadge.setImageResource(R.drawable.ic_evlazo);
        adBadge.setVisibility(View.GONE);
        // Starts hidden; bindAd shows it only for FullScreenAd2 ads.
        addView(adBadge, LayoutHelper.createFrame(18, 18, Gravity.BOTTOM | Gravity.RIGHT));
    }

    /**
     * A tap on the media, header or banner all go through close(), so each counts as a user close
     * rather than a skip.
     */
    private void onMediaClick(View view){
        close();
    }

    private void onLeftAreaClick(View view){
        // false marks the left strip and true the right one; skip() sends the same true value as a
        // right-side tap.
        if (listener != null)
            listener.onTap(false);
    }

    private void onRightAreaClick(View view){
        if (listener != null)
            listener.onTap(true);
    }

    private void onHeaderClick(View view) {
        close();
    }

    private void onBannerClick(View view) {
        close();
    }

    private void onCloseClick(View view) {
        skip();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Runs once per attachment at most, because the handler unregisters itself at the end;
        // later storyClosed posts are ignored until the view is attached again.
        if (id == NotificationCenter.storyClosed) {
            if (mediaView != null)
                mediaView.releaseVideo();
            if (ad instanceof FullScreenAd)
                FullScreenAdManager.getInstance(UserConfig.selectedAccount).dismissAd((FullScreenAd) ad, false);
            else if (ad instanceof FullScreenAd2)//time shown, positive when closed by the user, negative otherwise
                FullScreenAdManager2.getInstance(UserConfig.selectedAccount).dismissAd((FullScreenAd2) ad, false, (System.currentTimeMillis() - shownAtMillis) * (closedByUser ? 1 : -1));
            NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(this, NotificationCenter.storyClosed);
        }
    }

    @Override
    public long getAdDuration() {
        return this.adDuration;
    }

    /**
     * The three binds run in order inside one try, so an exception in the header bind leaves the
     * banner unbound and the badge unchanged; the exception is only logged to Crashlytics.
     */
    public void bindAd(){
        try {
            if (ad == null) return;
            mediaView.bind(ad);
            headerView.bind(ad);
            bannerView.bind(ad);
            adBadge.setVisibility(ad instanceof FullScreenAd2 ? VISIBLE : GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifecycle so the view only hears storyClosed while on
        // screen; onDetachedFromWindow undoes it.
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(this, NotificationCenter.storyClosed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(this, NotificationCenter.storyClosed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side strip is 15% of the offered width, for example 162px of a 1080px screen. The
        // widths are written before super.onMeasure so the children are measured with the new
        // values in the same pass.
        int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.15d);
        ((FrameLayout.LayoutParams) leftTapArea.getLayoutParams()).width = width;
        ((FrameLayout.LayoutParams) rightTapArea.getLayoutParams()).width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The ad is passed to its manager's showFullScreenAd before the listener is told to close; the
     * flag is set first so the storyClosed handler can later report a positive time.
     */
    public void close() {
        if (ad != null) {
            if (ad instanceof FullScreenAd)
                FullScreenAdManager.getInstance(UserConfig.selectedAccount).showFullScreenAd((FullScreenAd) ad);
            else if (ad instanceof FullScreenAd2)
                FullScreenAdManager2.getInstance(UserConfig.selectedAccount).showFullScreenAd((FullScreenAd2) ad);
        }
        closedByUser = true;
        if (listener != null)
            listener.onAdClose();
    }

    /**
     * Logs the close through the matching manager, then moves on as a right-side tap would, so the
     * next item follows instead of the view closing.
     */
    public void skip() {
        if (ad != null) {
            if (ad instanceof FullScreenAd)
                FullScreenAdManager.getInstance(UserConfig.selectedAccount).logAdClose((FullScreenAd) ad);
            else if (ad instanceof FullScreenAd2)
                FullScreenAdManager2.getInstance(UserConfig.selectedAccount).logAdClose((FullScreenAd2) ad);
        }
        closedByUser = false;
        if (listener != null)
            listener.onTap(true);
    }

    @Override
    public void setFullScreenAd(PushAdInfo ad) {
        // bindAd runs before the timestamp is taken, so adDuration is already set when a caller
        // reads it after this returns.
        this.ad = ad;
        bindAd();
        // A FullScreenAd is dismissed with true right when it is shown, and with false again when
        // storyClosed arrives; FullScreenAd2 is only dismissed at that later point.
        if (ad instanceof FullScreenAd)
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).dismissAd((FullScreenAd) ad, true);
        AdDialogManager2.getInstance().resetCounters();
        shownAtMillis = System.currentTimeMillis();
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a cached video when one exists, otherwise the ad image, otherwise nothing; the play
     * and mute buttons appear only after the video is prepared.
     */
    public class VideoAdView extends FrameLayout {
        private VideoView videoView;
        private ImageView imageView;
        private ImageView playButton;
        private ImageView muteButton;
        /**
         * Kept from onPrepared so the mute toggle can set volume; it stays null until the video is
         * prepared, and mute taps before then do nothing.
         */
        private MediaPlayer mediaPlayer;
        private boolean muted = true;

        public VideoAdView(Context context) {
            super(context);

            videoView = new VideoView(context);
            addView(videoView, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));

            muteButton = new ImageView(context);
            muteButton.setImageResource(R.drawable.ic_mute);
            muteButton.setVisibility(View.GONE);
            muteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            muteButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
            muteButton.setScaleType(ImageView.ScaleType.CENTER);
            // The 44dp right margin places mute just left of the outer close button; play follows
            // at 76dp.
            addView(muteButton, LayoutHelper.createFrame(24, 24, Gravity.TOP | Gravity.RIGHT, 8, 11, 44, 0));

            playButton = new ImageView(context);
            playButton.setImageResource(R.drawable.ic_pause_ad);
            playButton.setVisibility(View.GONE);
            playButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            playButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
            playButton.setScaleType(ImageView.ScaleType.CENTER);
            addView(playButton, LayoutHelper.createFrame(24, 24, Gravity.TOP | Gravity.RIGHT, 8, 11, 76, 0));
        }

        private void releaseVideo(){
            // Only a visible VideoView is torn down; when bind hid it for the image or empty case
            // there is no playback to stop.
            if (videoView.getVisibility() == View.VISIBLE) {
                videoView.stopPlayback();
                videoView.clearAnimation();
                videoView.suspend();
                // Clearing the URI after suspend makes the VideoView drop its source, so it does
                // not reopen the file when drawn again.
                videoView.setVideoURI(null);
            }
        }

        private void onVideoPrepared(MediaPlayer mp){
            videoView.start();
            playButton.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.VISIBLE);
            mediaPlayer = mp;

            //playback starts muted
            muted = true;
            mediaPlayer.setVolume(0, 0);
            muteButton.setImageResource(R.drawable.ic_mute);
        }

        private void onVideoCompletion(MediaPlayer mp){
            // At completion isPlaying is normally false, so this usually swaps in the play icon,
            // letting the user restart.
            playButton.setImageResource(videoView.isPlaying() ? R.drawable.ic_pause_ad : R.drawable.ic_play_ad);
        }

        private void onPlayPauseClick(View view){
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            // The icon is chosen from the state after the toggle; the listener gets true when
            // playback is now paused.
            playButton.setImageResource(videoView.isPlaying() ? R.drawable.ic_pause_ad : R.drawable.ic_play_ad);
            if (listener != null)
                listener.onPlaybackChanged(!videoView.isPlaying());
        }

        private void onMuteClick(View view){
            if (mediaPlayer != null) {
                muted = !muted;
                // Volume is only 0 or full (1 on both channels); there is no level in between.
                if (muted)
                    mediaPlayer.setVolume(0, 0);
                else
                    mediaPlayer.setVolume(1, 1);
                muteButton.setImageResource(muted ? R.drawable.ic_mute : R.drawable.ic_unmute);
            }
        }

        public void bind(PushAdInfo ad) {
            if (ad == null) return;

            // A countdown of 0 falls back to 10000 in the same unit; any other value, negative
            // ones too, is kept as given.
            adDuration = ad.getCountdownTime();
            if (adDuration == 0)
                adDuration = 10000;

            // The cache lookup decides the branch: a cached file path wins over the image URL, and
            // the network URL of the video is never played directly.
            if (PopupUtils.getCacheFile(ad.getVideoUrl()) != null) {
                Uri videoUri = Uri.parse(PopupUtils.getCacheFile(ad.getVideoUrl()).getPath());
                videoView.setVideoURI(videoUri);
                videoView.setOnPreparedListener(this::onVideoPrepared);
                videoView.setOnCompletionListener(this::onVideoCompletion);
                playButton.setOnClickListener(this::onPlayPauseClick);
                muteButton.setOnClickListener(this::onMuteClick);
                imageView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
                imageView.setImageDrawable(PopupUtils.loadDrawable(ad.getImageUrl()));
                videoView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Top bar with a round 32dp avatar, a one-line title and a subtitle line that can cross-fade
     * between texts.
     */
    public class AdHeaderView extends FrameLayout {
        public BackupImageView avatarView;
        public SimpleTextView titleView;
        private AvatarDrawable placeholderDrawable = new AvatarDrawable();
        /**
         * Two views at the same place: index 0 holds the current text and index 1 the outgoing
         * text during an animation.
         */
        private TextView[] textViews = new TextView[2];
        private ValueAnimator textAnimator;

        public AdHeaderView(Context context) {
            super(context);
            //avatar
            avatarView = new BackupImageView(context){
                @Override
                protected void onDraw(Canvas canvas) {
                    if (placeholderDrawable.getVisible())
                        AndroidUtilities.rectTmp.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    super.onDraw(canvas);
                }
            };
            avatarView.setRoundRadius(AndroidUtilities.dp(16));
            addView(avatarView, LayoutHelper.createFrame(32, 32, 0, 12, 2, 0, 0));
            //title
            setClipChildren(false);
            titleView = new SimpleTextView(context);
            titleView.setTextSize(14);
            titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
            titleView.setMaxLines(1);
            titleView.setEllipsizeByGradient(AndroidUtilities.dp(4));
            NotificationCenter.listenEmojiLoading(titleView);
            addView(titleView, LayoutHelper.createFrame(-2, -2, 0, 54, 0, 0, 0));
            //text
            for (int i = 0; i < textViews.length; i++) {
                textViews[i] = new TextView(context);
                textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textViews[i].setTypeface(AndroidUtilities.getTypeface());
                textViews[i].setMaxLines(1);
                textViews[i].setSingleLine(true);
                textViews[i].setEllipsize(TextUtils.TruncateAt.END);
                textViews[i].setTextColor(Color.WHITE);
                addView(textViews[i], LayoutHelper.createFrame(-2, -2, 0, 54, 18, 0, 0));
            }
            titleView.setTextColor(Color.WHITE);
        }

        private void onTextAnimationUpdate(ValueAnimator a) {
            // Fraction runs 0 to 1. At 0.5 both lines have alpha 0.5, the new one sits 2dp above
            // its place and the old one 2dp below, so the old text slides down and fades as the
            // new one drops in.
            float fraction = (float) a.getAnimatedValue();

            textViews[0].setAlpha(fraction);
            textViews[0].setTranslationY(-AndroidUtilities.dp(4) * (1f - fraction));
            textViews[1].setAlpha(1f - fraction);
            textViews[1].setTranslationY(AndroidUtilities.dp(4) * fraction);
        }

        public void bind(PushAdInfo ad) {
            if (ad == null) return;

            //title
            if (!TextUtils.isEmpty(ad.getTitle())) {
                titleView.setText(ad.getTitle());
            } else {
                titleView.setVisibility(GONE);
            }
            //subtitle
            setSubtitle(LocaleController.getString("Advertise", R.string.Advertise));
            //avatar
            TLRPC.User placeholderText = new TLRPC.TL_user();
            placeholderText.first_name = ad.getTitle();
            placeholderText.last_name = "";
            placeholderText.id = 0;
            placeholderDrawable.setInfo(placeholderText);
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                avatarView.setImageDrawable(PopupUtils.loadDrawable(ad.getIconUrl()));
                // SRC_IN with the Theme.k5 color replaces the icon's colors with that single color
                // and keeps only its alpha shape.
                if (ad.isColoredIcon())
                    avatarView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.k5), PorterDuff.Mode.SRC_IN));
            } else {
                avatarView.setImageDrawable(placeholderDrawable);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // While disabled the header and its children get no touches, and false tells the
            // parent the event was not handled.
            if (!isEnabled()) {
                return false;
            }
            return super.dispatchTouchEvent(ev);
        }

        public void animateTextTo(CharSequence newText, boolean animated) {
            // Cancelling a running animation fires its end listener, so the views reach their
            // final state before the new text is set up.
            if (textAnimator != null) {
                textAnimator.cancel();
                textAnimator = null;
            }
            if (animated) {
                // The current text moves to the back view at full opacity before the front view
                // takes the new text, so the change fades instead of jumping.
                textViews[1].setText(textViews[0].getText());
                textViews[1].setVisibility(VISIBLE);
                textViews[1].setAlpha(1f);
                textViews[1].setTranslationY(0);

                textViews[0].setText(newText);
                textViews[0].setVisibility(VISIBLE);
                textViews[0].setAlpha(0f);
                textViews[0].setTranslationY(-AndroidUtilities.dp(4));

                //animation
                textAnimator = ValueAnimator.ofFloat(0f, 1f);
                textAnimator.addUpdateListener(this::onTextAnimationUpdate);
                textAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end only the front view stays, fully opaque and back in place,
                        // ready to be the old text of the next change.
                        textViews[1].setVisibility(GONE);
                        textViews[0].setAlpha(1f);
                        textViews[0].setTranslationY(0);
                    }
                });
                textAnimator.setInterpolator(AnimationInterpolators.DEFAULT);
                textAnimator.setDuration(340);
                textAnimator.start();
            } else {
                // Without animation the front view shows the text at once and the back view is
                // hidden and fully transparent, so no old text shows through.
                textViews[0].setVisibility(VISIBLE);
                textViews[0].setAlpha(1f);
                textViews[0].setText(newText);
                textViews[1].setVisibility(GONE);
                textViews[1].setAlpha(0f);
            }
        }

        /**
         * Always switches without animation; bind uses it for the localized "Advertise" line.
         */
        public void setSubtitle(CharSequence newText) {
            animateTextTo(newText, false);
        }
    }

    /**
     * Bottom card with a 54dp icon, a title and message column and an action button in one row,
     * plus a sponsored badge over the top right corner.
     */
    public class AdBannerCardView extends CardView {
        private BackupImageView iconView;
        private TextView titleView;
        private TextView descriptionView;
        private TextView actionButton;
        private ImageView badgeView;
        private CardView iconCard;
        private ImageView iconOverlay;
        private AvatarDrawable placeholderDrawable = new AvatarDrawable();

        public AdBannerCardView(Context context){
            super(context);
            setRadius(AndroidUtilities.dp(8));
            setCardBackgroundColor(Theme.getColor(Theme.f6));

            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            addView(ll, LayoutHelper.createFrame(-1, -2));

            iconCard = new CardView(context);
            iconCard.setCardElevation(0);
            iconCard.setRadius(AndroidUtilities.dp(8));
            // The inner CardView rounds the icon and its overlay to the 8dp radius; elevation 0
            // keeps it flat inside the outer card.
            ll.addView(iconCard, LayoutHelper.createLinear(54, 54, 0, Gravity.CENTER, 8, 8, 8, 8));
            iconView = new BackupImageView(context);
            iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1));
            iconOverlay = new ImageView(context);
            iconCard.addView(iconOverlay, LayoutHelper.createFrame(-1, -1));

            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 lets the text column take all space left after the icon and
            // the button, so long text ellipsizes rather than pushing the button out.
            ll.addView(textLayout, LayoutHelper.createLinear(0, -1, 1f));

            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            titleView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            titleView.setTextColor(Theme.getColor(Theme.H6));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setLines(1);
            titleView.setMaxLines(1);
            titleView.setSingleLine(true);
            // Height 0 with weight 1 for both title and description splits the column height
            // equally between the two lines.
            textLayout.addView(titleView, LayoutHelper.createLinear(-2, 0, 1, Gravity.LEFT, 0, 8, 0, 0));
            descriptionView = new TextView(context);
            descriptionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            descriptionView.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            descriptionView.setTextColor(Theme.getColor(Theme.C6));
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setLines(1);
            descriptionView.setMaxLines(1);
            descriptionView.setSingleLine(true);
            textLayout.addView(descriptionView, LayoutHelper.createLinear(-2, 0, 1, Gravity.LEFT, 0, 0, 0, 8));

            actionButton = new TextView(context);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            actionButton.setTypeface(AndroidUtilities.getTypeface(), Typeface.BOLD);
            actionButton.setTextColor(Theme.getColor(Theme.key_adButtonText));
            actionButton.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(4), AndroidUtilities.dp(12), AndroidUtilities.dp(4));
            actionButton.setLines(1);
            actionButton.setMaxLines(1);
            actionButton.setSingleLine(true);
            actionButton.setBackground(Theme.createRoundRectSelector(AndroidUtilities.dp(6), Theme.getColor(Theme.key_adButtonBackground), Theme.getColor(Theme.key_adButtonPressed)));
            ll.addView(actionButton, LayoutHelper.createLinear(-2, -2, 0, Gravity.CENTER, 8, 8, 8, 8));

            badgeView = new ImageView(context);
            badgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            badgeView.setImageDrawable(Theme.sponsoredDrawable);
            // Given in pixels: 14dp wide with auto height, and inset 2dp from the top and right
            // edges of the card.
            addView(badgeView, LayoutHelper.createFramePx(AndroidUtilities.dp(14), -2, Gravity.TOP | Gravity.RIGHT, 0, AndroidUtilities.dp(2), AndroidUtilities.dp(2), 0));
        }

        /**
         * Empty title, message or button text hides that view; any exception while binding is
         * logged to Crashlytics, and the views bound before it keep their new values.
         */
        public void bind(PushAdInfo ad) {
            if (ad == null) return;

            try {
                //title
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    titleView.setText(ad.getTitle());
                } else {
                    titleView.setVisibility(GONE);
                }
                //description
                if (!TextUtils.isEmpty(ad.getMessage())) {
                    descriptionView.setText(ad.getMessage());
                } else {
                    descriptionView.setVisibility(GONE);
                }
                //action button
                if (!TextUtils.isEmpty(ad.getActionButton())) {
                    actionButton.setText(ad.getActionButton());
                } else {
                    actionButton.setVisibility(GONE);
                }
                //icon
                TLRPC.User placeholderText = new TLRPC.TL_user();
                placeholderText.first_name = ad.getTitle();
                placeholderText.last_name = "";
                placeholderText.id = 0;
                placeholderDrawable.setInfo(placeholderText);
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    iconView.setImageDrawable(PopupUtils.loadDrawable(ad.getIconUrl()));
                    // The tint is applied only when the ad marks its icon as colored, using the
                    // same SRC_IN theme color as the header avatar.
                    if (ad.isColoredIcon())
                        iconView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.k5), PorterDuff.Mode.SRC_IN));
                } else {
                    iconView.setImageDrawable(placeholderDrawable);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
