/*
 * Play and finish counts with an id and the promotional link clicks recorded for them, written by
 * Gson under the snake_case keys. It can only be filled through the setters, because the protected
 * fields have no getters here.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoStats {

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPromotionalLinks(List promotionalLinks) {
        this.promotionalLinks = promotionalLinks;
    }

    @SerializedName("promotional_links")
    protected List<PromotionalLinkClick> promotionalLinks;

    @SerializedName("finish_count")
    protected int finishCount;
    @SerializedName("id")
    protected long id;

    @SerializedName("play_count")
    protected int playCount;

}
