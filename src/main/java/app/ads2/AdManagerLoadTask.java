/*
 * Builds and starts a Google Mobile Ads native request for an AdDialogController on the thread
 * that runs it. run chooses native ad options from the controller's adType and stores the AdLoader
 * in controller.adLoader, where isLoading can query it. It then asks for one ad or for
 * config.getMaxLoad() ads. Each arriving ad passes through onNativeLoaded, which hands the growing
 * list to nativeAdCallback and records the load. AdMobNativeListener reports completion and
 * failure.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;

class AdManagerLoadTask implements Runnable {
    final AdDialogController controller;
    final boolean adManager;
    AdManagerLoadTask(AdDialogController receiver, boolean isAdManager) {
	controller = receiver;
	adManager = isAdManager;
    }

    @Override public void run() {
	NativeAdOptions options;
	// The full-screen and call types ask for custom video controls, with the choices icon bottom
	// right for full screen and top right for call. The other types put it top left in
	// right-to-left locales and top right otherwise.
	if (controller.adType == AdDialogManager2.AdType.FullScreenNative || controller.adType == AdDialogManager2.AdType.CallNative || controller.adType == AdDialogManager2.AdType.AdManagerFullScreenNative || controller.adType == AdDialogManager2.AdType.AdManagerCallNative) {
	    VideoOptions video = new VideoOptions.Builder().setCustomControlsRequested(true).build();
	    options = new NativeAdOptions.Builder().setVideoOptions(video).setAdChoicesPlacement(controller.adType == AdDialogManager2.AdType.FullScreenNative || controller.adType == AdDialogManager2.AdType.AdManagerFullScreenNative ? NativeAdOptions.ADCHOICES_BOTTOM_RIGHT : NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
	} else {
	    options = new NativeAdOptions.Builder().setAdChoicesPlacement(LocaleController.isRTL ? NativeAdOptions.ADCHOICES_TOP_LEFT : NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
	}

	// One list is shared by every ad of this request, so each holder carries all allowed ads so
	// far. With a max load of 3 and every ad allowed, the holders carry 1, then 2, then 3 ads.
	List<NativeAd> extraAds = new ArrayList<>();
	AdLoader.Builder builder = new AdLoader.Builder(ApplicationLoader.applicationContext, controller.adUnitId);
	builder.forNativeAd(nativeAd -> onNativeLoaded(extraAds, adManager, nativeAd)).withNativeAdOptions(options).build();

	controller.adLoader = builder.withAdListener(new AdMobNativeListener(this)).build();

	// A max load of 0 sends a single loadAd; any other value is passed to loadAds as the count.
	if (controller.config.getMaxLoad() == 0) {
	    controller.adLoader.loadAd(adManager ? new AdManagerAdRequest.Builder().build() : new AdRequest.Builder().build());
	} else {
	    controller.adLoader.loadAds(adManager ? new AdManagerAdRequest.Builder().build() : new AdRequest.Builder().build(), controller.config.getMaxLoad());
	}
    }

    private void onNativeLoaded(List<NativeAd> extraAds, boolean adManager, NativeAd nativeAd) {
	// network is overwritten for each ad, so the listener's click and open handling follow the
	// most recent ad.
	controller.network = AdsConsentUtils.getAdNetwork(nativeAd.getResponseInfo());
	if (AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.Native, controller.network)) {
	    extraAds.add(nativeAd);
	    if (controller.nativeAdCallback != null) {
		NativeAdHolder holder = new NativeAdHolder(controller.config);
		holder.setExtraAds(extraAds);
		controller.nativeAdCallback.onAdLoaded(holder);
	    }
	    if (controller.config.getRequestShowPeriod() > -1L) {
		controller.finishLoad(1);
	    } else {
		controller.config.setShownCount(1);
		controller.config.setShownTime(controller.currentTime());
	    }
	    controller.stale = false;
	}
	// Analytics are logged only for multi-ad requests, and once for every ad received, allowed or
	// not. The count is the number of allowed ads so far.
	if (controller.config.getMaxLoad() > 0) {
	    Bundle bundle = new Bundle();
	    bundle.putString("unit_id", controller.adUnitId);
	    bundle.putString("mediation", controller.network.name());
	    bundle.putString("count", ""+extraAds.size());
	    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(adManager ? "AdManagerNativeAdLoaded" : "AdMobNativeAdLoaded", bundle);
	}
    }

}
