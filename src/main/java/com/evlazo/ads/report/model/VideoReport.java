/*
 * Describes video playback: the size, the play type, the URL and hash, the play and video
 * durations, the show and play-click counts, and two error codes. Only height, width and playType
 * are primitives; every other field stays null until it is set.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class VideoReport extends BaseReport {
    @SerializedName("height")
    private int height;

    @SerializedName("width")
    private int width;

    /**
     * A primitive, so it reads 0 until it is set.
     */
    @SerializedName("play_type")
    private int playType;

    @SerializedName("playing_duration")
    private Integer playingDuration;

    @SerializedName("video_url")
    private String videoUrl;

    /**
     * errorExtra and errorWhat are both nullable, so a report without an error carries no error
     * codes.
     */
    @SerializedName("error_extra")
    private Integer errorExtra;

    @SerializedName("error_what")
    private Integer errorWhat;

    @SerializedName("show_count")
    private Integer showCount;

    @SerializedName("video_hash")
    private String videoHash;

    @SerializedName("play_click_count")
    private Integer playClickCount;

    @SerializedName("video_duration")
    private Integer videoDuration;

    /**
     * Each Integer setter accepts null and can clear its field.
     */
    public final void setErrorExtra(Integer errorExtra) {
        this.errorExtra = errorExtra;
    }

    public final void setErrorWhat(Integer errorWhat) {
        this.errorWhat = errorWhat;
    }

    public final void setPlayClickCount(Integer playClickCount) {
        this.playClickCount = playClickCount;
    }

    public final void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public final void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setPlayType(int playType) {
        this.playType = playType;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setVideoHash(String videoHash) {
        this.videoHash = videoHash;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setPlayingDuration(Integer playingDuration) {
        this.playingDuration = playingDuration;
    }
}
