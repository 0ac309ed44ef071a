/*
 * A Gson-filled flag: when the disabled key is absent, the field stays false, so isDisabled
 * returns false.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Switches for the whole ad layer; disabled turns every ad off.
 */
public class AdSettings {
    @SerializedName("disabled")
    private boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }
}
