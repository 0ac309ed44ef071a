/*
 * Builds a chat-bubble style card for one native ad, either NativeAdEntity or NativeAd2, with
 * title, message, call-to-action, timestamp and an optional video or image. setNativeAdItem takes
 * the ad from a MessageObject and calls bindAd. bindAd fills the text views, prefers a cached
 * video over an image and may narrow the card through forcedWidth for tall images. Attaching to a
 * window reports an impression to the manager that matches the ad type, and clicks on the content
 * go to that manager's onAdClicked. The selector background is drawn only after an ad has been
 * set, using the height captured in onLayout.
 */
package org.telegram.ZenmelorPackages.Ad.NativeAd;

import app.ads.PopupUtils;
import ads.NativeAdManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelor.Models.NativeAd2;
import com.zenmelor.Models.NativeAdEntity;
import com.zenmelor.Models.NativeAdInfo;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.LayoutHelper;

public class NativeAdView2 extends FrameLayout {

    /**
     * Other NativeAdInfo types are still displayed but get no click or impression handling, since
     * both routes check for NativeAdEntity or NativeAd2.
     */
    private NativeAdInfo nativeAdItem;
    /**
     * Stays 0 until setNativeAdItem runs; onDraw skips the background while it is 0.
     */
    private long dialogId;
    private MessageObject message;
    /**
     * Height recorded in onLayout for onDraw.
     */
    private int measuredHeight;
    /**
     * Player handed over by onVideoPrepared. It is null before that and after resetVideo, and mute
     * taps do nothing while it is null.
     */
    private MediaPlayer mediaPlayer;
    private boolean muted = true;

    private Drawable backgroundDrawable;

    private TextView titleView;
    private TextView descriptionView;
    private TextView landingView;
    private TextView durationView;
    private ImageView imageView;
    private ImageView badgeView;
    private VideoView videoView;
    private ImageView playButton;
    private ImageView muteButton;
    private ProgressBar progressBar;
    private FrameLayout mediaContainer;

    /**
     * Widest the card may be: the screen width, or the smaller tablet side, minus 74dp.
     */
    private int maxWidth;
    /**
     * When above 0, the card is measured at exactly this many pixels. bindAd resets it to 0 for
     * each ad.
     */
    private int forcedWidth;
    private LinearLayout contentLayout;
    private ConstraintLayout mediaLayout;

    private CardView cardView;
    private CardView mediaCard;

    public NativeAdView2(Context context, final BaseFragment parentFragment) {
        super(context);
        setWillNotDraw(false);
        Theme.initResources(context, true);

        if (AndroidUtilities.isTablet())
            maxWidth = AndroidUtilities.getMinTabletSide() - AndroidUtilities.dp(74);
        else
            maxWidth = AndroidUtilities.displaySize.x - AndroidUtilities.dp(74);

        cardView = new CardView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Replaces the parent's spec rather than capping it, so the narrowed width applies
                // even when more room is offered.
                if (forcedWidth > 0)
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(forcedWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        cardView.setRadius(AndroidUtilities.dp(16));
        cardView.setCardBackgroundColor(0x00FFFFFF);
        cardView.setCardElevation(0);
        // maxWidth is converted back to dp because LayoutHelper takes dp; -2 is a wrap-content
        // height.
        addView(cardView, LayoutHelper.createFrameWithMargins(AndroidUtilities.px2dp(maxWidth), -2, Gravity.LEFT | Gravity.TOP, 13, 5, 2, 2));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(contentLayout, LayoutHelper.createFrame(-1, -2, Gravity.LEFT | Gravity.TOP));

        mediaCard = new CardView(context);
        mediaCard.setVisibility(View.GONE);
        mediaCard.setRadius(AndroidUtilities.dp(4));
        mediaCard.setCardBackgroundColor(0x00FFFFFF);
        mediaCard.setCardElevation(0);
        contentLayout.addView(mediaCard, LayoutHelper.createLinear(-1, -2, Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        mediaLayout = new ConstraintLayout(context);
        mediaLayout.setId(R.id.media_layout);
        mediaCard.addView(mediaLayout, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));

        mediaContainer = new FrameLayout(context);
        mediaContainer.setBackgroundColor(Color.BLACK);
        mediaLayout.addView(mediaContainer, LayoutHelper.createLinear(-1, 0));
        ConstraintLayout.LayoutParams mediaParams = (ConstraintLayout.LayoutParams) mediaContainer.getLayoutParams();
        // With zero height and ratio 2 the container is half as tall as it is wide, e.g. 600px
        // wide gives 300px high.
        mediaParams.dimensionRatio = String.valueOf(2);
        mediaContainer.setLayoutParams(mediaParams);

        videoView = new VideoView(context);
        mediaContainer.addView(videoView, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));

        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.pip_play_large);
        playButton.setColorFilter(Theme.getColor(Theme.keyAccent), PorterDuff.Mode.SRC_IN);
        playButton.setBackground(Theme.createCircleDrawable(60, Theme.getColor(Theme.keyBackground)));
        playButton.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(10), AndroidUtilities.dp(10), AndroidUtilities.dp(10));
        playButton.setVisibility(GONE);
        mediaContainer.addView(playButton, LayoutHelper.createFrame(60, 60, Gravity.CENTER));
        playButton.setOnClickListener(this::onPlayClick);

