/*
 * Fixed pair of a link id and its tap count; Gson writes them under the keys id and click_count.
 * It has no getters or setters.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * How often one promotional link was tapped, as the stats upload sends it.
 */
public class PromotionalLinkClick {
    @SerializedName("id")
    private long id;

    @SerializedName("click_count")
    private int clickCount;

    public PromotionalLinkClick(long id, int clickCount) {
        this.id = id;
        this.clickCount = clickCount;
    }
}
