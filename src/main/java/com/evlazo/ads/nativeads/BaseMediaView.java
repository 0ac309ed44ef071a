/*
 * Plays a native ad's video inside a ConstraintLayout, with a play button, a loading spinner and a
 * mute button layered over it. bindAd clears all state through unbindAd, and then setUpViews
 * builds the child views for the ad held in LoadedAdRegistry. It plays the cached video file if
 * there is one, or else starts a download that VideoDownloadListener completes. Once the player is
 * prepared, updatePlayback runs and reposts checkPlayingRunnable every second, so the video plays
 * only while more than half of the view is on screen and pauses otherwise. Render-start,
 * completion and error events go to AdReportManager with the video size, play counts and elapsed
 * time.
 */
package com.evlazo.ads.nativeads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.ButtonDrawables;

import java.io.File;

public abstract class BaseMediaView extends ConstraintLayout {
    /**
     * Id of the bound ad. VideoDownloadListener compares it with its own ad, so a late download is
     * not applied after the view is rebound.
     */
    String adId;
    /**
     * Polling step that re-checks visibility once per second through updatePlayback(false). When
     * the view is detached it skips that call, so nothing reposts it and the loop ends.
     */
    private final Runnable checkPlayingRunnable = () -> {
        if (isAttachedToWindow()) {
            this.updatePlayback(false);
        }
    };
    /**
     * Playback position in milliseconds to resume from with seekTo. It is set to the full duration
     * when a non-looping play finishes.
     */
    private int currentPosition;
    private Context context;
    /**
     * Stays null until the prepared listener sets it to false. lastMuted holds the last toggled
     * state (first copied from the model's isShown field), so a re-prepared player is muted again.
     */
    private Boolean isMuted;
    private Boolean lastMuted;
    private MediaPlayer mediaPlayer;
    private ImageView muteButton;
    private ImageView playButton;
    /**
     * Number of start reports sent; it is passed to reportVideoAdStart and then incremented.
     */
    private int playClickCount;
    /**
     * Wall-clock time of the first rendered frame of the current play. A value of 0 means not
     * started yet, which lets onVideoInfo record only the first render.
     */
    private long playingStartTime;
    ProgressBar progressBar;
    /**
     * Completed plays, incremented before each completion report; 0 means the first play is still
     * running.
     */
    private int showCount;
    /**
     * Set when a non-looping play ends. While it is set, updatePlayback neither starts the video
     * nor reposts the poll, until the play button clears it.
     */
    private boolean videoShowComplete;
    VideoView videoView;

    public BaseMediaView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    /**
     * Needs a non-empty size, a shown view, full opacity and more than half of the area on screen.
     * For example, a 400x300 view with 200x300 visible gives a ratio of exactly 0.5, which fails.
     */
    public final boolean isVisibleEnough() {
        return this.getWidth() > 0 && this.getHeight() > 0 && this.isShown() && !(this.getAlpha() < 1.0f) && this.getViewVisibilityRatio() > 0.5;
    }

