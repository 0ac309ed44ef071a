/*
 * Models one native ad item that implements NativeAdInfo and gets its values in one of three ways.
 * Gson can fill it from JSON, the all-fields constructor can take every value at once, or the
 * setters can assign them one by one. Each annotated field maps to the snake_case key in its
 * annotation, while shownTime has no key and is kept by callers through setShownTime. The no-arg
 * constructor seeds showTime and backTime with -1, which Gson keeps when those keys are absent.
 * The full constructor applies no such defaults.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Native ad entity like NativeAd2, but keyed by a Long "id" instead of "ad_id", with the same
 * field-to-getter mapping.
 */
public class NativeAdEntity implements NativeAdInfo {

    /**
     * Boxed Long, so it stays null when "id" is missing, unlike the primitive fields, which fall
     * back to 0 or false.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_hash")
    private String imageHash;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("video_hash")
    private String videoHash;
    /**
     * Primitive int, so a missing "unread_count" key reads back as 0 through getUnreadCount.
     */
    @SerializedName("unread_count")
    private int unreadCount;
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("vod_id")
    private long vodId;
    @SerializedName("time")
    private long time;
    @SerializedName("expire_time")
    private long expireTime;
    /**
     * One of the few JSON-backed values changed locally as well, through setClickCount; it is a
     * plain assignment with no range check.
     */
    @SerializedName("click_count")
    private int clickCount;
    @SerializedName("position")
    private int position;
    @SerializedName("show_mode")
    private int showMode;
    @SerializedName("notification_id")
    private int notificationId;
    @SerializedName("verify")
    private boolean verify;
    @SerializedName("mute")
    private boolean mute;
    @SerializedName("impression_url")
    private String impressionUrl;
    /**
     * Kept as one string rather than a list, so any splitting into separate URLs is left to
     * whoever reads getTrackingUrls.
     */
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("cta")
    private String cta;
    @SerializedName("pinned")
    private boolean pinned;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("folder_id")
    private int folderId;
    @SerializedName("flags")
    private int flags;
    @SerializedName("three_line")
    private boolean threeLine;
    @SerializedName("type")
    private int type;
    @SerializedName("subtype")
    private int subtype;
    @SerializedName("show_close_icon")
    private boolean showCloseIcon;
    @SerializedName("priority")
    private int priority;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("sms_body")
    private String smsBody;
    @SerializedName("force")
    private boolean force;
    @SerializedName("popup_id")
    private int popupId;

    /**
     * Starts at -1 through the no-arg constructor, so an absent "show_time" reads as -1 while an
     * explicit 0 reads as 0.
     */
    @SerializedName("show_time")
    private long showTime;
    /**
     * Same -1 seeding as showTime: with no "back_time" key, getBackTime returns -1 instead of 0.
     */
    @SerializedName("back_time")
    private long backTime;
    /**
     * No annotation, so Gson binds it only to a key spelled "shownTime"; it is 0 in both
     * constructors unless a value is passed to the full one.
     */
    private long shownTime;

    public long getBackTime() {
        return backTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getShownTime() {
        return shownTime;
    }

    public int getFlags() {
        return flags;
    }

    public int getFolderId() {
        return folderId;
    }

    public boolean isForce() {
        return force;
    }

    public Long getId() {
        return id;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public int getShowMode() {
        return showMode;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getVodId() {
        return vodId;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    /**
     * Gson builds the object through this constructor, so the -1 defaults survive for missing keys
     * and are replaced for present ones. For example, JSON {"show_time": 5} yields showTime 5 and
     * backTime -1.
     */
    public NativeAdEntity() {
        showTime = -1;
        backTime = -1;
    }

    /**
     * Takes all 37 values positionally, in the same order as the field declarations, and assigns
     * each unchanged. Many neighbours share a type, such as the run of String URLs and hashes or
     * the int position, showMode and notificationId. Swapping two of them still compiles and
     * silently stores the values in the wrong fields. Unlike the no-arg constructor, nothing
     * defaults to -1 here, so passing 0 for showTime gives 0.
     */
    public NativeAdEntity(Long id, String title, String message, String imageUrl,
            String imageHash, String videoUrl, String videoHash, int unreadCount,
            String intentUrl, long vodId, long time, long expireTime,
            int clickCount, int position, int showMode, int notificationId,
            boolean verify, boolean mute, String impressionUrl,
            String trackingUrls, String cta, boolean pinned, String packageName,
            int folderId, int flags, boolean threeLine, int type, int subtype,
            boolean showCloseIcon, int priority, String smsNumber,
            String smsBody, boolean force, int popupId, long showTime,
            long backTime, long shownTime) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.imageHash = imageHash;
        this.videoUrl = videoUrl;
        this.videoHash = videoHash;
        this.unreadCount = unreadCount;
        this.intentUrl = intentUrl;
        this.vodId = vodId;
        this.time = time;
        this.expireTime = expireTime;
        this.clickCount = clickCount;
        this.position = position;
        this.showMode = showMode;
        this.notificationId = notificationId;
        this.verify = verify;
        this.mute = mute;
        this.impressionUrl = impressionUrl;
        this.trackingUrls = trackingUrls;
        this.cta = cta;
        this.pinned = pinned;
        this.packageName = packageName;
        this.folderId = folderId;
        this.flags = flags;
        this.threeLine = threeLine;
        this.type = type;
        this.subtype = subtype;
        this.showCloseIcon = showCloseIcon;
        this.priority = priority;
        this.smsNumber = smsNumber;
        this.smsBody = smsBody;
        this.force = force;
        this.popupId = popupId;
        this.showTime = showTime;
        this.backTime = backTime;
        this.shownTime = shownTime;
    }

    @Override
    public String getVideoHash() {
        return videoHash;
    }

    @Override
    public String getImageHash() {
        return imageHash;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public boolean isShowCloseIcon() {
        return showCloseIcon;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getSmsBody() {
        return smsBody;
    }

    @Override
    public String getIntentUrl() {
        return intentUrl;
    }

    @Override
    public int getPopupId() {
        return popupId;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public boolean isVerify() {
        return verify;
    }

    @Override
    public int getSubtype() {
        return subtype;
    }

    @Override
    public String getTrackingUrls() {
        return trackingUrls;
    }

    @Override
    public String getCta() {
        return cta;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getSmsNumber() {
        return smsNumber;
    }

    @Override
    public boolean isThreeLine() {
        return threeLine;
    }

    /**
     * Setters used by AdDialogDao.readEntity; each sets the field that the getter of the same name
     * returns.
     */
    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Overwrites the -1 left by the no-arg constructor; passing -1 restores that value.
     */
    public void setBackTime(long backTime) {
        this.backTime = backTime;
    }

    public void setVideoHash(String videoHash) {
        this.videoHash = videoHash;
    }

    public void setTrackingUrls(String trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public void setShowCloseIcon(boolean showCloseIcon) {
        this.showCloseIcon = showCloseIcon;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setThreeLine(boolean threeLine) {
        this.threeLine = threeLine;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * Like setBackTime, this replaces the -1 seeded by the no-arg constructor, and any value,
     * including -1, is stored as given.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * An int under the same "popup_id" key that PopupEntry uses, so a value read here fits
     * PopupEntry's setPopupId without conversion.
     */
    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * vodId is a long, while notificationId and popupId are ints, so only this id can hold values
     * beyond the int range.
     */
    public void setVodId(long vodId) {
        this.vodId = vodId;
    }
}
