/*
 * Maps a validation failure code from 1 to 8 to a short phrase, which NativeAdImpl appends after
 * the failure's reason. Any other code reaches throw null, which throws a NullPointerException.
 */
package com.evlazo.ads.model;

public abstract class ValidationMessages {
    public static String getErrorMessage(int code) {
        switch (code) {
            case 1:
                return "not set";
            case 2:
                return "invalid";
            case 3:
                return "text changed";
            case 4:
                return "image changed";
            case 5:
                return "too small";
            case 6:
                return "low transparency";
            case 7:
                return "not shown";
            case 8:
                return "not on the page";
            default:
                throw null;
        }
    }
}
