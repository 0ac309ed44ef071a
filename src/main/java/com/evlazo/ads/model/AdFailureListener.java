/*
 * Callback that receives an AdRequestError when an ad request fails to load.
 */
package com.evlazo.ads.model;

import com.evlazo.ads.common.AdRequestError;

public interface AdFailureListener {
    void onAdFailedToLoad(AdRequestError error);
}
