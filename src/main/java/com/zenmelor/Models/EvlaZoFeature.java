/*
 * A second PromoInfo entity, like AdFeature but carrying a free-form extra string instead of a
 * timestamp. Gson fills it from JSON, or the full constructor builds it from stored values; a DAO
 * session is attached afterwards through __setDaoSession.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class EvlaZoFeature implements PromoInfo {
    private Long id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("colored_image")
    private boolean coloredImage;
    /**
     * Unannotated, so Gson binds it only to a key named "extra"; it is null unless that key,
     * setExtra or the constructor supplies it.
     */
    private String extra;
    /**
     * Both session fields are transient, so Gson skips them when reading or writing JSON.
     */
    private transient DaoSession daoSession;
    private transient EvlaZoAdFeatureDao myDao;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean isColoredImage() {
        return coloredImage;
    }


    public String getExtra() {
        return this.extra;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }


    public Long getId() {
        return this.id;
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
     * A null session clears myDao as well; any other session sets myDao to that session's
     * getEvlaZoAdFeatureDao result.
     */
    public void __setDaoSession(DaoSession newSession) {
        this.daoSession = newSession;
        myDao = newSession != null
                ? newSession.getEvlaZoAdFeatureDao()
                : null;
    }

    public EvlaZoFeature(Long id, String imageUrl, String title,
            String description, boolean coloredImage, String extra) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.coloredImage = coloredImage;
        this.extra = extra;
    }

    public EvlaZoFeature() {
    }
}
