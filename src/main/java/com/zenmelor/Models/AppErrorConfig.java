/*
 * Gson-read error settings for an app: a hash, an id, a show_dialog flag and a list of localized
 * messages. All of them are read-only after parsing.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppErrorConfig {
    @SerializedName("app_hash")
    private String appHash;
    @SerializedName("error_messages")
    private ArrayList<LocalizedText> errorMessages;
    @SerializedName("app_id")
    private int appId;
    @SerializedName("show_dialog")
    private boolean showDialog;

    public String getAppHash() {
        return this.appHash;
    }

    public int getAppId() {
        return this.appId;
    }

    /**
     * Returns the list untyped even though the field holds LocalizedText entries, so callers must
     * cast each element.
     */
    public ArrayList getErrorMessages() {
        return this.errorMessages;
    }

    public boolean isShowDialog() {
        return this.showDialog;
    }
}