    public final void setUpViews() {
        // Without an ad id, a registry entry or a video URL, the view is left with no children.
        if (TextUtils.isEmpty(this.adId)) {
            return;
        }
        LoadedAdRegistry loadedAdRegistry = LoadedAdRegistry.getInstance();
        NativeAd2 nativeAd2 = loadedAdRegistry.nativeAdModels.get(this.adId);
        if (nativeAd2 == null) {
            return;
        }
        if (TextUtils.isEmpty(nativeAd2.getVideoUrl())) {
            return;
        }
        // The prepared listener mutes the player when this copied value is true.
        this.lastMuted = nativeAd2.isShown;
        this.videoView = new VideoView(this.context);
        this.videoView.setId(View.generateViewId());
        this.addView(this.videoView, AdLayoutParams.createConstraintParams(0, 0));
        this.playButton = new ImageView(this.context);
        this.playButton.setId(View.generateViewId());
        this.playButton.setImageResource(AdResources.drawable.ic_play);
        this.playButton.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        this.playButton.setBackground(ButtonDrawables.createCircleDrawable(60));
        this.playButton.setPadding(AdUtils.dpToPx(12.0f), AdUtils.dpToPx(10.0f), AdUtils.dpToPx(10.0f), AdUtils.dpToPx(10.0f));
        this.playButton.setVisibility(View.GONE);
        this.addView(this.playButton, AdLayoutParams.createConstraintParams(60, 60));
        // Restarts from the beginning only when the view is visible enough. Clearing
        // videoShowComplete lets updatePlayback start the video and resume polling.
        this.playButton.setOnClickListener(view -> {
            if (!this.isVisibleEnough()) {
                return;
            }
            this.videoShowComplete = false;
            this.currentPosition = 0;
            this.updatePlayback(true);
        });
        // A single wildcard state makes the spinner white (-1 is opaque white as an ARGB int) in
        // every state.
        ColorStateList colorStateList = new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{-1});
        this.progressBar = new ProgressBar(this.context);
        this.progressBar.setId(View.generateViewId());
        this.progressBar.setIndeterminateTintList(colorStateList);
        this.progressBar.setBackground(ButtonDrawables.createCircleDrawable(48));
        this.progressBar.setPadding(AdUtils.dpToPx(8.0f), AdUtils.dpToPx(8.0f), AdUtils.dpToPx(8.0f), AdUtils.dpToPx(8.0f));
        this.addView(this.progressBar, AdLayoutParams.createConstraintParams(48, 48));
        this.muteButton = new ImageView(this.context);
        this.muteButton.setId(View.generateViewId());
        this.muteButton.setImageResource(AdResources.drawable.ic_unmute);
        this.muteButton.setVisibility(View.GONE);
        this.muteButton.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
        float radius = AdUtils.dpToPx(12.0f);
        ShapeDrawable muteBackground = new ShapeDrawable(new RoundRectShape(
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        muteBackground.getPaint().setColor(-8156010);
        this.muteButton.setBackground(muteBackground);
        this.muteButton.setScaleType(ImageView.ScaleType.CENTER);
        this.muteButton.setOnClickListener(view -> this.toggleMute());
        this.addView(this.muteButton, AdLayoutParams.createConstraintParamsWithMargins(24, 24, 6, 0, 0, 6));
        // A cached file found by URL and hash is used directly. Otherwise a download is queued
        // with the configured video timeout, and VideoDownloadListener sets the source when it
        // arrives.
        File file = AdManager.getCachedFile(nativeAd2.getVideoUrl(), nativeAd2.getVideoHash());
        if (file != null && file.exists()) {
            this.videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
        } else {
            AdManager.enqueueRequest(ConfigStore.getInstance().getAdConfig().getDownloadVideoTimeout(), nativeAd2.getVideoUrl(), nativeAd2.getVideoHash(), new VideoDownloadListener(this, nativeAd2));
        }
        // Runs once the source is ready. It stores the player for toggleMute, sets isMuted before
        // any toggle can run, restores the mute state, resumes from currentPosition and hides the
        // spinner.
        this.videoView.setOnPreparedListener(mediaPlayer -> {
            this.mediaPlayer = mediaPlayer;
            this.isMuted = false;
            Boolean bl = this.lastMuted;
            if (bl) {
                this.toggleMute();
            }
            this.updatePlayback(true);
            this.progressBar.setVisibility(View.GONE);
        });
        this.videoView.setOnInfoListener((mediaPlayer, what, extra) -> this.onVideoInfo(nativeAd2, mediaPlayer, what, extra));
        this.videoView.setOnCompletionListener(mediaPlayer -> {
            ++this.showCount;
            // Elapsed time is measured from the first rendered frame recorded in onVideoInfo.
            // Resetting playingStartTime to 0 afterwards lets the next play record its own start.
            AdReportManager.getInstance().reportVideoAdComplete(nativeAd2, this.videoView.getWidth(), this.videoView.getHeight(), (int)(System.currentTimeMillis() - this.playingStartTime), this.showCount);
            this.playingStartTime = 0L;
            // Play type 3 loops from the start. Otherwise the play is marked complete: type 1 then
            // hides the mute button, and type 2 shows the play button for a replay.
            if (nativeAd2.getVideoPlayType() == 3) {
                this.currentPosition = 0;
                this.updatePlayback(true);
            } else {
                this.videoShowComplete = true;
                this.currentPosition = this.videoView.getDuration();
                if (nativeAd2.getVideoPlayType() == 1) {
                    this.muteButton.setVisibility(View.GONE);
                } else if (nativeAd2.getVideoPlayType() == 2) {
                    this.playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returning true marks the reported error as handled, so VideoView does not go on to call
        // the completion listener.
        this.videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            AdReportManager adReportManager = AdReportManager.getInstance();
            adReportManager.reportVideoAdError(nativeAd2, this.videoView.getWidth(), this.videoView.getHeight(), what, extra);
            return true;
        });
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.videoView.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        // A 1280x720 ad gives the ratio "1280:720", which keeps the video at that aspect within
        // the parent's four edges.
        layoutParams.dimensionRatio = nativeAd2.getWidth() + ":" + nativeAd2.getHeight();
        this.videoView.setLayoutParams(layoutParams);
        layoutParams = (ConstraintLayout.LayoutParams)this.playButton.getLayoutParams();
        // Constraining to all four parent edges centers the play button, and the spinner below is
        // centered the same way.
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        this.playButton.setLayoutParams(layoutParams);
        layoutParams = (ConstraintLayout.LayoutParams)this.progressBar.getLayoutParams();
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        this.progressBar.setLayoutParams(layoutParams);
        // Pin the mute button to the bottom-left corner of the video.
        layoutParams = (ConstraintLayout.LayoutParams)this.muteButton.getLayoutParams();
        layoutParams.bottomToBottom = this.videoView.getId();
        layoutParams.leftToLeft = this.videoView.getId();
        this.muteButton.setLayoutParams(layoutParams);
    }

    public BaseMediaView(Context context, AttributeSet attributeSet, int i, int j) {
        super(context, attributeSet, i, j);
        this.context = context;
    }

    /**
     * If the video is playing, it saves the position and pauses when too little of the view shows.
     * If it is stopped, it optionally seeks back to the saved position and starts only when
     * visible enough.
     */
    public final void updatePlayback(boolean restorePosition) {
        if (this.videoView.isPlaying()) {
            this.currentPosition = this.videoView.getCurrentPosition();
            if (!this.isVisibleEnough()) {
                this.videoView.pause();
            }
        } else {
            if (restorePosition) {
                this.videoView.seekTo(this.currentPosition);
            }
            // Returning here skips the repost at the end, so the one-second poll stops after a
            // non-looping play ends.
            if (this.videoShowComplete) {
                return;
            }
            if (this.isVisibleEnough()) {
                this.videoView.start();
            }
        }
        // Removing before posting keeps a single pending poll, even when this runs from both the
        // timer and a listener.
        AdUtils.removeCallbacks(this.checkPlayingRunnable);
        AdUtils.postOnMainThread(this.checkPlayingRunnable, 1000L);
    }

    public final boolean onVideoInfo(NativeAd2 nativeAd2, MediaPlayer mediaPlayer, int what, int extra) {
        // A value of 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START. The zero check makes only
        // the first rendered frame of each play count.
        if (what == 3 && this.playingStartTime == 0L) {
            this.playingStartTime = System.currentTimeMillis();
            // Start is reported on the first play and on every replay under play type 2, but not
            // on the later loops of type 3.
            if (this.showCount == 0 || nativeAd2.getVideoPlayType() == 2) {
                AdReportManager adReportManager = AdReportManager.getInstance();
                adReportManager.reportVideoAdStart(nativeAd2, this.videoView.getWidth(), this.videoView.getHeight(), this.playClickCount++,
                        LoadedAdRegistry.getInstance().nativeAds.get(this.adId).getMediaDuration());
            }
            this.playButton.setVisibility(View.GONE);
            this.muteButton.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Fraction of the view's area on screen, from 0 to 1. isVisibleEnough checks width and height
     * first, so this is computed only for a non-empty view.
     */
    private double getViewVisibilityRatio() {
        double d = this.getVisibleArea();
        int width = this.getWidth();
        int height = this.getHeight();
        return d / (double)(height * width);
    }

    /**
     * Pixel area of the part of this view left after clipping by its ancestors and the window; it
     * is 0 when getGlobalVisibleRect reports nothing visible.
     */
    private int getVisibleArea() {
        Rect rect = new Rect();
        boolean visible = this.getGlobalVisibleRect(rect);
        if (!visible) {
            return 0;
        }
        int width = rect.width();
        int height = rect.height();
        return height * width;
    }

    /**
     * Always tears down the previous ad first, so rebinding the same id also restarts from
     * position 0 with fresh counters.
     */
    public void bindAd(String adId) {
        this.unbindAd();
        this.adId = adId;
        this.setUpViews();
    }

    /**
     * Does nothing before the player is prepared. Volume goes to 0 when unmuted and back to 1 when
     * muted, and lastMuted records the new state so a later prepare restores it.
     */
    public final void toggleMute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.isMuted ? 1.0f : 0.0f, this.isMuted ? 1.0f : 0.0f);
            boolean muted = !this.isMuted;
            this.lastMuted = muted;
            this.isMuted = muted;
            this.muteButton.setImageResource(this.isMuted ? AdResources.drawable.ic_mute : AdResources.drawable.ic_unmute);
        }
    }

    /**
     * Child views exist only after setUpViews, which is why there is a null check.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        VideoView videoView = this.videoView;
        if (videoView == null) {
            return;
        }
        int measuredWidth = videoView.getMeasuredWidth();
        int measuredHeight = this.videoView.getMeasuredHeight();
        // Scale the overlay controls with the video size, within fixed bounds.
        float f = Math.min(Math.min(measuredWidth / 3, measuredHeight / 3), AdUtils.dpToPx(60.0f));
        // For example, if dpToPx gives 120 px for 60 dp and 60 px for 30 dp, a 240x180 video
        // yields min(80, 60, 120) = 60 px. That survives the 60 px floor, so the play button is
        // scaled to 0.5.
        float f2 = Math.max(f, AdUtils.dpToPx(30.0f));
        this.playButton.setScaleX(f2 / (float)AdUtils.dpToPx(60.0f));
        this.playButton.setScaleY(f2 / (float)AdUtils.dpToPx(60.0f));
        // The spinner uses a quarter of the video size, kept between 24 and 48 dp, and the mute
        // button uses an eighth, kept between 20 and 24 dp.
        f = Math.min(Math.min(measuredWidth / 4, measuredHeight / 4), AdUtils.dpToPx(48.0f));
        f = Math.max(f, AdUtils.dpToPx(24.0f));
        this.progressBar.setScaleX(f / (float)AdUtils.dpToPx(48.0f));
        this.progressBar.setScaleY(f / (float)AdUtils.dpToPx(48.0f));
        f = Math.min(Math.min(measuredWidth / 8, measuredHeight / 8), AdUtils.dpToPx(24.0f));
        f = Math.max(f, AdUtils.dpToPx(20.0f));
        this.muteButton.setScaleX(f / (float)AdUtils.dpToPx(24.0f));
        this.muteButton.setScaleY(f / (float)AdUtils.dpToPx(24.0f));
    }

    /**
     * Stops polling and playback, resets every per-ad counter and the mute state, and removes all
     * child views. The videoView field keeps the old instance until setUpViews replaces it.
     */
    public void unbindAd() {
        AdUtils.removeCallbacks(this.checkPlayingRunnable);
        this.lastMuted = this.isMuted = false;
        this.currentPosition = 0;
        this.videoShowComplete = false;
        this.playingStartTime = 0L;
        this.showCount = 0;
        this.playClickCount = 0;
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        this.removeAllViews();
    }
}
