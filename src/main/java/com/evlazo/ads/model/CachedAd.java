/*
 * An immutable record: the constructor sets all four public final fields once, and no method
 * changes them later, so the values read are always the ones it was built with.
 */
package com.evlazo.ads.model;

/**
 * One stored impression or click URL waiting to be sent; id is its row in the interactions table.
 */
public final class CachedAd {
    public final long id;
    public final long createdTime;
    public final boolean isImpression;
    public final String url;

    public CachedAd(long id, long createdTime, boolean isImpression, String url) {
        this.id = id;
        this.createdTime = createdTime;
        this.isImpression = isImpression;
        this.url = url;
    }
}
