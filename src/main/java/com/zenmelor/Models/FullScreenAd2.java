/*
 * Holds one full-screen ad, either parsed by Gson from snake_case keys or rebuilt through the
 * 30-argument constructor, and exposes it through the PushAdInfo getters. Most fields are fixed
 * once set; only impressionUrl, shownTime and showCount have setters. The feature list is a lazy
 * to-many relation: getFeatures needs a DaoSession set by __setDaoSession, queries
 * EvlaZoAdFeatureDao by adId once, and keeps the result. daoSession and myDao are transient, so
 * Gson skips them and an instance fresh from parsing has no session.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Full-screen ad entity, filled by Gson and persisted through greenDAO via EvlaZoFullScreenAdDao.
 */
public class FullScreenAd2 implements PushAdInfo {
    /**
     * adId is the value getFeatures passes to findByFullScreenAdId to link this ad to its feature
     * rows; changing it after features are loaded does not reload them.
     */
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("video_hash")
    private String videoHash;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_hash")
    private String imageHash;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("action_button")
    private String actionButton;
    @SerializedName("cancel_button")
    private String cancelButton;
    @SerializedName("note")
    private String note;
    /**
     * type and subtype are plain ints with no range check here; subtype is what the AdItem getter
     * hands to the ad action.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("subtype")
    private int subtype;
    @SerializedName("variation")
    private int variation;
    /**
     * show_count is parsed like the other fields, but it can also be changed later through
     * setShowCount.
     */
    @SerializedName("show_count")
    private int showCount;
    @SerializedName("show_period")
    private long showPeriod;
    @SerializedName("show_type")
    private int showType;
    /**
     * intent_url, package_name, sms_number and sms_body back the AdItem getters read by the ad
     * action; each stays null when its key is missing.
     */
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("sms_body")
    private String smsBody;
    @SerializedName("force")
    private boolean force;
    @SerializedName("popup_id")
    private int popupId;
    /**
     * Read only through getExpireTime; a payload without expire_time leaves it at 0.
     */
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("high_priority")
    private boolean highPriority;
    @SerializedName("impression_url")
    private String impressionUrl;
    /**
     * Kept as a single String, matching AdItem.getTrackingUrls; nothing in this class splits it.
     */
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("countdown_time")
    private int countdownTime;
    @SerializedName("colored_icon")
    private boolean coloredIcon;

    /**
     * No JSON name, so it is 0 after parsing and set only through setShownTime or the full
     * constructor.
     */
    private long shownTime;

    /**
     * Null until getFeatures loads it from the DAO, unless the payload already held "features".
     */
    @SerializedName("features")
    private List<EvlaZoFeature> features;

    /**
     * The interface getters below return fields whose JSON names differ from the getter names, for
     * example this returns "video_hash".
     */
    @Override
    public String getVideoHash() {
        return videoHash;
    }

    /**
     * Returns "image_url".
     */
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns "image_hash".
     */
    @Override
    public String getImageHash() {
        return imageHash;
    }

    /**
     * Returns "colored_icon".
     */
    @Override
    public boolean isColoredIcon() {
        return coloredIcon;
    }


    /**
     * Returns "note".
     */
    @Override
    public String getNote() {
        return note;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Returns "sms_body".
     */
    @Override
    public String getSmsBody() {
        return smsBody;
    }

    /**
     * Returns "intent_url".
     */
    @Override
    public String getIntentUrl() {
        return intentUrl;
    }

    /**
     * Returns "popup_id".
     */
    @Override
    public int getPopupId() {
        return popupId;
    }

    /**
     * Returns "cancel_button".
     */
    @Override
    public String getCancelButton() {
        return cancelButton;
    }

    /**
     * Returns "video_url".
     */
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns "subtype".
     */
    @Override
    public int getSubtype() {
        return subtype;
    }

    /**
     * Returns "icon_url".
     */
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns "tracking_urls".
     */
    @Override
    public String getTrackingUrls() {
        return trackingUrls;
    }

    /**
     * Returns "countdown_time".
     */
    @Override
    public int getCountdownTime() {
        return countdownTime;
    }

    /**
     * Returns "action_button".
     */
    @Override
    public String getActionButton() {
        return actionButton;
    }

    /**
     * Returns "sms_number".
     */
    @Override
    public String getSmsNumber() {
        return smsNumber;
    }

    /**
     * Returns "variation".
     */
    @Override
    public int getVariation() {
        return variation;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List getFeatures() {
        // The query runs outside the lock, so two threads may both query, but only the first
        // result is kept.
        if (features == null) {
            // The field is copied to a local so that a concurrent __setDaoSession cannot change
            // the session between the null check and its use.
            final DaoSession daoSession = this.daoSession;
            // A Gson-only instance without __setDaoSession throws here if "features" was absent.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EvlaZoAdFeatureDao targetDao = daoSession.getEvlaZoAdFeatureDao();
            // Features are matched by adId, so a null adId queries for rows with no parent.
            List<EvlaZoFeature> featuresNew = targetDao.findByFullScreenAdId(adId);
            synchronized (this) {
                // Checked again inside the lock so a concurrent load does not replace the list
                // already stored.
                if (features == null) {
                    features = featuresNew;
                }
            }
        }
        // Returns the stored list itself, not a copy, so changes a caller makes are seen by later
        // calls; once non-null, it is never reloaded.
        return features;
    }

    public String getAdId() {
        return adId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isHighPriority() {
        return highPriority;
    }
    public String getImpressionUrl() {
        return impressionUrl;
    }

    public long getShownTime() {
        return shownTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public long getShowPeriod() {
        return showPeriod;
    }

    public int getShowType() {
        return showType;
    }


    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    /**
     * The three setters change only this object; none of them touches daoSession or the database.
     */
    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Kept in step with daoSession: __setDaoSession sets both or clears both together.
     */
    private transient EvlaZoFullScreenAdDao myDao;

    /**
     * Null clears myDao too; getFeatures then throws unless features is already loaded.
     */
    public void __setDaoSession(DaoSession newSession) {
        // This must run before the first getFeatures on an instance whose features is still null;
        // setting a new session does not clear features that were already loaded.
        this.daoSession = newSession;
        myDao = newSession != null ? newSession.getEvlaZoFullScreenAdDao()
                : null;
    }

    /**
     * Does not set features; it is loaded lazily on first getFeatures call.
     */
    public FullScreenAd2(String adId, String iconUrl, String videoUrl, String videoHash,
                               String imageUrl, String imageHash, String title, String message, String actionButton,
                               String cancelButton, String note, int type, int subtype, int variation, int showCount,
                               long showPeriod, int showType, String intentUrl, String packageName, String smsNumber,
                               String smsBody, boolean force, int popupId, long expireTime, boolean highPriority,
                               String impressionUrl, String trackingUrls, int countdownTime, boolean coloredIcon,
                               long shownTime) {
        // Assigns every persisted field, including shownTime; features stays null and daoSession
        // unset until __setDaoSession is called.
        this.adId = adId;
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
        this.shownTime = shownTime;
    }

    /**
     * Gives Gson an instance to fill; every field absent from the JSON stays 0, false or null.
     */
    public FullScreenAd2() {
    }
}
