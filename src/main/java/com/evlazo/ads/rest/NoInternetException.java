package com.evlazo.ads.rest;

import java.io.IOException;

/***
 Exception class thrown when Internet is not available
 ***/
public final class NoInternetException extends IOException {
    /**
     * Fixed message, so callers and reports see the same text whatever the cause.
     */
    @Override
    public final String getMessage() {
        return "No Internet Connection";
    }
}
