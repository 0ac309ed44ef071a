/*
 * Three read-only consent flags that Gson fills from the keys all_c_enable, c_enable and
 * all_c_force. Any key missing from the JSON leaves its flag false.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class ConsentSettings {
    @SerializedName("all_c_enable")
    private boolean allCEnable;
    @SerializedName("c_enable")
    private boolean cEnable;
    @SerializedName("all_c_force")
    private boolean allCForce;


    public boolean isAllCEnable() {
        return this.allCEnable;
    }


    public boolean isAllCForce() {
        return this.allCForce;
    }

    public boolean isCEnable() {
        return this.cEnable;
    }

}
