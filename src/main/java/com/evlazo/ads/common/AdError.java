/*
 * Immutable pair of an int code and a message, both fixed at construction; nothing checks the
 * message, so it may be null.
 */
package com.evlazo.ads.common;

/**
 * Describes a failed config fetch, interaction send or show: the numeric code and a message. Unlike
 * AdRequestError it carries no ad unit id.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
