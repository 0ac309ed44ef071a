/*
 * Sets up the app's ad stack and starts ad loading, driven by the remote app config in
 * SharedPreferencesManager; when that config is null every public entry point does nothing.
 * onInitTrigger picks the startup moment (application create, activity create or window focus)
 * from the config's initialization type, then runs consent, the SDK initializers and
 * AdCallbackDispatcher, immediately or after the configured delay. startInitialization turns a
 * memory check into a load mode, and runInitialization either fires the dialog, popup and ad
 * requests together or chains them one after another. The singleton also tracks LaunchActivity
 * through activity callbacks so a process-level start can show an ad.
 */
package app.ads;

import app.ads2.AdDialogManager2;
import app.ads2.AdsConsentUtils;

import ads2.AdInitializer;

import org.telegram.ZenmelorPackages.Ad.Mintegral.MintegralManager;

import app.ads3.BillingInitializer;

import app.ads4.AdCallbackDispatcher;

import ui.nativead.RemoteConfigInitializer;

import ads4.PushInitializer;

import app.ads.impl.MobileAdsInitializer;

import app.consent.ConsentSdkInitializer;

import ads.smaato.CrashReporterInitializer;

import app.ads6.AdRequestConfig;

import app.ads.interstitial.AdRequestManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.InitializationSettings;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.LaunchActivity;

