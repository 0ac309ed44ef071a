/*
 * Callback posted to the main thread after initialization's cache wipe.
 */
package com.evlazo.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationCompleted();
}