        muteButton = new ImageView(context);
        muteButton.setImageResource(R.drawable.ic_mute);
        muteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        muteButton.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Color.GRAY));
        muteButton.setScaleType(ImageView.ScaleType.CENTER);
        mediaContainer.addView(muteButton, LayoutHelper.createFrameWithMargins(24, 24, Gravity.TOP | Gravity.RIGHT, 0, 10, 10, 0));
        muteButton.setOnClickListener(this::onMuteClick);

        ColorStateList progressColor = new ColorStateList(
                new int[][]{StateSet.WILD_CARD},
                new int[]{
                        Theme.getColor(Theme.keyAccent)
                }
        );
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(progressColor);
        progressBar.setBackground(Theme.createCircleDrawable(48, Theme.getColor(Theme.keyBackground)));
        progressBar.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        mediaContainer.addView(progressBar, LayoutHelper.createFrame(48, 48, Gravity.CENTER));

        // Playback starts from onVideoPrepared once bindAd has set a URI, not from the
        // constructor.
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(this::onVideoCompleted);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        mediaLayout.addView(imageView, LayoutHelper.createLinear(-1, -2));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(textLayout, LayoutHelper.createLinearWithMargins(-1, -2, Gravity.LEFT | Gravity.TOP, 8, 12, 8, 12));

        titleView = new TextView(context);
        textLayout.addView(titleView, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP));

        descriptionView = new TextView(context);
        textLayout.addView(descriptionView, LayoutHelper.createLinear(-1, -2, Gravity.LEFT | Gravity.TOP));

        landingView = new TextView(context);
        textLayout.addView(landingView, LayoutHelper.createLinearWithMargins(-1, -2, Gravity.LEFT | Gravity.TOP, 0, 10, 0, 0));

        durationView = new TextView(context);
        durationView.setLines(1);
        durationView.setMaxLines(1);
        durationView.setSingleLine(true);
        contentLayout.addView(durationView, LayoutHelper.createLinearWithMargins(-2, -2, Gravity.BOTTOM | Gravity.RIGHT, 8, 0, 8, 2));

        badgeView = new ImageView(context);
        badgeView.setImageResource(R.drawable.ic_evlazo);
        badgeView.setVisibility(View.GONE);
        badgeView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(badgeView, LayoutHelper.createFrameWithMargins(16, 16, Gravity.LEFT | Gravity.TOP, 11, 3, 0, 0));
        contentLayout.setOnClickListener(v -> onAdClick(parentFragment, v));
    }

    private void resetVideo() {
        // Stops and releases the previous video before a new ad is bound, and drops the player so
        // mute taps are ignored until the next prepare.
        videoView.stopPlayback();
        videoView.clearAnimation();
        videoView.suspend();
        videoView.setVideoURI(null);
        mediaPlayer = null;
    }

    private void onPlayClick(View view) {
        // Restarts the video after completion has shown the play button.
        videoView.start();
        playButton.setVisibility(GONE);
    }

    private void onMuteClick(View view) {
        if (mediaPlayer != null) {
            // The toggle applies only to the live player; the icon follows the new state.
            muted = !muted;
            if (muted)
                mediaPlayer.setVolume(0, 0);
            else
                mediaPlayer.setVolume(1.0f, 1.0f);
            muteButton.setImageResource(muted ? R.drawable.ic_mute : R.drawable.ic_unmute);
        }
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        videoView.start();
        playButton.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        this.mediaPlayer = mediaPlayer;
        // Each prepared video starts muted, whatever the previous toggle was.
        muted = true;
        mediaPlayer.setVolume(0, 0);
        muteButton.setImageResource(R.drawable.ic_mute);
    }

    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        playButton.setVisibility(VISIBLE);
    }

    private void onAdClick(BaseFragment parentFragment, View v) {
        // Routes by runtime type, using the currently selected account.
        if (nativeAdItem instanceof NativeAdEntity)
            AdDialogManager.getInstance(UserConfig.selectedAccount).onAdClicked(parentFragment, ((NativeAdEntity) nativeAdItem).getId());
        else if (nativeAdItem instanceof NativeAd2)
            NativeAdManager.getInstance(UserConfig.selectedAccount).onAdClicked(parentFragment, ((NativeAd2) nativeAdItem).getAdId());
    }

    public void bindAd() {
        if (nativeAdItem == null)
            return;
        Paint titlePaint = Theme.textPaint;
        Paint descriptionPaint = Theme.timePaint;

        if (!TextUtils.isEmpty(nativeAdItem.getTitle())) {
            // Paint sizes are in pixels; dividing by density gives a density-independent value for
            // setTextSize, which treats it as sp.
            titleView.setTextSize(titlePaint.getTextSize() / AndroidUtilities.density);
            titleView.setTypeface(titlePaint.getTypeface(), Typeface.BOLD);
            titleView.setTextColor(titlePaint.getColor());
            titleView.setText(nativeAdItem.getTitle());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeAdItem.getMessage())) {
            // The message and call-to-action use the title paint's size and typeface, without
            // bold.
            descriptionView.setTextSize(titlePaint.getTextSize() / AndroidUtilities.density);
            descriptionView.setTypeface(titlePaint.getTypeface());
            descriptionView.setTextColor(titlePaint.getColor());
            descriptionView.setText(nativeAdItem.getMessage());
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeAdItem.getCta())) {
            landingView.setTextSize(titlePaint.getTextSize() / AndroidUtilities.density);
            landingView.setTypeface(titlePaint.getTypeface());
            landingView.setTextColor(Theme.getColor(Theme.keyLinkText));
            landingView.setText(nativeAdItem.getCta());
            landingView.setVisibility(VISIBLE);
        } else {
            landingView.setVisibility(View.GONE);
        }

        if (nativeAdItem.getTime() > 0) {
            durationView.setTextSize(descriptionPaint.getTextSize() / AndroidUtilities.density);
            durationView.setTypeface(descriptionPaint.getTypeface());
            durationView.setTextColor(descriptionPaint.getColor());
            // getTime is divided by 1000 because the formatter takes seconds; a time of 0 or below
            // hides the view.
            durationView.setText(LocaleController.stringForMessageListDate(nativeAdItem.getTime() / 1000));
            durationView.setVisibility(VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
        }

        // Clears any previous video and forced width before media is chosen, since the view may be
        // rebound to another ad.
        resetVideo();
        forcedWidth = 0;
        // A cached video wins over an image. A video URL with no cached file falls through to the
        // image, or hides the media card if there is no image.
        if (PopupUtils.getCacheFile(nativeAdItem.getVideoUrl()) != null) {
            mediaCard.setVisibility(VISIBLE);
            mediaContainer.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            Uri video = Uri.parse(PopupUtils.getCacheFile(nativeAdItem.getVideoUrl()).getPath());
            videoView.setVideoURI(video);
        } else if (!TextUtils.isEmpty(nativeAdItem.getImageUrl())) {
            mediaCard.setVisibility(VISIBLE);
            imageView.setVisibility(VISIBLE);
            mediaContainer.setVisibility(GONE);
            Drawable drawable = PopupUtils.loadDrawable(nativeAdItem.getImageUrl());
            if (drawable != null) {
                // Narrow the card for tall images so they keep at most a 1.4 height/width ratio
                float orientation = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                if (orientation > 1.4) {
                    // Example: maxWidth 1000px and an 800x1600 image give a ratio of 2.0, so
                    // forcedWidth = 1000 * 1.4 / 2.0 = 700px.
                    forcedWidth = (int) (maxWidth * 1.4 / orientation);
                }
            }
            imageView.setImageDrawable(drawable);
        } else {
            mediaCard.setVisibility(GONE);
        }

        // The badge appears only for NativeAd2 items.
        badgeView.setVisibility(nativeAdItem instanceof NativeAd2 ? VISIBLE : GONE);
    }


    public long getDialogId() {
        return dialogId;
    }

    public MessageObject getMessage() {
        return message;
    }

    public NativeAdInfo getNativeAdItem() {
        return nativeAdItem;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports on every attach. For NativeAdEntity, requestAdUrl sends the impression only
        // while a stored URL remains, and it stamps the first-shown time.
        if (nativeAdItem instanceof NativeAdEntity)
            AdDialogManager.getInstance(UserConfig.selectedAccount).requestAdUrl((NativeAdEntity) nativeAdItem);
        else if (nativeAdItem instanceof NativeAd2)
            NativeAdManager.getInstance(UserConfig.selectedAccount).reportAdImpression((NativeAd2) nativeAdItem);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setNativeAdItem sets dialogId to a nonzero value.
        if (dialogId == 0)
            return;

        backgroundDrawable = Theme.selectorDrawable;
        int left = AndroidUtilities.dp(3);
        int top = AndroidUtilities.dp(1);
        // The background width is the card width plus 14dp.
        int backgroundWidth = cardView.getMeasuredWidth() + AndroidUtilities.dp(14);
        CellDrawHelper.drawBackground(backgroundDrawable, left, top, backgroundWidth, measuredHeight);
        backgroundDrawable.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Captured before super so onDraw uses the height from this layout pass.
        measuredHeight = getMeasuredHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setNativeAdItem(MessageObject message) {
        // Messages without a native ad leave the previous binding in place.
        if (message == null || message.getNativeAd() == null)
            return;
        this.dialogId = 100;
        this.message = message;
        this.nativeAdItem = message.getNativeAd();
        bindAd();
    }
}
