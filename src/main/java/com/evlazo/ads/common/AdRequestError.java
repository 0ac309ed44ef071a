/*
 * Immutable record of why an ad request failed: a numeric code, a message and the ad unit id it
 * concerns, handed to load-failure callbacks.
 */
package com.evlazo.ads.common;

public class AdRequestError {
    private final int code;
    private final String message;
    private final String adUnitId;

    public AdRequestError(int code, String message, String adUnitId) {
        this.code = code;
        this.message = message;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
