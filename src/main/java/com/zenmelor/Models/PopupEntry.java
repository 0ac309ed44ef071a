package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Event carrying one "popup_id" value on top of the EventBase fields.
 */
public class PopupEntry extends EventBase {
    @SerializedName("popup_id")
    private int popupId;
    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }
}
