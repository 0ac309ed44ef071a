/*
 * Loads one ad per request for a placement and feeds the result to a NativeAdCallback and to the
 * BaseAdHandler result path. requestAd is the entry point: it stores the AdCallback and refuses
 * while a load is running or a waiting period holds. Otherwise it maps config.getType() to an
 * AdType, calls the matching load method, then arms a timeout. Each load method checks that its
 * SDK is ready, sets loaded and hands a listener to the SDK. The listeners clear loaded, stamp
 * startTime, wrap the ad in a NativeAdHolder, record the load in config and call onAdFinished.
 * markShown, destroy and setStale change the state that the next requestAd checks.
 */
package app.ads2;

import app.ads.AdsInitializer;
import app.ads.BaseAdHandler;

import ui.nativead.NativeAdCellView;

import ads3.MintegralAdWrapper;

import app.ads4.AdCallbackDispatcher;

import ads4.PushInitializer;

import ui.nativead.RemoteConfigInitializer;

import app.ads3.PangleNativeAdHolder;

import nativeloader.AdBozorNativeLoader;
import nativebannerloader.EvlaZoNativeBannerLoader;

import com.zenmelor.Models.AdPlacement;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evlazo.ads.bannerad.BannerAdEventListener;
import com.evlazo.ads.bannerad.BannerAdRequestConfiguration;
import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.bannerad.BannerAdView;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.initialization.MobileAds;
import com.evlazo.ads.nativeads.AdOptionsPlacement;
import com.evlazo.ads.nativeads.NativeAdEventListener;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAd;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdLoadListener;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdRequestConfiguration;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.lifecycle.Lifecycling;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdRequest;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.util.List;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;

import org.telegram.ZenmelorPackages.Ad.Mintegral.MintegralManager;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;

/**
 * Loads one ad for an AdPlacement through the network picked by its type, and reports the result
 * through nativeAdCallback and onAdFinished. config.getShownCount() holds the last recorded event: 1
 * after a load, 2 after markShown, 3 after destroy. Each event has its own waiting period in
 * requestAd, and a period of -1 turns that check off.
 */
public class AdDialogController extends BaseAdHandler {
    /**
     * Network behind the last AdMob or Ad Manager ad, read from its response info. It tags logged
     * events, and AdMobNativeListener uses it to choose whether a click or an open triggers the
     * delayed visible notice.
     */
    AdsConsentUtils.AdNetwork network;
    /**
     * Reassigned by requestAd from config.getType() just before dispatch, so it is null until the
     * first dispatch. isLoading and the load methods read it.
     */
    AdDialogManager2.AdType adType;
    /**
     * Assigned by AdManagerLoadTask on its own thread. isLoading asks it whether a request is
     * still running for the native ad types.
     */
    AdLoader adLoader = null;
    /**
     * While false, requestAd applies the show period after a load. Every successful load clears it
     * and setStale can set it again. It starts true, so the first request skips that check.
     */
    boolean stale = true;
    /**
     * Placement settings plus the shared record of the last event, as a count and a time. Every
     * path past the constructor reads it, so a working controller needs a non-null placement.
     */
    AdPlacement config;
    /**
     * Built on the first Mintegral request and released in destroy.
     */
    private MBNativeHandler mintegralHandler;
    /**
     * Last InMobi ad that loaded. A newer successful load destroys it before taking its place.
     */
    private InMobiNative inMobiAd;
    /**
     * Created once together with its listener. Each banner request reloads this same view, so
     * every holder built for banners carries this one instance.
     */
    private BannerAdView bannerView;
    /**
     * Created lazily on the UI thread by loadYandexAd and reused for later requests.
     */
    private NativeAdLoader yandexLoader;
    private MaxNativeAdLoader maxLoader;
    /**
     * Receiver of loaded ads and ad events, and may be null. When it is null no holder is built,
     * and finishLoad records nothing, but the request still ends through onAdFinished.
     */
    NativeAdCallback nativeAdCallback;

    /**
     * With a null placement the ad unit and placement ids are left unset.
     */
    public AdDialogController(AdPlacement adc, NativeAdCallback receiver) {
        config = adc;
        nativeAdCallback = receiver ;
        if (adc != null) {
            this.adUnitId = adc.getAdUnits();
            this.placementId = adc.getPlacementId();
        }
    }

