package app.ads2;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Reports events for ads requested by AdManagerLoadTask back to its controller. Loading and
 * failure both clear loaded, stamp startTime and end the request; loading records no event,
 * because onNativeLoaded already has.
 */
class AdMobNativeListener extends AdListener {
    final AdManagerLoadTask task;
    AdMobNativeListener(AdManagerLoadTask loadTask) {
	task = loadTask;
    }

    private void notifyClicked() {
	task.controller.nativeAdCallback.onAdVisibilityChanged(task.controller.config, true);
    }

    private void notifyOpened() {
	task.controller.nativeAdCallback.onAdVisibilityChanged(task.controller.config, true);
    }

    @Override public void onAdClicked() {
	super.onAdClicked();
	// The open handler uses the opposite network test, so for any given network the delayed
	// visible notice comes from only one of the two callbacks.
	if (task.controller.nativeAdCallback != null && task.controller.network != AdsConsentUtils.AdNetwork.AdMob && task.controller.network != AdsConsentUtils.AdNetwork.Facebook) {
	    new Handler().postDelayed(this::notifyClicked, 2000);
	}
	task.controller.logEventWithTypes(task.adManager ? "AdManagerNativeAdClicked" : "AdMobNativeAdClicked", null, task.controller.network);
    }

    @Override public void onAdImpression() {
	super.onAdImpression();
	task.controller.logEventWithTypes(task.adManager ? "AdManagerNativeAdImpression" : "AdMobNativeAdImpression", null, task.controller.network);
	if (task.controller.nativeAdCallback != null) {
	    task.controller.nativeAdCallback.onAdClosed(task.controller.config);
	}
    }

    @Override public void onAdOpened() {
	super.onAdOpened();
	// For AdMob and Facebook ads, the delayed visible notice follows the open rather than the
	// click.
	if (task.controller.nativeAdCallback != null && (task.controller.network == AdsConsentUtils.AdNetwork.AdMob || task.controller.network == AdsConsentUtils.AdNetwork.Facebook)) {
	    new Handler().postDelayed(this::notifyOpened, 2000);
	}
	task.controller.logEventWithTypes(task.adManager ? "AdManagerNativeAdOpened" : "AdMobNativeAdOpened", null, task.controller.network);
    }

    @Override public void onAdClosed() {
	super.onAdClosed();
    }

    @Override public void onAdFailedToLoad(LoadAdError err) {
	super.onAdFailedToLoad(err);
	task.controller.loaded = false;
	task.controller.startTime = task.controller.currentTime();
	task.controller.onAdFinished(false);
    }

    @Override public void onAdLoaded() {
	super.onAdLoaded();
	task.controller.loaded = false;
	task.controller.startTime = task.controller.currentTime();
	task.controller.onAdFinished(true);
    }
}
