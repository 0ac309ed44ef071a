/*
 * Describes one full-screen ad: media URLs and hashes, texts, buttons, intent, package and SMS
 * targets, and show limits. It is filled either by Gson from JSON or through the long constructor,
 * and it serves the PushAdInfo getters. Its AdFeature list is loaded on first use through a
 * DaoSession passed to attachDaoSession. Only id, impressionUrl, lastChecked and showCount can
 * change after creation. getFeatures needs attachDaoSession to have been called first, unless Gson
 * already filled features; otherwise it throws.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FullScreenAd implements PushAdInfo {
    @SerializedName("video_hash")
    private String videoHash;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_hash")
    private String imageHash;

    @SerializedName("subtype")
    private int subtype;
    @SerializedName("id")
    private Long id;
    @SerializedName("expire_time")
    private long expireTime;
    /**
     * The long constructor does not set this list, so it stays null until getFeatures loads it.
     * Gson, in contrast, fills it from the features key, and then getFeatures runs no lookup.
     */
    @SerializedName("features")
    private List<AdFeature> features;
    @SerializedName("high_priority")
    private boolean highPriority;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("popup_id")
    private int popupId;
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("type")
    private int type;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("force")
    private boolean force;
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("message")
    private String message;
    @SerializedName("show_type")
    private int showType;
    @SerializedName("action_button")
    private String actionButton;
    @SerializedName("cancel_button")
    private String cancelButton;

    /**
     * Has no SerializedName, so Gson uses the field name lastChecked as its JSON key.
     */
    private long lastChecked;
    @SerializedName("title")
    private String title;
    @SerializedName("impression_url")
    private String impressionUrl;
    @SerializedName("note")
    private String note;
    @SerializedName("show_count")
    private int showCount;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("sms_body")
    private String smsBody;
    @SerializedName("countdown_time")
    private int countdownTime;
    @SerializedName("show_period")
    private long showPeriod;
    @SerializedName("colored_icon")
    private boolean coloredIcon;
    @SerializedName("variation")
    private int variation;

    @SerializedName("package_name")
    private String packageName;
    /**
     * transient keeps both DAO references out of Gson and Java serialization. A deserialized ad
     * therefore has no session until attachDaoSession is called.
     */
    private transient DaoSession daoSession;
    private transient FullScreenAdDao myDao;

    /**
     * Copies each argument into its field in the order listed. features is not an argument and
     * stays null, and no session is attached.
     */
    public FullScreenAd(Long id, String iconUrl, String videoUrl, String videoHash, String imageUrl, String imageHash, String title, String message, String actionButton, String cancelButton, String note, int type, int subtype, int variation, int showCount, long showPeriod, int showType, String intentUrl, String packageName, String smsNumber, String smsBody, boolean force, int popupId, long expireTime, boolean highPriority, String impressionUrl, String trackingUrls, int countdownTime, boolean coloredIcon, long lastChecked) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.videoUrl = videoUrl;
        this.videoHash = videoHash;
        this.imageUrl = imageUrl;
        this.imageHash = imageHash;
        this.title = title;
        this.message = message;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.note = note;
        this.type = type;
        this.subtype = subtype;
        this.variation = variation;
        this.showCount = showCount;
        this.showPeriod = showPeriod;
        this.showType = showType;
        this.intentUrl = intentUrl;
        this.packageName = packageName;
        this.smsNumber = smsNumber;
        this.smsBody = smsBody;
        this.force = force;
        this.popupId = popupId;
        this.expireTime = expireTime;
        this.highPriority = highPriority;
        this.impressionUrl = impressionUrl;
        this.trackingUrls = trackingUrls;
        this.countdownTime = countdownTime;
        this.coloredIcon = coloredIcon;
        this.lastChecked = lastChecked;
    }

    public FullScreenAd() {
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    /**
     * Lazily loads the AdFeature rows whose full-screen ad id equals this id and caches them in
     * features. Later calls return the cached list without running a query.
     */
    public List getFeatures() {
        if (this.features == null) {
            DaoSession session = this.daoSession;
            // Without an attached session there is no way to query, so an ad made by a
            // constructor, or by Gson without features, fails here.
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            AdFeatureDao featureDao = session.getAdFeatureDao();
            // The query runs outside the lock, so two threads calling at once may both query. The
            // check inside the lock keeps only the first list, and both callers then return that
            // same list.
            List list = featureDao.findByFullScreenAdId(this.id);
            synchronized(this) {
                if (this.features == null) {
                    this.features = list;
                }
            }
        }

        return this.features;
    }

    public boolean isForce() {
        return this.force;
    }

    public boolean isHighPriority() {
        return this.highPriority;
    }

    public Long getId() {
        return this.id;
    }

    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    /**
     * lastChecked is kept as given; no unit or range is checked here.
     */
    public long getLastChecked() {
        return this.lastChecked;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public long getShowPeriod() {
        return this.showPeriod;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setLastChecked(long lastChecked) {
        this.lastChecked = lastChecked;
    }

    /**
     * showCount is stored as given; no limit or increment is applied here.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    @Override
    public String getVideoHash() {
        return this.videoHash;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public String getImageHash() {
        return this.imageHash;
    }

    @Override
    public boolean isColoredIcon() {
        return this.coloredIcon;
    }

    @Override
    public String getNote() {
        return this.note;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public String getSmsBody() {
        return this.smsBody;
    }

    @Override
    public String getIntentUrl() {
        return this.intentUrl;
    }

    @Override
    public int getPopupId() {
        return this.popupId;
    }

    @Override
    public String getCancelButton() {
        return this.cancelButton;
    }

    @Override
    public String getVideoUrl() {
        return this.videoUrl;
    }

    @Override
    public int getSubtype() {
        return this.subtype;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String getTrackingUrls() {
        return this.trackingUrls;
    }

    @Override
    public int getCountdownTime() {
        return this.countdownTime;
    }

    @Override
    public String getActionButton() {
        return this.actionButton;
    }

    @Override
    public String getSmsNumber() {
        return this.smsNumber;
    }

    @Override
    public int getVariation() {
        return this.variation;
    }

    /**
     * Stores the session and takes the FullScreenAdDao from it. Passing null clears both, after
     * which getFeatures throws again unless features is already loaded.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getFullScreenAdDao() : null;
    }
}