    /**
     * Converts the screen width from pixels to dp and rounds it. For example, 1080 px at density
     * 2.75 gives 392.7, which becomes 393. The height argument is 78 when useThreeLinesLayout is
     * on and 72 otherwise.
     */
    private BannerAdSize createInlineBannerSize() {
        DisplayMetrics displayMetrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        int adWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        return BannerAdSize.getInlineAdaptiveBannerAdSize(ApplicationLoader.applicationContext, adWidth, SharedConfig.useThreeLinesLayout ? 78 : 72);
    }

    private void loadAdMobBanner() {
        if (!AdsConsentUtils.canShowAds()) {
            onAdFinished(false);
            return;
        }
        // For chat banners, if this placement id already has a chat ad whose view is enabled, the
        // request ends with false and nothing is loaded.
        if (adType == AdDialogManager2.AdType.ChatAdaptive) {
            NativeAdHolder ad = AdDialogManager2.getInstance().getChatAd(config.getId());
            if (ad != null && ad.getAdMobView() != null && ad.getAdMobView().isEnabled()) {
                onAdFinished(false);
                return;
            }
        }
        // loaded is set only after every early exit, so a refused request never leaves isLoading
        // reporting true.
        loaded = true;

        new AdaptiveBanner(config).loadAd(new AdaptiveBanner.AdCallback() {
            @Override
            public void onAdLoaded(AdView view) {
		loaded = false;
		startTime = currentTime();

		// The mediated network decides whether the banner may be used. A disallowed network still
		// ends with onAdFinished(true), but nothing goes to nativeAdCallback, no event is recorded
		// and stale keeps its value.
		network = AdsConsentUtils.getAdNetwork(view.getResponseInfo());
		if (AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.Banner, network)) {
		    if (nativeAdCallback!= null) {
			NativeAdHolder holder = new NativeAdHolder(config);
			holder.setAdMobView(view);
			nativeAdCallback.onAdLoaded(holder);
		    }
		    // With a show period set, finishLoad records the count and time and notifies
		    // nativeAdCallback. With -1 they are only recorded, and nativeAdCallback is not told.
		    if (config.getRequestShowPeriod() > -1L) {
			finishLoad(1);
		    } else {
			config.setShownCount(1);
			config.setShownTime(currentTime());
		    }
		    stale = false;
		}
                onAdFinished(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
		// startTime is stamped on failure as well, so the request period in requestAd also spaces
		// out attempts that follow a failed load.
		loaded = false;
		startTime = currentTime();
		onAdFinished(false);
            }

            @Override
            public void onAdOpened() {
                logEventWithTypes("AdMobBannerAdOpened", null, network);
            }

            // Runs two seconds after a click. It uses nativeAdCallback without a check, relying on the
            // check made when it was posted.
            private void notifyClicked() {
                nativeAdCallback.onAdVisibilityChanged(config, true);
            }

            @Override
            public void onAdClicked() {
                if (nativeAdCallback != null) {
                    new Handler().postDelayed(this::notifyClicked, 2000);
                }
                logEventWithTypes("AdMobBannerAdClicked", null, network);
            }

            @Override
            public void onAdImpression() {
                logEventWithTypes("AdMobBannerAdImpression", null, network);
                // An impression is reported to nativeAdCallback through onAdClosed, the same way in every
                // network's listener.
                if (nativeAdCallback != null) {
                    nativeAdCallback.onAdClosed(config);
                }
            }
        });
    }

    /**
     * The request is built and sent on a new thread by AdManagerLoadTask, which also stores
     * adLoader. fromAdManager chooses an Ad Manager request over a plain AdMob one.
     */
    private void loadAdManagerNative() {
        if (!AdsConsentUtils.canShowAds()) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        boolean fromAdManager = AdDialogManager2.getInstance().isAdManagerType(adType);
	new Thread(new AdManagerLoadTask(this, fromAdManager)).start();
    }

