/*
 * Entity shared by the server answer and the local PROMOTIONAL_VIDEO row. Gson fills id, link,
 * type, priority, frequency, deleted and links. The DAO fills the nine stored columns through the
 * nine-argument constructor, so deleted and links hold data only on parsed objects. name and the
 * counters have no JSON key and come only from code or the database. Stored links are read lazily,
 * and only after the DAO has attached its session.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotional video from the video-ads server. type is a bit mask of the places it may be shown
 * in; name is the downloaded file's name, null until the video is on disk; needUpdate marks
 * counts not yet uploaded. links come with the server's answer; stored links are read back
 * through getPromotionalLinks.
 */
public class PromotionalVideo {
    /**
     * Boxed so a new video can be inserted with a null id and receive its row id back through the
     * DAO's updateKeyAfterInsert.
     */
    @SerializedName("id")
    private Long id;
    private String name;
    @SerializedName("link")
    private String link;
    @SerializedName("type")
    private int type;
    @SerializedName("priority")
    private int priority;
    @SerializedName("frequency")
    private int frequency;
    /**
     * playCount, finishCount and needUpdate have no JSON key, so a freshly parsed video carries 0,
     * 0 and false.
     */
    private int playCount;
    private int finishCount;
    private boolean needUpdate;
    /**
     * Not a stored column: a video read from the database always reports false here.
     */
    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("links")
    private List<PromotionalLink> links;
    /**
     * Cache for getPromotionalLinks, transient so Gson ignores it. It is never reset, so rows
     * added after the first call are not seen through this object.
     */
    private transient List<PromotionalLink> promotionalLinks;
    private transient DaoSession daoSession;

    /**
     * Used by the DAO's readEntity; it leaves deleted false and links null.
     */
    public PromotionalVideo(Long id, String name, String link, int type, int priority, int frequency,
                            int playCount, int finishCount, boolean needUpdate) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.type = type;
        this.priority = priority;
        this.frequency = frequency;
        this.playCount = playCount;
        this.finishCount = finishCount;
        this.needUpdate = needUpdate;
    }

    public PromotionalVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * The links as the server sent them; empty for a video read from the database.
     */
    public List<PromotionalLink> getLinks() {
        // Returns a fresh empty list when the server sent no links, so callers can loop without a
        // null check, but adding to that list changes nothing on the entity.
        return links != null ? links : new ArrayList<>();
    }

    /**
     * The stored links of this video, loaded once from PROMOTIONAL_LINK.
     */
    public List<PromotionalLink> getPromotionalLinks() {
        // Only the first call queries; later calls return the same list, even an empty one, since
        // an empty result is not null.
        if (promotionalLinks == null) {
            // A video that did not pass through the DAO, such as one straight from Gson, throws
            // here before any query runs.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            promotionalLinks = daoSession.getPromotionalLinkDao().findByVideoId(id);
        }
        return promotionalLinks;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
