package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Event carrying one "popup_id" value on top of the TokenBase token.
 */
public class PopupEntry extends TokenBase {
    @SerializedName("popup_id")
    private int popupId;
    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }
}
