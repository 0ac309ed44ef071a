package app.ads2;

import android.os.Handler;

import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

/**
 * Yandex ad events, reaching the controller through the load listener. Impressions go to
 * nativeAdCallback.onAdClosed as for the other networks. Leaving and returning to the app are ignored.
 */
class YandexEventListener implements NativeAdEventListener {
    final YandexLoadListener loadListener;
    YandexEventListener(YandexLoadListener receiver) {
	loadListener = receiver;
    }

    private void notifyClicked() {
	loadListener.controller.nativeAdCallback.onAdVisibilityChanged(loadListener.controller.config, true);
    }

    @Override public void onAdClicked() {
	if (loadListener.controller.nativeAdCallback != null) {
	    new Handler().postDelayed(this::notifyClicked, 2000);
	}
	loadListener.controller.logEvent("YandexNativeAdClicked");
    }

    @Override public void onImpression(ImpressionData data) {
	loadListener.controller.logEvent("YandexNativeAdImpression");
	if (loadListener.controller.nativeAdCallback != null) {
	    loadListener.controller.nativeAdCallback.onAdClosed(loadListener.controller.config);
	}
    }

    @Override public void onLeftApplication() {
    }

    @Override public void onReturnedToApplication() {
    }
}
