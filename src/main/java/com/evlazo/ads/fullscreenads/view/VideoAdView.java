/*
 * Plays a cached ad video in a black frame, and plays it only while enough of the view is on
 * screen. A spinner shows until the player is prepared. Playback then goes through updatePlayback,
 * which re-posts itself every 500 ms to pause or resume as visibility changes. The player's info,
 * completion and error callbacks report starts, completions and errors. The ad's play type decides
 * whether a finished video loops, offers a replay button or stays finished.
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.util.StateSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.ButtonDrawables;

import java.io.File;

public final class VideoAdView extends FrameLayout {

    public final ImageView playButton;
    public final VideoView videoView;
    public final ProgressBar progressBar;
    /**
     * Zero until the first info event 3 of a play and reset after each completion, so each play is
     * timed from its own start.
     */
    public long startTime;
    public int completions;
    /**
     * Incremented with each start report.
     */
    public int reportIndex;
    /**
     * The position the next forced update seeks to: saved while playing, 0 for a restart, and the
     * duration after a finish.
     */
    public int playbackPosition;
    public boolean finished;

    public VideoAdView(final Context context, final Ad ad, AdClickListener clickListener) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoView.setOnClickListener(clickListener);
        addView(videoView, AdLayoutParams.createCenteredFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playButton = new ImageView(context);
          playButton.setImageResource(AdResources.drawable.ic_play);
        playButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        playButton.setBackground(ButtonDrawables.createCircleDrawable(60));
        playButton.setPadding(AdUtils.dpToPx(12), AdUtils.dpToPx(10), AdUtils.dpToPx(10), AdUtils.dpToPx(10));
        playButton.setVisibility(GONE);
        addView(playButton, AdLayoutParams.createCenteredFrameParams(60, 60));
        playButton.setOnClickListener(v -> {
            // Replay only works when the view is visible enough; it clears finished and rewinds to
            // 0 so that the forced update restarts from the beginning.
            if (!isSufficientlyVisible()) return;
            finished = false;
            playbackPosition = 0;
            updatePlayback(true);
        });

        final ColorStateList tintList = new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{Color.WHITE});

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(tintList);
        progressBar.setBackground(ButtonDrawables.createCircleDrawable(48));
        progressBar.setPadding(AdUtils.dpToPx(8), AdUtils.dpToPx(8), AdUtils.dpToPx(8), AdUtils.dpToPx(8));
        addView(progressBar, AdLayoutParams.createCenteredFrameParams(48, 48));

        final File videoCacheFile = AdManager.getCachedFile(ad.getVideoUrl(), ad.getVideoHash());
        // Only an existing cached file is played; with none, no source is set, so nothing prepares
        // and the spinner stays visible.
        if (videoCacheFile != null && videoCacheFile.exists()) {
            videoView.setVideoURI(Uri.parse(videoCacheFile.getAbsolutePath()));
        }

        videoView.setOnPreparedListener(mediaPlayer -> {
            updatePlayback(true);
            progressBar.setVisibility(GONE);
        });

        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == 3 && startTime == 0) {
                startTime = System.currentTimeMillis();
                // The first start is always reported, and later starts only for play type 2; for
                // example, completions 1 with play type 3 skips the report, so a looping video
                // reports its start once.
                if (completions == 0 || ad.getVideoPlayType() == 2) {
                    AdReportManager.getInstance().reportVideoAdStart(ad, videoView.getWidth(), videoView.getHeight(), reportIndex++, 0);
                }
                playButton.setVisibility(GONE);
            }
            return true;
        });

        videoView.setOnCompletionListener(mediaPlayer -> {
            completions++;
            // Reports the milliseconds elapsed since the recorded start, together with the running
            // completion count.
            AdReportManager.getInstance().reportVideoAdComplete(ad, videoView.getWidth(), videoView.getHeight(), (int) (System.currentTimeMillis() - startTime), completions);
            startTime = 0;
            // Play type 3 rewinds and plays again; other types mark the video finished at its end,
            // and only type 2 also shows the replay button.
            if (ad.getVideoPlayType() == 3) {
                playbackPosition = 0;
                updatePlayback(true);
            } else {
                finished = true;
                playbackPosition = videoView.getDuration();
                if (ad.getVideoPlayType() == 2) playButton.setVisibility(VISIBLE);
            }
        });

        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            AdReportManager.getInstance().reportVideoAdError(ad, videoView.getWidth(), videoView.getHeight(), what, extra);
            // Returning true marks the error as handled, so VideoView skips its default error
            // handling and the completion listener is not called.
            return true;
        });
    }

    /**
     * The polling step re-posted by updatePlayback; it does nothing once the view is detached,
     * which also ends the polling.
     */
    public final Runnable visibilityCheck = () -> {
        if (isAttachedToWindow()) {
            updatePlayback(false);
        }
    };

    public final boolean isSufficientlyVisible() {
        // Any alpha below 1 fails, and the size checks run first, so the area ratio is never
        // computed with a zero area.
        return getWidth() > 0 && getHeight() > 0 && isShown() && !(getAlpha() < 1.0f) && getViewVisibilityRatio() > 0.5;
    }

    /**
     * While playing, it saves the position and pauses if visibility drops; otherwise a forced call
     * seeks to the saved position, and playback starts if the video is not finished and is
     * visible.
     */
    public final void updatePlayback(boolean force) {
        if (videoView.isPlaying()) {
            playbackPosition = videoView.getCurrentPosition();
            if (!isSufficientlyVisible()) videoView.pause();
        } else {
            if (force) videoView.seekTo(playbackPosition);
            // A finished video returns before the check is re-posted, so polling stops until the
            // replay button forces an update.
            if (finished) return;
            if (isSufficientlyVisible()) videoView.start();
        }

        // The pending check is removed before a new one is posted, so repeated calls do not stack
        // checks.
        AdUtils.removeCallbacks(visibilityCheck);
        AdUtils.postOnMainThread(visibilityCheck, 500);
    }

    /**
     * The ratio of view visible area to the entire area
     *
     * @return A ratio
     */
    private double getViewVisibilityRatio() {
        // For example, a 1000 by 500 view with a visible rect of 1000 by 200 gives 200000 / 500000
        // = 0.4, which is below the 0.5 threshold.
        return (double) this.getVisibleArea() / (this.getWidth() * this.getHeight());
    }

    /**
     * @return A visible area in pixels
     */
    private int getVisibleArea() {
        Rect rect = new Rect();
        boolean isVisible = this.getGlobalVisibleRect(rect);
        // getGlobalVisibleRect returns false when no part of the view is visible, which gives an
        // area of 0.
        if (!isVisible) return 0;
        return rect.width() * rect.height();
    }
}
