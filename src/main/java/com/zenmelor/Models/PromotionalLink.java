/*
 * Serves as both a Gson target and a greenDAO entity. The JSON fills the id, URL, gravity and size
 * values, while clickCount and videoId have no JSON key and are set in code. Once attachDaoSession
 * has been called, getVideo can load the parent video by videoId. toClickRecord copies the current
 * tap count into a separate object.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

/**
 * A tappable link shown over a promotional video: where it leads, where it sits (gravity and
 * margins, width and height) and how often it was tapped.
 */
public class PromotionalLink {
    @SerializedName("id")
    private long linkId;
    /**
     * Has no JSON key, so a parsed link starts at 0 taps; only setClickCount or the full
     * constructor change it.
     */
    private int clickCount;
    @SerializedName("link")
    private String url;
    /**
     * Also has no JSON key: a link parsed inside a video's links has videoId 0 until setVideoId
     * assigns it.
     */
    private long videoId;
    @SerializedName("gravity")
    private int gravity;
    @SerializedName("left_margin")
    private float leftMargin;
    @SerializedName("right_margin")
    private float rightMargin;
    @SerializedName("top_margin")
    private float topMargin;
    @SerializedName("bottom_margin")
    private float bottomMargin;
    @SerializedName("height")
    private float height;
    @SerializedName("width")
    private float width;
    /**
     * Gson skips transient fields, so the session is never read from or written to JSON; it stays
     * null until attachDaoSession is called.
     */
    private transient DaoSession daoSession;

    public PromotionalLink(long linkId, int clickCount, String url, long videoId, int gravity, float leftMargin,
                           float rightMargin, float topMargin, float bottomMargin, float height, float width) {
        this.linkId = linkId;
        this.clickCount = clickCount;
        this.url = url;
        this.videoId = videoId;
        this.gravity = gravity;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.height = height;
        this.width = width;
    }

    public PromotionalLink() {
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getUrl() {
        return url;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getGravity() {
        return gravity;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    /**
     * The video this link belongs to, read from PROMOTIONAL_VIDEO.
     */
    public PromotionalVideo getVideo() {
        // A link built by Gson or by a plain constructor has no session, so getVideo throws here
        // instead of querying.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Queries on every call; unlike PromotionalVideo.getPromotionalLinks, this entity caches
        // nothing.
        return daoSession.getPromotionalVideoDao().load(videoId);
    }

    /**
     * This link's taps, as the stats upload sends them.
     */
    public PromotionalLinkClick toClickRecord() {
        // Copies the current id and count into a new object, so later taps do not change a record
        // that was already built. For example, linkId 7 with 3 taps yields a record serialized as
        // id 7 and click_count 3.
        return new PromotionalLinkClick(linkId, clickCount);
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
