/*
 * Pairs a free-text reason with a numeric code that ValidationMessages turns into a phrase.
 */
package com.evlazo.ads.model;

public final class ValidationFailure {
    public final int code;
    public final String reason;

    public ValidationFailure(String reason, int code) {
        this.reason = reason;
        this.code = code;
    }
}
