/*
 * Adds a last_update string to TokenBase for Gson to serialize; it can be set but not read here.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo extends TokenBase {
    @SerializedName("last_update")
    protected String lastUpdate;

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
