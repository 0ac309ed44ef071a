/*
 * Pairs an integer type with a source string, both read from JSON and fixed afterwards, since
 * there are no setters.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdSource {
    @SerializedName("type")
    private int type;
    @SerializedName("source")
    private String source;

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
