package com.evlazo.ads.bannerad;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdRequestError;

/**
 * Callbacks for one banner view. Load and failure calls may come from the loader or from size
 * checks posted to the main thread; a listener cleared by destroy gets nothing further.
 */
public interface BannerAdEventListener {
    /**
     * Description: This method gets called when an Ad is created and it's content is retrieved and ad is being loaded and rendered.
     */
    void onAdLoaded();

    /**
     * Description: This method gets called when an error occurs during the ad's inflation or retrieving ad's asset content stage.It could be a
     * network error, Missing Ad Unit Id or something else. An error code and description will be passed in the argument.
     *
     * @param error Information about load error
     */
    void onAdFailedToLoad(@NonNull AdRequestError error);

    /**
     * Description: This method is invoked when a click on an Ad occurs. At this point you have the opportunity to pause animation or anything else you do when user
     * opens an overlay.
     */
    void onAdClicked();

    /**
     * Description: This method gets called when the user taps an Ad and leaves the app.
     */
    void onLeaveApplication();

    /**
     * Description: This method is invoked when an ad returns to an application. At this point you have the opportunity to continue animation or anything else you do when user
     * closes an overlay.
     */
    void onReturnToApplication();

    /**
     * Description: This method invokes when impression logged
     */
    void onAdImpression();

}
