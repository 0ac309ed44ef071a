/*
 * Describes one placement read from JSON: ids, an ad unit string, type and subtype, priority,
 * timing periods, display options and linked ids. Every annotated field has only a getter, so
 * those values are fixed once Gson builds the object. Absent keys leave primitives at 0 or false
 * and references at null. The two unannotated counters, shownTime and shownCount, are the only
 * mutable state; callers update them through their setters on the same instance.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdPlacement {
    @SerializedName("id")
    private long id;
    @SerializedName("placement_id")
    private String placementId;
    @SerializedName("ad_units")
    private String adUnits;
    @SerializedName("type")
    private int type;
    @SerializedName("subtype")
    private int subtype;
    @SerializedName("priority")
    private int priority;
    @SerializedName("request_timeout")
    private long requestTimeout;
    @SerializedName("close_after_click")
    private boolean closeAfterClick;
    @SerializedName("close_after_close_app")
    private boolean closeAfterCloseApp;
    /**
     * No annotation, so Gson binds it only to a key spelled "shownTime"; otherwise it is 0 until
     * setShownTime runs.
     */
    private long shownTime;
    /**
     * Same rule as shownTime: Gson binds it only to a key spelled "shownCount", otherwise it is 0
     * until setShownCount.
     */
    private int shownCount;
    @SerializedName("request_request_period")
    private long requestRequestPeriod;
    @SerializedName("request_show_period")
    private long requestShowPeriod;
    @SerializedName("request_click_period")
    private long requestClickPeriod;
    @SerializedName("request_close_period")
    private long requestClosePeriod;
    @SerializedName("pinned")
    private boolean pinned;
    @SerializedName("folder_id")
    private int folderId;
    @SerializedName("position")
    private int position;
    @SerializedName("muted")
    private boolean muted;
    /**
     * Holds boxed Long values and stays null when "linked_ad_ids" is absent, so readers must
     * handle null as well as an empty list.
     */
    @SerializedName("linked_ad_ids")
    private List<Long> linkedAdIds;
    @SerializedName("show_mode")
    private int showMode;
    @SerializedName("show_close_icon")
    private boolean showCloseIcon;
    @SerializedName("flags")
    private int flags;
    @SerializedName("max_load")
    private int maxLoad;
    @SerializedName("can_request_next")
    private boolean canRequestNext;

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }
    public int getFlags() {
        return flags;
    }
    public int getFolderId() {
        return folderId;
    }
    public long getId() {
        return id;
    }
    public long getShownTime() {
        return shownTime;
    }

    /**
     * Returned as a raw List, so callers cast each element to Long themselves; a null list means
     * the key was missing.
     */
    public List getLinkedAdIds() {
        return linkedAdIds;
    }
    public int getMaxLoad() {
        return maxLoad;
    }
    public String getPlacementId() {
        return placementId;
    }
    public int getPosition() {
        return position;
    }
    public int getPriority() {
        return priority;
    }
    public long getRequestClickPeriod() {
        return requestClickPeriod;
    }
    public long getRequestClosePeriod() {
        return requestClosePeriod;
    }
    public long getRequestRequestPeriod() {
        return requestRequestPeriod;
    }
    public long getRequestShowPeriod() {
        return requestShowPeriod;
    }
    public long getRequestTimeout() {
        return requestTimeout;
    }
    public int getShowMode() {
        return showMode;
    }
    public int getShownCount() {
        return shownCount;
    }
    public int getSubtype() {
        return subtype;
    }
    public int getType() {
        return type;
    }

    public String getAdUnits() {
        return adUnits;
    }

    public boolean isCanRequestNext() {
        return canRequestNext;
    }

    public boolean isCloseAfterClick() {
        return closeAfterClick;
    }

    public boolean isCloseAfterCloseApp() {
        return closeAfterCloseApp;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isShowCloseIcon() {
        return showCloseIcon;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }
}