    private void loadAppLovinNative() {
        // RemoteConfigInitializer.sdkInitialized gates this path; when it is false the request
        // ends at once.
        if (!RemoteConfigInitializer.sdkInitialized) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        // The loader and its listener are made once and reused for later requests. The listener
        // reads nativeAdCallback and config when each callback fires.
        if (maxLoader == null) {
            maxLoader = new MaxNativeAdLoader(adUnitId);
            maxLoader.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                    loaded = false;
                    stale = false;
                    startTime = currentTime();
                    if (nativeAdCallback != null) {
                        NativeAdHolder callbackAd = new NativeAdHolder(config);
                        callbackAd.setMaxNativeAdView(view);
                        nativeAdCallback.onAdLoaded(callbackAd);
                    }
                    if (config.getRequestShowPeriod() > -1L) {
                        finishLoad(1);
                    } else {
                        config.setShownCount(1);
                        config.setShownTime(currentTime());
                    }

                    onAdFinished(true);
                }

                private void notifyClicked() {
                    nativeAdCallback.onAdVisibilityChanged(config, true);
                }

                // Expiry is passed to nativeAdCallback.onAdRequested and changes neither loaded
                // nor the recorded event.
                public void onNativeAdExpired(MaxAd ad) {
                    nativeAdCallback.onAdRequested(config);
                    logEvent("AppLovinNativeAdExpired");
                }

                public void onNativeAdLoadFailed(String unitId, MaxError err) {
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }

                public void onNativeAdClicked(MaxAd ad) {
                    if (nativeAdCallback != null) {
                        new Handler().postDelayed(this::notifyClicked, 2000);
                    }
                    logEvent("AppLovinNativeAdClicked");
                }
            });
        }
        if (maxLoader != null) {
            // A fresh cell view is bound on each request to the view ids of its layout. Subtype 0
            // adds the icon view, subtype 1 adds the media container, and any other subtype gets
            // neither.
            NativeAdCellView ui = new NativeAdCellView(ApplicationLoader.applicationContext);
	    MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(ui)
		.setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setOptionsContentViewGroupId(R.id.options_view).setCallToActionButtonId(R.id.cta_button);

            int subtype = config.getSubtype();
            if (subtype == 0) {
		builder.setIconImageViewId(R.id.icon_image_view);
            } else if (subtype == 1) {
		builder.setMediaContentViewGroupId(R.id.media_view_container);
            }
	    // The binder is built here, but the native view is created and the load started on the UI
	    // thread.
	    AndroidUtilities.runOnUIThread(() -> loadMaxAdView(builder));
        }
    }

    /**
     * Runs on the UI thread and depends on maxLoader having been created by loadAppLovinNative.
     */
    private void loadMaxAdView(MaxNativeAdViewBinder.Builder builder) {
	MaxNativeAdView maxNativeAdView = new MaxNativeAdView(builder.build(), ApplicationLoader.applicationContext);
	maxLoader.loadAd(maxNativeAdView);
    }

    private void loadYandexNative() {
        // Readiness for this path is read from AdCallbackDispatcher.initialized.
        if (!AdCallbackDispatcher.initialized) {
            onAdFinished(false);
            return;
        }
        loaded = true;
	AndroidUtilities.runOnUIThread(this::loadYandexAd);
    }

    /**
     * Records the count and the current time in config, then notifies nativeAdCallback.onAdClicked. With
     * no nativeAdCallback nothing is recorded, so requestAd's period checks keep seeing the old count and
     * time.
     */
    final void finishLoad(int count) {
        if (nativeAdCallback == null) {
            return;
        }
        config.setShownCount(count);
        config.setShownTime(currentTime());
        // The record is written before the callback, so a handler of onAdClicked already sees the
        // new count and time.
        nativeAdCallback.onAdClicked(config);
    }

    /**
     * Runs on the UI thread. The loader and its YandexLoadListener are created on the first call
     * only, and each call sends a new request built from adUnitId.
     */
    private void loadYandexAd() {
        if (yandexLoader == null) {
            yandexLoader = new NativeAdLoader(ApplicationLoader.applicationContext);
            yandexLoader.setNativeAdLoadListener(new YandexLoadListener(this));
        }
        if (yandexLoader != null) {
            NativeAdRequestConfiguration cfg = new NativeAdRequestConfiguration.Builder(adUnitId).build();
            yandexLoader.loadAd(cfg);
        }
    }

    private void loadSmaatoNative() {
        // Needs an initialised SDK, a current activity for Lifecycling and a non-empty ad unit. If
        // any of these is missing the request ends before loaded is set.
        if (!SmaatoSdk.isSmaatoSdkInitialised() || AdsInitializer.getInstance().getCurrentActivity() == null || TextUtils.isEmpty(adUnitId)) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        // Request whose only real input is adUnitId as the ad space. It asks for no image URLs and
        // no privacy data, and leaves the mediation details null.
        NativeAdRequest req = new NativeAdRequest() {
            @Override
            public boolean shouldReturnUrlsForImageAssets() {
                return false;
            }

            @Override
            public boolean shouldFetchPrivacy() {
                return false;
            }

            @Override
            public String uniqueUBId() {
                return null;
            }

            @Override
            public String mediationNetworkName() {
                return null;
            }

            @Override
            public String mediationNetworkSdkVersion() {
                return null;
            }

            @Override
            public String mediationAdapterVersion() {
                return null;
            }

            @Override
            public String adSpaceId() {
                return adUnitId;
            }
        };
	AndroidUtilities.runOnUIThread(() -> loadSmaatoAd(req));
    }

    private void loadSmaatoAd(NativeAdRequest req) {
	// The current activity is read again here on the UI thread, and the listener reports back into
	// this controller.
	NativeAd.loadAd(Lifecycling.of(AdsInitializer.getInstance().getCurrentActivity()), req, new SmaatoNativeListener(this));
    }

    /**
     * Needs MintegralManager.initialized and a current activity. The handler is built once,
     * bound to the activity that is current at that first call, and reused afterwards.
     */
    private void loadMintegralNative() {
        if (!MintegralManager.initialized || AdsInitializer.getInstance().getCurrentActivity() == null) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        if (mintegralHandler == null) {
            // The properties use placementId and adUnitId as they are at the first call, since the
            // handler is not rebuilt afterwards.
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, adUnitId);
            mintegralHandler = new MBNativeHandler(properties, AdsInitializer.getInstance().getCurrentActivity());
            mintegralHandler.setAdListener(new NativeListener.NativeAdListener() {

		public void onAdLoadError(String message) {
		    loaded = false;
		    startTime = currentTime();
		    onAdFinished(false);
		}

		public void onAdLoaded(List<Campaign> list, int count){
		    loaded = false;
		    stale = false;
			startTime = currentTime();
		    if (nativeAdCallback != null) {
			NativeAdHolder holder = new NativeAdHolder(config);
			// The holder receives the shared handler together with the campaign list from this
			// load.
			holder.setAdProvider(new MintegralAdWrapper(mintegralHandler, list));
			nativeAdCallback.onAdLoaded(holder);
		    }
		    if (config.getRequestShowPeriod() > -1L) {
			finishLoad(1);
		    } else {
			config.setShownCount(1);
			config.setShownTime(currentTime());
		    }
		    onAdFinished(true);
		}

		private void notifyClicked() {
		    nativeAdCallback.onAdVisibilityChanged(config, true);
		}

		public void onAdFramesLoaded(List list){
		    logEvent("MintegralNativeAdFramesLoaded");
		}

		public void onAdClick(Campaign campaign) {
		    if (nativeAdCallback != null) {
			new Handler().postDelayed(this::notifyClicked, 2000);
		    }
		    logEvent("MintegralNativeAdClicked");
		}

		public void onLoggingImpression(int i) {
		    logEvent("MintegralNativeAdImpression");
		    if (nativeAdCallback != null) {
			nativeAdCallback.onAdClosed(config);
		    }
		}
	    });
            // Every tracking hook here is empty; only the boolean hook returns a value, false.
            mintegralHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {

                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                public void onShowLoading(Campaign campaign) {}

                public void onDismissLoading(Campaign campaign) {}

                public void onStartRedirection(Campaign campaign, String s) {}

                public void onFinishRedirection(Campaign campaign, String s) {}

                public void onRedirectionFailed(Campaign campaign, String s) {}

                public void onDownloadStart(Campaign campaign) {}

                public void onDownloadProgress(int i) {}

                public void onDownloadFinish(Campaign campaign) {}
            });
        }
	// Each call runs load() on the UI thread against the one shared handler.
	AndroidUtilities.runOnUIThread(() -> loadMintegralAd());
    }

    private void loadMintegralAd() {
        mintegralHandler.load();
    }

    private void loadInMobiNative() {
        if (!PushInitializer.initialized) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        // Long.parseLong needs placementId to be a decimal number. A null or non-numeric id throws
        // NumberFormatException before any request is made.
        new InMobiNative(ApplicationLoader.applicationContext, Long.parseLong(placementId), new com.inmobi.ads.listeners.NativeAdEventListener() {

            public void onAdLoadSucceeded(InMobiNative im, AdMetaInfo iml) {
                super.onAdLoadSucceeded(im, iml);
                // The previous ad is destroyed before the new one is stored, so at most one InMobi
                // ad is held at a time.
                if (inMobiAd != null) {
                    inMobiAd.destroy();
                }
                inMobiAd = im;
                loaded = false;
                stale = false;
                startTime = currentTime();
                if (nativeAdCallback != null) {
                    NativeAdHolder holder = new NativeAdHolder(config);
                    holder.setInMobiNative(im);
                    nativeAdCallback.onAdLoaded(holder);
                }
                if (config.getRequestShowPeriod() > -1L) {
                    finishLoad(1);
                } else {
                    config.setShownCount(1);
                    config.setShownTime(currentTime());
                }
                onAdFinished(true);
            }

            public void onAdLoadFailed(InMobiNative im, InMobiAdRequestStatus imarStatus) {
                super.onAdLoadFailed(im, imarStatus);
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }

            private void notifyClicked() {
                nativeAdCallback.onAdVisibilityChanged(config, true);
            }

            public void onAdImpression(InMobiNative im) {
                super.onAdImpression(im);
                logEvent("InMobiNativeAdImpression");
                if (nativeAdCallback != null) {
                    nativeAdCallback.onAdClosed(config);
                }
            }

            // These overrides only call the base listener and change no controller state.
            public void onAdFullScreenDismissed(InMobiNative im) {
                super.onAdFullScreenDismissed(im);
            }

            public void onAdFullScreenWillDisplay(InMobiNative im) {
                super.onAdFullScreenWillDisplay(im);
            }

            public void onAdFullScreenDisplayed(InMobiNative im) {
                super.onAdFullScreenDisplayed(im);
            }

            public void onUserWillLeaveApplication(InMobiNative im) {
                super.onUserWillLeaveApplication(im);
            }

            public void onAdClicked(InMobiNative im) {
                super.onAdClicked(im);
                if (nativeAdCallback!= null) {
                    new Handler().postDelayed(this::notifyClicked, 2000);
                }
                logEvent("InMobiNativeAdClicked");
            }

            public void onAdStatusChanged(InMobiNative im) {
                super.onAdStatusChanged(im);
            }
        }).load();
    }

    private void loadEvlaZoCallNative() {
        if (!MobileAds.isInitialized()) {
            onAdFinished(false);
            return;
        }
        loaded = true;

        // Serves both the call and the full-screen types. Video starts muted, and the options icon
        // sits bottom right for full screen and top right otherwise.
        com.evlazo.ads.nativeads.nativead.NativeAdRequestConfiguration configuration = new com.evlazo.ads.nativeads.nativead.NativeAdRequestConfiguration.Builder(adUnitId)
            .setVideoStartMuted(true)
            .setAdOptionsPlacement(adType == AdDialogManager2.AdType.EvlaZoFullScreenNative ? AdOptionsPlacement.BOTTOM_RIGHT : AdOptionsPlacement.TOP_RIGHT).build();
        AdBozorNativeLoader.loadAd(ApplicationLoader.applicationContext, configuration,
            new com.evlazo.ads.nativeads.nativead.NativeAdLoadListener(){
                public void onAdLoaded(com.evlazo.ads.nativeads.nativead.NativeAd ad) {
                    loaded = false;
		    stale = false;
                    startTime = currentTime();
                    // The event listener is attached before the ad is handed to nativeAdCallback, so it
                    // is in place before the ad can be shown.
                    ad.setNativeAdEventListener(new NativeAdEventListener() {
                        public void onAdImpression() {
                            logEvent("ABNativeAdImpression");
                            if (nativeAdCallback != null) {
                                nativeAdCallback.onAdClosed(config);
                            }
                        }

                        public void onAdClicked() {
                            if (nativeAdCallback != null) {
                                new Handler().postDelayed(this::notifyClicked, 2000);
                            }
                            logEvent("ABNativeAdClicked");
                        }

                        private void notifyClicked() {
                            nativeAdCallback.onAdVisibilityChanged(config, true);
                        }

                        public void onLeaveApplication() {
                            logEvent("ABNativeLeaveApplication");
                        }

                        public void onReturnToApplication()  {
                            logEvent("ABNativeReturnToApplication");
                        }
                    });
                    if (nativeAdCallback != null) {
                        NativeAdHolder holder = new NativeAdHolder(config);
                        holder.setNativeAd(ad);
                        nativeAdCallback.onAdLoaded(holder);
                    }
                    if (config.getRequestShowPeriod() > -1L) {
                        finishLoad(1);
                    } else {
                        config.setShownCount(1);
                        config.setShownTime(currentTime());
                    }
                    onAdFinished(true);
		    // Logged after onAdFinished, so it still runs if the request was already finished by
		    // the timeout.
		    logEvent("ABNativeAdLoaded");
                }

                public void onAdFailedToLoad( AdRequestError err) {
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }
            });
    }

    private void loadEvlaZoNativeBanner() {
        if (!MobileAds.isInitialized()) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        // The options icon goes top left in right-to-left locales and top right otherwise.
        NativeBannerAdRequestConfiguration configuration =
            new NativeBannerAdRequestConfiguration.Builder(adUnitId)
            .setAdOptionsPlacement(LocaleController.isRTL ? AdOptionsPlacement.TOP_LEFT : AdOptionsPlacement.TOP_RIGHT)
            .build();
        EvlaZoNativeBannerLoader.loadAd(ApplicationLoader.applicationContext, configuration, new NativeBannerAdLoadListener() {
                public void onAdLoaded(NativeBannerAd ad) {
                    loaded = false;
		    stale = false;
                    startTime = currentTime();
                    ad.setNativeAdEventListener(new NativeAdEventListener() {
                        public void onAdImpression() {
                            logEvent("ABNativeBannerAdImpression");
                            if (nativeAdCallback != null) {
                                nativeAdCallback.onAdClosed(config);
                            }
                        }

                        public void onAdClicked() {
                            if (nativeAdCallback != null) {
                                new Handler().postDelayed(this::notifyClicked, 2000);
                            }
                            logEvent("ABNativeBannerAdClicked");
                        }

                        private void notifyClicked() {
                            nativeAdCallback.onAdVisibilityChanged(config, true);
                        }

                        public void onLeaveApplication() {
                            logEvent("ABNativeBannerLeaveApplication");
                        }

                        public void onReturnToApplication() {
                            logEvent("ABNativeBannerReturnToApplication");
                        }
                    });
                    if (nativeAdCallback != null) {
                        NativeAdHolder holder = new NativeAdHolder(config);
                        holder.setNativeBannerAd(ad);
                        nativeAdCallback.onAdLoaded(holder);
                    }
                    if (config.getRequestShowPeriod() > -1L) {
                        finishLoad(1);
                    } else {
                        config.setShownCount(1);
                        config.setShownTime(currentTime());
                    }
                    onAdFinished(true);
		    logEvent("ABNativeBannerAdLoaded");
                }

                public void onAdFailedToLoad(AdRequestError err) {
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }

            });
    }

    /**
     * The banner view and its listener are made on the first call. Each later call loads a new
     * request into the same view, sized by createInlineBannerSize at the time of that call.
     */
    public void loadEvlaZoBanner() {
        if (!MobileAds.isInitialized()) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        if (bannerView == null) {
            bannerView = new BannerAdView(ApplicationLoader.applicationContext);
            bannerView.setBannerAdEventListener(new BannerAdEventListener() {
                public void onAdLoaded() {
                    loaded = false;
		    stale = false;
                    startTime = currentTime();
                    if (nativeAdCallback != null) {
                        NativeAdHolder holder = new NativeAdHolder(config );
                        holder.setBannerAd(bannerView);
                        nativeAdCallback.onAdLoaded(holder);
                    }
                    if (config.getRequestShowPeriod() > -1L) {
                        finishLoad(1);
                    } else {
                        config.setShownCount(1);
                        config.setShownTime(currentTime());
                    }
                    onAdFinished(true);
		    logEvent("ABBannerAdLoaded");
                }

                public void onAdFailedToLoad(AdRequestError err) {
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }

                private void notifyClicked() {
                    nativeAdCallback.onAdVisibilityChanged(config, true);
                }

                public void onAdClicked() {
                    if (nativeAdCallback != null) {
                        new Handler().postDelayed(this::notifyClicked, 2000);
                    }
                    logEvent("ABBannerAdClicked");
                }

                public void onLeaveApplication() {
                    logEvent("ABBannerLeaveApplication");
                }

                public void onReturnToApplication() {
                    logEvent("ABBannerReturnToApplication");
                }

                public void onAdImpression() {
                    logEvent("ABBannerAdImpression");
                    if (nativeAdCallback != null) {
                        nativeAdCallback.onAdClosed(config);
                    }
                }
            });
        }
        // The size is recomputed on each request, so a change in screen width since the last call
        // is picked up here.
        BannerAdRequestConfiguration configuration = new BannerAdRequestConfiguration.Builder(adUnitId, createInlineBannerSize()).build();
        bannerView.loadAd(configuration);
    }

    public void loadBigoNative() {
        if (!BigoAdSdk.isInitialized()) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        // A new request and a new loader are built for each call, keyed by adUnitId as the slot.
        sg.bigo.ads.api.NativeAdRequest req = new sg.bigo.ads.api.NativeAdRequest.Builder().withSlotId(adUnitId).build();
        sg.bigo.ads.api.NativeAdLoader loader = new sg.bigo.ads.api.NativeAdLoader.Builder().withAdLoadListener(new AdLoadListener() {

            public void onAdLoaded(sg.bigo.ads.api.NativeAd ad) {
                loaded = false;
		stale = false;
                startTime = currentTime();
                // Without nativeAdCallback the interaction listener is never attached, so the callbacks
                // inside only run when nativeAdCallback was set at load time.
                if (nativeAdCallback != null) {
                    NativeAdHolder holder = new NativeAdHolder(config );
                    ad.setAdInteractionListener(new AdInteractionListener() {

                        public void onAdImpression() {
                            logEvent("BigoNativeAdImpression");
                            if (nativeAdCallback != null) {
                                nativeAdCallback.onAdClosed(config);
                            }
                        }

                        public void onAdOpened() {
                            logEvent("BigoNativeAdOpened");
                        }

                        public void onAdClicked() {
                            if (nativeAdCallback != null) {
                                new Handler().postDelayed(this::notifyClicked, 2000);
                            }
                            logEvent("BigoNativeAdClicked");
                        }

                        private void notifyClicked() {
                            nativeAdCallback.onAdVisibilityChanged(config, true);
                        }

                        // Both a close and an error report the ad as no longer visible.
                        public void onAdClosed() {
                            nativeAdCallback.onAdVisibilityChanged(config, false);
                            logEvent("BigoNativeAdClosed");
                        }

                        public void onAdError(AdError err) {
                            nativeAdCallback.onAdVisibilityChanged(config, false);
                            logEvent("BigoNativeAdError");
                        }
                    });
                    holder.setBigoNativeAd(ad);
                    nativeAdCallback.onAdLoaded(holder);
                }
                if (config.getRequestShowPeriod() > -1L) {
                    finishLoad(1);
                } else {
                    config.setShownCount(1);
                    config.setShownTime(currentTime());
                }
                onAdFinished(true);
            }

            // Forwards the generic callback to the native overload by casting the ad.
            public void onAdLoaded(sg.bigo.ads.api.Ad ad) {
                onAdLoaded((sg.bigo.ads.api.NativeAd) ad);
            }

            public void onError(AdError err) {
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        }).build();
        loader.loadAd(req);
    }

    private void loadPangleNative() {
        if (!PAGSdk.isInitSuccess()) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        // Each call sends a new, empty request for adUnitId.
        PAGNativeRequest req = new PAGNativeRequest();
        PAGNativeAd.loadAd(adUnitId, req, new PAGNativeAdLoadListener() {
            public void onAdLoaded(PAGNativeAd ad) {
                loaded = false;
		stale = false;
                startTime = currentTime();
                if (nativeAdCallback != null) {
                    NativeAdHolder holder = new NativeAdHolder(config);
                    // Interaction events are wired through PangleNativeAdHolder, and only when
                    // nativeAdCallback exists.
                    holder.setAdSource(new PangleNativeAdHolder(ad, new PAGNativeAdInteractionListener() {
                        public void onAdShowed() {
                            logEvent("PangleNativeAdShowed");
                            if (nativeAdCallback != null) {
                                nativeAdCallback.onAdClosed(config);
                            }
                        }

                        public void onAdClicked() {
                            if (nativeAdCallback != null) {
                                new Handler().postDelayed(this::notifyClicked, 2000);
                            }
                            logEvent("PangleNativeAdClicked");
                        }

                        private void notifyClicked() {
                            nativeAdCallback.onAdVisibilityChanged(config, true);
                        }

                        // A dismissal reports the ad as no longer visible straight away, without
                        // the two-second delay used for clicks.
                        public void onAdDismissed() {
                            nativeAdCallback.onAdVisibilityChanged(config, false);
                            logEvent("PangleNativeAdDismissed");
                        }
                    }));
                    nativeAdCallback.onAdLoaded(holder);
                }
                if (config.getRequestShowPeriod() > -1L) {
                    finishLoad(1);
                } else {
                    config.setShownCount(1);
                    config.setShownTime(currentTime());
                }
                onAdFinished(true);
            }

            public void onError(int code, String err) {
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        });
    }

    public boolean isLoading() {
        // For the native types handled by AdManagerLoadTask, a live adLoader that reports loading
        // answers true, and otherwise loaded decides. While adLoader is still null the answer is
        // false, even when loaded is true.
        if (adType == AdDialogManager2.AdType.DialogNative || adType == AdDialogManager2.AdType.CallNative || adType == AdDialogManager2.AdType.FullScreenNative || adType == AdDialogManager2.AdType.AdManagerDialogNative || adType == AdDialogManager2.AdType.AdManagerCallNative || adType == AdDialogManager2.AdType.AdManagerFullScreenNative) {
            if (adLoader == null) {
                return false;
            }
	    if (!adLoader.isLoading()) {
		return loaded;
	    }
            return true;
        }
        return loaded;
    }

    /**
     * Records event 2 only when a click period is set. With -1 nothing is written and the count
     * keeps its earlier value.
     */
    public void markShown() {
        if (config.getRequestClickPeriod() > -1L) {
            finishLoad(2);
        }
    }

    /**
     * Example: the last event was a load (count 1) at time 1000 with a show period of 300 and
     * stale false. A request at 1200 is refused because 1000 + 300 > 1200, while a request at 1300
     * passes that check.
     */
    public void requestAd(AdCallback callback) {
        this.callback = callback;
        // adType is reassigned only further down, so isLoading still sees the type of the previous
        // request.
        if (isLoading()) {
            onAdFinished(false);
            return;
        }
        // Skip the request while a waiting period after the last show, click, close or request is still running.
        long time = currentTime();
        if (config.getShownCount() == 2 && config.getRequestClickPeriod() > -1L && config.getShownTime() + config.getRequestClickPeriod() > time) {
            onAdFinished(false);
            return;
        }

        if (config.getShownCount() == 3 && config.getRequestClosePeriod() > -1L && config.getShownTime() + config.getRequestClosePeriod() > time) {
            onAdFinished(false);
            return;
        }

        // When stale is true this check is skipped. A successful load sets it to false, and
        // setStale can turn it back on.
        if (!stale && config.getShownCount() == 1 && config.getRequestShowPeriod() > -1L && config.getShownTime() + config.getRequestShowPeriod() > time) {
            onAdFinished(false);
            return;
        }

        // startTime is stamped whenever a load ends, whether it succeeded or failed, so this check
        // spaces requests from the last completed attempt.
        if (config.getRequestRequestPeriod() > -1L && (startTime + config.getRequestRequestPeriod()) > time) {
            onAdFinished(false);
            return;
        }

        // A type value outside the range of the enum throws ArrayIndexOutOfBoundsException from
        // values().
        adType = AdDialogManager2.AdType.values()[config.getType()];
        switch (adType) {
            case CallNative:
            case DialogNative:
            case FullScreenNative:
            case AdManagerDialogNative:
            case AdManagerCallNative:
            case AdManagerFullScreenNative:
                loadAdManagerNative();
                break;
            case DialogAdaptive:
            case ChatAdaptive:
            case AdManagerDialogBanner:
                loadAdMobBanner();
                break;
            case MintegralNative:
                loadMintegralNative();
                break;
            case SmaatoNative:
                loadSmaatoNative();
                break;
            case YandexNative:
                loadYandexNative();
                break;
            case AppLovinNative:
                loadAppLovinNative();
                break;
            case BigoNative:
                loadBigoNative();
                break;
            case PangleNative:
                loadPangleNative();
                break;
            case EvlaZoDialogBanner:
                loadEvlaZoBanner();
                break;
            case EvlaZoDialogNative:
                loadEvlaZoNativeBanner();
                break;
            case EvlaZoCallNative:
	    case EvlaZoFullScreenNative:
                loadEvlaZoCallNative();
                break;
            case InMobiNative:
                loadInMobiNative();
                break;
            // A type with no loader ends the request here and returns before any timeout is set.
            default:
                onAdFinished(false);
                return;
        }
        // The timeout is set after the load method returns, including when that method already
        // ended the request with onAdFinished(false).
        setTimeout(config.getRequestTimeout());
    }

    /**
     * Posted by scheduleDelayedReport, which checked nativeAdCallback at the time of posting.
     */
    private void reportAdUnavailable() {
        nativeAdCallback.onAdVisibilityChanged(config, false);
    }

    public void destroy() {
        // Records event 3 when a close period is set, unless the last event was a show (count 2).
        // An earlier show therefore keeps its click-period wait. Only the Mintegral handler is
        // released here.
        if (config.getRequestClosePeriod() > -1L && config.getShownCount() != 2) {
            finishLoad(3);
        }
        if (mintegralHandler != null) {
            mintegralHandler.release();
        }
    }

    /**
     * Two seconds later, tells nativeAdCallback the ad is no longer visible. This happens only for
     * placements set to close with the app.
     */
    public void scheduleDelayedReport() {
        if (nativeAdCallback != null) {
            if (config.isCloseAfterCloseApp()) {
                new Handler().postDelayed(this::reportAdUnavailable, 2000);
            }
        }
    }

    /**
     * Passing true lets the next requestAd ignore the show period after a load.
     */
    public void setStale(boolean value) {
        stale = value;
    }

}