public class AdsInitializer extends BaseAdHandler implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
	/**
	 * Set while a chained load is running, so a second non-forced chained call is dropped until
	 * the chain ends.
	 */
	private static boolean initInProgress;
	/**
	 * Last memory verdict reported to analytics; null until the first check, so each process logs
	 * once and again only when the verdict flips.
	 */
	private static Boolean lastEnoughMemory;
	private LaunchActivity launchActivity;
	private boolean launchActivityCreated;
	private boolean launchActivityActive;
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built object.
	 */
	private static volatile AdsInitializer instance;

	public enum InitTrigger {
		ApplicationOnCreate,
		ActivityOnCreate,
		ActivityOnWindowFocusChanged,
		ConfigChange
	}

	public interface OnInitializationCompleteListener {
		void onInitializationComplete();
	}

	public static void scheduleConfigRefresh() {
		AndroidUtilities.runOnUIThread(() -> notifyAdConfigChanged());
	}

	public static int getRequestDelayConfig() {
		return SharedPreferencesManager.getInstance().getAppConfig() != null ? SharedPreferencesManager.getInstance().getAppConfig().getRequestDelay() : 0;
	}

	public static AdsInitializer getInstance() {
		AdsInitializer localInstance = instance;
		if (localInstance == null) {
			synchronized (AdsInitializer.class) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new AdsInitializer();
				}
			}
		}
		return localInstance;
	}

	/**
	 * The type selects the trigger: 0 runs at ApplicationOnCreate, 2 at ActivityOnCreate and 1 at
	 * ActivityOnWindowFocusChanged, and ConfigChange always runs. A positive maxDelay posts the
	 * dispatcher start that many ms later, zero starts it inline, and a negative value creates the
	 * callback but posts nothing. Example: type 0 with delay 0 inits SDKs at application create
	 * and starts the dispatcher at activity create.
	 */
	public static void onInitTrigger(InitTrigger trigger, Activity host) {
		AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
		if (config == null) {
			return;
		}
		InitializationSettings settings = config.getInitializationConfig();
		int type = settings != null ? settings.getInitializationType() : 0;
		int delayMs = settings != null ? settings.getMaxDelay() : 0;
		OnInitializationCompleteListener callback = delayMs != 0
				? () -> AdsInitializer.initAfterUiThread()
				: null;
		if (trigger == InitTrigger.ApplicationOnCreate || trigger == InitTrigger.ConfigChange) {
			AdsInitializer.getInstance().registerLifecycleCallbacks();
			if (type == 0 || trigger == InitTrigger.ConfigChange) {
				AdsConsentUtils.applyGdprConsent(callback, host);
				AdsInitializer.initAdSdks();
				if (delayMs == 0) {
					if (trigger == InitTrigger.ConfigChange) {
						AdCallbackDispatcher.initialize();
					}
				} else if (delayMs > 0) {
					// new Handler() binds to the calling thread's Looper, so this path must be
					// called from a looper thread such as the main thread.
					new Handler().postDelayed(() -> callback.onInitializationComplete(), delayMs);
				}
			}
		} else if (trigger == InitTrigger.ActivityOnCreate) {
			if (type == 2) {
				AdsConsentUtils.applyGdprConsent(callback, host);
				AdsInitializer.initAdSdks();
				if (delayMs == 0) {
					AdCallbackDispatcher.initialize();
				} else if (delayMs > 0) {
					new Handler().postDelayed(() -> callback.onInitializationComplete(), delayMs);
				}
			} else if (type == 0 && delayMs == 0) {
				AdCallbackDispatcher.initialize();
			}
		} else if (trigger == InitTrigger.ActivityOnWindowFocusChanged && type == 1) {
			AdsConsentUtils.applyGdprConsent(callback, host);
			AdsInitializer.initAdSdks();
			// The start-up's app-open loads ran at the activity's create, before consent was applied here.
			if (ConsentManager.getInstance().isConsentGiven()) {
				AdRequestConfig.getInstance().loadAll(null);
			}
			if (delayMs == 0) {
				AdCallbackDispatcher.initialize();
			} else if (delayMs > 0) {
				new Handler().postDelayed(() -> callback.onInitializationComplete(), delayMs);
			}
		}
	}

	private static void initAdSdks() {
		MintegralManager.getInstance(ApplicationLoader.applicationLoaderInstance);
		CrashReporterInitializer.init();
		RemoteConfigInitializer.initializeIfEnabled();
		MobileAdsInitializer.initialize();
		BillingInitializer.initialize();
		PushInitializer.init();
		ConsentSdkInitializer.init();
		AdInitializer.initialize();
	}

	private static void notifyAdConfigChanged() {
		AdsInitializer.onConfigChanged();
		NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
		// Posts the config-changed notification to account slots 0 through 4.
		for (int account = 0; account < 5; ++account) {
			NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.advertiseConfigChanged);
		}
	}

	private static void initAfterUiThread() {
		AndroidUtilities.runOnUIThread(AdCallbackDispatcher::initialize);
	}

	private static void initWithConsent(boolean initPopups, AdRequestManager.AdRequestType requestType, int delayMs) {
		AdsInitializer.runInitialization(false, initPopups, requestType, true, delayMs);
	}

	private static void initWithPrivacyPrompt(AdRequestManager.AdRequestType requestType, int delayMs) {
		AdsInitializer.runInitialization(false, false, requestType, true, delayMs);
	}

	private static void initAfterDelay(int delayMs) {
		AdsInitializer.runInitialization(false, false, null, true, delayMs);
	}

	/**
	 * Clears the request managers' state before starting over, so the restart begins from a fresh
	 * state.
	 */
	private static void initAdsInBackground() {
		AdRequestManager.reset();
		AdDialogManager2.resetAll();
		AdRequestConfig.reset();
		AdsInitializer.startInitialization(true, false, AdRequestManager.AdRequestType.Global);
	}

	public static void startInitialization(boolean initDialogs, boolean initPopups, AdRequestManager.AdRequestType requestType) {
		AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
		if (config == null) {
			return;
		}
		// Rule 0 gives load mode 0 (all at once), rule 1 gives 1 (chained), and other rules
		// measure memory; rule 3 additionally skips loading on low memory.
		int memoryRule = config.getProcessesType();
		int memoryState = 1;
		if (memoryRule != 0) {
			if (memoryRule != 1) {
				long totalMb = -1L;
				Boolean lowMemory = null;
				try {
					ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
					((ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
					// If the memory query throws, totalMb stays -1, which any non-negative
					// threshold counts as low memory.
					totalMb = (int) (info.availMem / 1024L / 1024L);
					lowMemory = info.lowMemory;
				} catch (Exception ignored) {
				}
				// A non-negative threshold compares available memory in MB, otherwise the system low-memory flag decides
				if (config.getEnoughMemory() >= 0) {
					// Example: threshold 500 and 400 MB available gives state 0 (low); rule 3 then
					// returns, while rule 2 passes mode 1 and loads chained.
					memoryState = totalMb <= config.getEnoughMemory() ? 0 : 1;
				} else if (lowMemory != null) {
					memoryState = lowMemory == false ? 1 : 0;
				} else {
					memoryState = 0;
				}
				// Inverted so enough memory yields mode 0 (parallel) and low memory yields mode 1
				// (chained).
				int effectiveState = memoryState ^ 1;
				if (lastEnoughMemory == null || lastEnoughMemory != (memoryState != 0)) {
					Bundle params = new Bundle();
					if (lowMemory != null) {
						params.putString("low_memory", String.valueOf(lowMemory));
					} else {
						params.putString("low_memory", "unknown");
					}
					if (memoryState != 0) {
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("DeviceWithEnoughMemory", params);
					} else {
						FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("DeviceWithLowMemory", params);
					}
					lastEnoughMemory = memoryState != 0;
				}
				if (memoryRule == 3 && memoryState == 0) {
					return;
				}
				memoryState = effectiveState;
			}
		} else {
			memoryState = 0;
		}
		// The computed state travels in the delayMs slot, where only zero versus non-zero changes
		// behaviour.
		AdsInitializer.runInitialization(initDialogs, initPopups, requestType, false, memoryState);
	}

	// A zero delayMs fires all requests at once; otherwise each request starts the next one when it completes
	private static void runInitialization(boolean dialogs, boolean popups, AdRequestManager.AdRequestType requestType, boolean force, int delayMs) {
		if (delayMs == 0) {
			if (dialogs) {
				AdDialogManager2.getInstance().queueDialogAds(null);
			}
			if (popups) {
				AdRequestConfig.getInstance().loadAll(null);
			}
			if (requestType != null) {
				AdRequestManager.getInstance().requestAd(requestType, null);
			}
		} else if (!initInProgress || force) {
			initInProgress = true;
			if (dialogs) {
				AdDialogManager2.getInstance().queueDialogAds(() -> AdsInitializer.initWithConsent(popups, requestType, delayMs));
			} else if (popups) {
				AdRequestConfig.getInstance().loadAll(() -> AdsInitializer.initWithPrivacyPrompt(requestType, delayMs));
			} else if (requestType != null) {
				AdRequestManager.getInstance().requestAd(AdRequestManager.AdRequestType.Global, () -> AdsInitializer.initAfterDelay(delayMs));
			} else {
				initInProgress = false;
			}
		}
	}

	public static void onConfigChanged() {
		AdsInitializer.onInitTrigger(InitTrigger.ConfigChange, AdsInitializer.getInstance().getCurrentActivity());
		ConsentManager.getInstance().ensureConsent(false, () -> AdsInitializer.initAdsInBackground());
		AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
		// A config value of -2 clears the stored cookie-consent preference.
		if (config != null && config.getLtd() == -2) {
			PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit().remove("gad_has_consent_for_cookies").apply();
		}
	}

	/**
	 * Unregistering first keeps repeated calls, such as on each config change, from registering
	 * the callbacks twice.
	 */
	private void registerLifecycleCallbacks() {
		if (SharedPreferencesManager.getInstance().getAppConfig() != null && ApplicationLoader.applicationLoaderInstance != null && ConsentManager.getInstance().isConsentGiven()) {
			ApplicationLoader.applicationLoaderInstance.unregisterActivityLifecycleCallbacks(this);
			ApplicationLoader.applicationLoaderInstance.registerActivityLifecycleCallbacks(this);
			// LifecycleRegistry ignores an observer that is already added, so repeat calls leave a
			// single process observer.
			ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		}
	}

	public static void logInitEvent(String eventName, long durationMs) {
		AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
		if (config != null) {
			Bundle params = new Bundle();
			params.putString("initialization_type", String.valueOf(config.getInitializationConfig() == null ? 0 : config.getInitializationConfig().getInitializationType()));
			params.putString("max_delay", String.valueOf(config.getInitializationConfig() == null ? 0 : config.getInitializationConfig().getMaxDelay()));
			params.putString("request_after_initialization", String.valueOf(config.getInitializationConfig() == null ? false : config.getInitializationConfig().isRequestAfterInitialization()));
			// Duration is attached only when positive, so callers pass 0 to log without it.
			if (durationMs > 0) {
				params.putLong("duration", durationMs);
			}
			FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(eventName, params);
		}
	}

	/**
	 * Null before a LaunchActivity is created and after it is destroyed.
	 */
	public Activity getCurrentActivity() {
		return launchActivity;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Creation of any other activity clears both flags, so only a freshly created
		// LaunchActivity counts as a cold start.
		if (activity instanceof LaunchActivity) {
			launchActivity = (LaunchActivity) activity;
			launchActivityCreated = true;
			launchActivityActive = true;
		} else {
			launchActivityCreated = false;
			launchActivityActive = false;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (activity instanceof LaunchActivity) {
			launchActivity = (LaunchActivity) activity;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Clearing the created flag makes later foreground returns pass false to showAd, unlike
		// the first start.
		launchActivityActive = activity instanceof LaunchActivity;
		launchActivityCreated = false;
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity instanceof LaunchActivity) {
			launchActivity = null;
			launchActivityActive = false;
		}
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
	}

	/**
	 * Runs when the process comes to the foreground; an ad is shown only if LaunchActivity was
	 * just created or was the last resumed activity.
	 */
	@Override
	public void onStart(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onStart(owner);
		if (launchActivityActive || launchActivityCreated) {
			AdRequestConfig.getInstance().showAd(launchActivity, launchActivityCreated);
		}
	}

	@Override
	public void onResume(LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onResume(owner);
	}
}
