/*
 * Handles the result of a native load started by loadYandexAd. On success it updates the
 * controller, wraps the ad for nativeAdCallback, records the load and ends the request with true.
 * On failure it clears loaded, stamps startTime and ends the request with false.
 */
package app.ads2;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

class YandexLoadListener implements NativeAdLoadListener {
    final AdDialogController controller;
    YandexLoadListener(AdDialogController receiver) {
	controller = receiver;
    }

    public void onAdLoaded(NativeAd nad) {
	controller.loaded = false;
	controller.stale = false;
	controller.startTime = controller.currentTime();
	// The event listener is attached before nativeAdCallback receives the ad.
	nad.setNativeAdEventListener(new YandexEventListener(this));
	if (controller.nativeAdCallback != null) {
	    NativeAdHolder holder = new NativeAdHolder(controller.config);
	    holder.setYandexNativeAd(nad);
	    controller.nativeAdCallback.onAdLoaded(holder);
	}
	if (controller.config.getRequestShowPeriod() > -1L) {
	    controller.finishLoad(1);
	} else {
	    controller.config.setShownCount(1);
	    controller.config.setShownTime(controller.currentTime());
	}
	controller.onAdFinished(true);
    }

    /**
     * A failure leaves stale and the recorded event unchanged; only loaded and startTime change.
     */
    public void onAdFailedToLoad(AdRequestError err){
	controller.loaded = false;
	controller.startTime = controller.currentTime();
	controller.onAdFinished(false);
    }
}
