package app.ads2;

import android.os.Handler;

import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;

/**
 * Receives native ad events for an AdDialogController the same way the listeners inside that class
 * do. A load wraps the ad and its renderer for nativeAdCallback and records the load; a failure
 * ends the request. An impression goes to onAdClosed, and a click posts the delayed visible
 * notice.
 */
class SmaatoNativeListener implements NativeAd.Listener {
    final AdDialogController controller;
    SmaatoNativeListener(AdDialogController receiver) {
	controller = receiver;
    }

    private void notifyClicked() {
	controller.nativeAdCallback.onAdVisibilityChanged(controller.config, true);
    }

    @Override public void onAdClicked(NativeAd ad) {
	if (controller.nativeAdCallback != null) {
	    // The delayed notice relies on nativeAdCallback still being set when it runs.
	    new Handler().postDelayed(this::notifyClicked, 2000);
	}
	controller.logEvent("SmaatoNativeAdClicked");
    }

    @Override public void onAdFailedToLoad(NativeAd ad, NativeAdError err) {
	controller.loaded = false;
	controller.startTime = controller.currentTime();
	controller.onAdFinished(false);
    }

    @Override public void onAdImpressed(NativeAd ad) {
	controller.logEvent("SmaatoNativeAdImpression");
	if (controller.nativeAdCallback != null) {
	    controller.nativeAdCallback.onAdClosed(controller.config);
	}
    }

    /**
     * Expiry of the ad's time to live is ignored, so loaded, stale and the recorded event stay as
     * they are.
     */
    @Override public void onTtlExpired(NativeAd ad) {
    }

    @Override public void onAdLoaded(NativeAd nad, NativeAdRenderer renderer) {
	controller.loaded = false;
	controller.stale = false;
	controller.startTime = controller.currentTime();
	if (controller.nativeAdCallback != null) {
	    NativeAdHolder holder = new NativeAdHolder(controller.config);
	    // The ad and its renderer are passed together into the inner holder, which is then set on
	    // the controller's own NativeAdHolder.
	    holder.setAdUnit(new ads.smaato.NativeAdHolder(nad, renderer));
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

}
