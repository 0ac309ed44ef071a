/*
 * Holds one promo item that implements PromoInfo, exposing its image URL, title, description and
 * colored-image flag. Gson fills it from JSON; the full constructor or the setters fill it from
 * stored values. The id and timestamp have no annotation, so Gson binds them only to keys spelled
 * "id" and "timestamp". Otherwise they stay null and 0 until setId, setTimestamp or the
 * constructor assigns them.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdFeature implements PromoInfo {
    /**
     * Boxed Long rather than long, so the id can be null while the primitive fields fall back to 0
     * or false.
     */
    private Long id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("colored_image")
    private boolean coloredImage;

    private long timestamp;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean isColoredImage() {
        return coloredImage;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Long getId() {
        return this.id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }
    /**
     * Marked transient, so Gson neither writes nor reads the session or the DAO when converting
     * this object to and from JSON.
     */
    private transient DaoSession daoSession;

    private transient AdFeatureDao myDao;

    /**
     * A null session clears both fields; any other session also sets myDao to that session's
     * getAdFeatureDao result.
     */
    public void __setDaoSession(DaoSession newSession) {
        this.daoSession = newSession;
        myDao = newSession != null ? newSession.getAdFeatureDao() : null;
    }

    public AdFeature(Long id, String imageUrl, String title, String description, boolean coloredImage,
                     long timestamp) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.coloredImage = coloredImage;
        this.timestamp = timestamp;
    }

    public AdFeature() {
    }

    /**
     * Setters used by AdFeatureDao.readEntity; each sets the field that the getter of the same name
     * returns.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setColoredImage(boolean coloredImage) {
        this.coloredImage = coloredImage;
    }
}
