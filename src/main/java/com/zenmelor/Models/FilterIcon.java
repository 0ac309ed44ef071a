/*
 * Links a filter id to an icon id, with an optional row id. id is a boxed Long that stays null
 * under the no-arg constructor, while filterId and iconId then default to 0.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class FilterIcon {


    @SerializedName("id")
    private Long id;
    @SerializedName("filter_id")
    private int filterId;
    @SerializedName("icon_id")
    private int iconId;

    public int getFilterId() {
        return filterId;
    }

    public int getIconId() {
        return iconId;
    }

    public Long getId() {
        return id;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public FilterIcon() {

    }

    /**
     * Sets all three values as given, and a null id is accepted.
     */
    public FilterIcon(Long id, int filterId, int iconId) {
        this.id = id;
        this.filterId = filterId;
        this.iconId = iconId;

    }



}
