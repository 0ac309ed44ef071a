/*
 * Manages the SDK's HTTP traffic to the ad server: it picks a base host with fallbacks, lazily
 * builds a Retrofit client, and issues ad, SDK-config, ad-config and mobile-settings requests.
 * Config refreshes are coalesced: the first caller sends the request and later callers only join a
 * listener list, so one request serves everyone waiting. Ad loads pass an initialization check and
 * a per-unit frequency gate, then either refresh configs first or go straight to an ad fetch.
 * State is held in one singleton and shared with ConfigStore, AdsInitializer and AdManager's
 * cached path times. Listener failures are posted to the main thread.
 */
package com.evlazo.ads.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.common.AdError;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CryptoHelper;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.AdConfig;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.model.AdLoadListener;
import com.evlazo.ads.model.AdRequestBase;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.BannerAdRequest;
import com.evlazo.ads.model.DeviceDetails;
import com.evlazo.ads.model.DeviceInfo;
import com.evlazo.ads.model.SdkConfig;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AdRestManager {

    /**
     * Shared client returned by getHttpClient, built on first use. It is separate from the
     * Retrofit client and adds only the network check.
     */
    public static OkHttpClient httpClient;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile AdRestManager instance;
    /**
     * Host currently in use. updateBaseUrl advances it through the fallback list, and any change
     * to it nulls retrofit so the client is rebuilt.
     */
    public String baseUrl;
    /**
     * Cached on first read. An empty string is also cached, so consent is not re-checked later.
     */
    public String userAgent;
    public Retrofit retrofit;
    /**
     * Ad unit ids added by loadAd before a request goes out. isLoadAllowed refuses a unit while
     * its id is here, and loadAd removes it again if building the request throws.
     */
    public final ArrayList<String> pendingAdUnits = new ArrayList<>();
    /**
     * Callbacks waiting on fetchMobileConfig. The first one added starts the fetch thread, and the
     * list is cleared once they are notified.
     */
    public final ArrayList<AdLoadCallback> initCallbacks = new ArrayList<>();
    public final ArrayList<ConfigRetryListener> sdkConfigCallbacks = new ArrayList<>();
    public final ArrayList<ConfigSuccessListener> adConfigCallbacks = new ArrayList<>();
    /**
     * Stays true until fetchMobileConfig finds the stored device details still current. Until then
     * refreshConfigs routes every call through the mobile-settings fetch.
     */
    public boolean firstLoad = true;
    /**
     * Header names used by the request interceptor, at indices 0 to 2.
     */
    public static final String[] headerNames = {"User-Agent", "Version", "App"};

    /**
     * The null check outside the lock avoids synchronizing once the instance exists. The second
     * check inside the lock stops two threads from each creating one.
     */
    public static AdRestManager getInstance() {
        AdRestManager local = instance;
        if (local == null) {
            synchronized (AdRestManager.class) {
                local = instance;
                if (local == null) {
                    instance = local = new AdRestManager();
                }
            }
        }
        return local;
    }

    /**
     * Picks the next host in order: primary first, then the fallbacks. For example, with primary
     * A, fallbacks [B, C] and baseUrl B, it moves to C. With baseUrl C there is no next entry, so
     * it returns to A. With no fallbacks it always picks A.
     */
    public final void updateBaseUrl() {
        List<String> urls = new ArrayList<>();
        urls.add(ConfigStore.getInstance().getSdkConfig().getAdHost());
        String newBaseUrl = urls.get(0);
        List<String> backups = ConfigStore.getInstance().getSdkConfig().getAdFallbackHosts();
        if (backups != null && !backups.isEmpty()) {
            urls.addAll(backups);
            if (!TextUtils.isEmpty(baseUrl)) {
                // move on to the host that follows the one in use
                for (int i = 0; i < urls.size(); i++) {
                    if (baseUrl.equals(urls.get(i))) {
                        // The next entry must exist and be non-empty, otherwise newBaseUrl keeps
                        // the primary host.
                        if ((i + 1) < urls.size() && !TextUtils.isEmpty(urls.get(i + 1))) {
                            newBaseUrl = urls.get(i + 1);
                            break;
                        }
                    }
                }
            }
        }
        // Only a real change resets retrofit, so an unchanged host keeps the existing client.
        if (!TextUtils.isEmpty(newBaseUrl) && !newBaseUrl.equals(baseUrl)) {
            baseUrl = newBaseUrl;
            retrofit = null;
        }
        // Reached when both the chosen host and the previous baseUrl are empty. Failures are
        // reported and leave baseUrl empty.
        if (TextUtils.isEmpty(baseUrl)) {
            // fall back to the built-in host
            try {
                CryptoHelper.getInstance();
                baseUrl = CryptoHelper.decryptAes(headerNames);
                retrofit = null;
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }
        }
    }

    /**
     * Returns null if no host can be found or building throws. Callers then fail on create and
     * fall into their own catch blocks.
     */
    public final Retrofit getRetrofit() {
        if (retrofit == null) {
            try {
                if (TextUtils.isEmpty(baseUrl)) {
                    updateBaseUrl();
                }
                if (!TextUtils.isEmpty(baseUrl)) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Runs on every request. It fails early with NoInternetException when there is
                    // no usable network, then sets the three identifying headers and leaves method
                    // and body unchanged.
                    builder.addInterceptor(chain -> {
                        if (!isNetworkAvailable()) {
                            throw new NoInternetException();
                        }
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder();
                        requestBuilder
                                .header(headerNames[0], getUserAgent())
                                .header(headerNames[1], String.valueOf(8))
                                .header(headerNames[2], AdsInitializer.appContext.getPackageName());
                        requestBuilder
                                .method(original.method(), original.body());
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    });
                    // Only a positive configured timeout, in milliseconds, overrides OkHttp's
                    // defaults for connect and read.
                    int timeout = ConfigStore.getInstance().getAdConfig().getRequestTimeout();
                    if (timeout > 0) {
                        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
                        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
                    }
                    OkHttpClient okClient = builder.build();
                    // Baked into this Retrofit instance, so a later host switch takes effect only
                    // after updateBaseUrl nulls it.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okClient)
                            .build();
                }
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }
        }
        return retrofit;
    }

    /**
     * Without user consent the user agent is left empty rather than read from WebSettings. An
     * exception also yields an empty string.
     */
    public final String getUserAgent() {
        if (userAgent == null) {
            try {
                if (!AdsInitializer.config.isHasUserConsent()) {
                    userAgent = "";
                } else if (TextUtils.isEmpty(userAgent)) {
                    userAgent = WebSettings.getDefaultUserAgent(AdsInitializer.appContext);
                }
            } catch (Exception e) {
                userAgent = "";
                CrashReporter.reportException(e, true);
            }
        }
        return userAgent;
    }

    /**
     * Sends the device details to ad/mobile/ when no device id is stored yet, or on the first load
     * if the details differ from the stored ones. Otherwise it marks firstLoad false and notifies
     * and clears every waiting init callback at once.
     */
    public final void fetchMobileConfig() {
        try {
            DeviceDetails info = AdUtils.buildDeviceInfo();
            if (TextUtils.isEmpty(ConfigStore.getInstance().getDeviceId())
                    || (firstLoad && !info.equals(ConfigStore.getInstance().getDeviceInfo()))) {
                Retrofit rest = getRetrofit();
                AdApi adApi = rest.create(AdApi.class);
                // The base URL in use is handed to the response callback together with the
                // request.
                String baseUrlNow = rest.baseUrl().toString();
                String path = "ad/mobile/";
                String lang = Locale.getDefault().getLanguage();
                adApi.fetchAdsByLang(info, path, lang).enqueue(new SettingsConfigCallback(this, baseUrlNow));
            } else {
                firstLoad = false;
                for (AdLoadCallback c : initCallbacks) {
                    if (c != null) {
                        c.onAdLoaded();
                    }
                }
                initCallbacks.clear();
            }
        } catch (Exception e) {
            // On any failure, each waiting callback gets error 1000 and triggers its own failure
            // report, then the list is cleared so a later queueFetchConfig starts a new thread.
            AdError adError = new AdError(1000, "Internal Error");
            for (AdLoadCallback c : initCallbacks) {
                AdReportManager.getInstance().reportSdkFailure(null, null, adError.getCode(), e.getMessage(), true, null);
                if (c != null) {
                    c.onAdLoadFailed(adError);
                }
            }
            initCallbacks.clear();
            CrashReporter.reportException(e, true);
        }
    }

    /**
     * Checks the SDK config, then the ad config, against their refresh periods. The saved fetch
     * times are loaded lazily from SharedPreferences into ConfigStore the first time they are
     * needed.
     */
    public final void refreshConfigs(AdLoadCallback callback) {
        SdkConfig sdkConfig = ConfigStore.getInstance().getSdkConfig();
        long time = System.currentTimeMillis();
        ConfigStore store = ConfigStore.getInstance();
        if (store.lastSdkConfigTime == null) {
            store.lastSdkConfigTime = AdsInitializer.appContext.getSharedPreferences("ConfigPreferences", Context.MODE_PRIVATE)
                    .getLong("LastGetSdkConfigTime", 0L);
        }
        // A missing saved time reads as 0, so the elapsed time equals now and exceeds any normal
        // period. That case also takes the branch below.
        if (time - store.lastSdkConfigTime > sdkConfig.getSdkConfigPeriod()) {
            store = ConfigStore.getInstance();
            if (store.lastSdkConfigTime == null) {
                store.lastSdkConfigTime = AdsInitializer.appContext.getSharedPreferences("ConfigPreferences", Context.MODE_PRIVATE)
                        .getLong("LastGetSdkConfigTime", 0L);
            }
            // Never fetched before: the caller's callback goes to ConfigRetryListener and the
            // method returns here. The rest of the method runs only on a later call.
            if (store.lastSdkConfigTime == 0) {
                requestSdkConfig(new ConfigRetryListener(this, callback));
                return;
            }
            // Already had a config: refresh in the background with no listener and carry on with
            // the current one.
            requestSdkConfig(null);
        }
        // Before a device id exists, or until the first mobile-settings check finishes, the
        // callback waits on the queued fetchMobileConfig instead.
        if (TextUtils.isEmpty(ConfigStore.getInstance().getDeviceId()) || firstLoad) {
            queueFetchConfig(new ConfigErrorListener(this, callback));
        } else {
            AdConfig adConfig = ConfigStore.getInstance().getAdConfig();
            time = System.currentTimeMillis();
            store = ConfigStore.getInstance();
            if (store.lastAdConfigTime == null) {
                store.lastAdConfigTime = AdsInitializer.appContext.getSharedPreferences("ConfigPreferences", Context.MODE_PRIVATE)
                        .getLong("LastGetAdConfigTime", 0L);
            }
            if (time - store.lastAdConfigTime > adConfig.getAdConfigPeriod()) {
                store = ConfigStore.getInstance();
                if (store.lastAdConfigTime == null) {
                    store.lastAdConfigTime = AdsInitializer.appContext.getSharedPreferences("ConfigPreferences", Context.MODE_PRIVATE)
                            .getLong("LastGetAdConfigTime", 0L);
                }
                // Same rule as the SDK config: with no previous ad config the callback waits for
                // the fetch. Otherwise the refresh runs with a null listener and the callback
                // fires at once below.
                if (store.lastAdConfigTime == 0) {
                    requestAdConfig(new ConfigSuccessListener(this, callback));
                    return;
                }
                requestAdConfig(null);
            }
            if (callback != null) {
                callback.onAdLoaded();
            }
        }
    }

    /**
     * Coalesces requests. Only the call that finds the list empty sends config/adconfig/, and
     * later calls just append their callback, which may be null. On a RuntimeException the list is
     * cleared so the next call retries, and the exception is rethrown.
     */
    public final void requestAdConfig(ConfigSuccessListener callback) {
        if (adConfigCallbacks.isEmpty()) {
            adConfigCallbacks.add(callback);
            try {
                DeviceInfo info = new DeviceInfo();
                info.setDeviceId(ConfigStore.getInstance().getDeviceId());
                info.setOsAndroid();
                info.setOsVersion("" + Build.VERSION.SDK_INT);
                info.setBrand(Build.BRAND);
                info.setModel(Build.MODEL);
                info.setManufacturer(Build.MANUFACTURER);
                info.setVersionName(AdUtils.getAppVersionName());
                info.setVersionCode(AdUtils.getAppVersionCode());
                info.setSdkVersionNameDefault();
                info.setSdkVersionCodeDefault();
                info.setPackageName(AdsInitializer.appContext.getPackageName());
                info.setEmulator(AdUtils.isEmulator());
                info.setAppId(AdUtils.getAppId());
                Retrofit rest = getRetrofit();
                AdApi adApi = rest.create(AdApi.class);
                String baseUrlNow = rest.baseUrl().toString();
                String path = "config/adconfig/";
                String lang = Locale.getDefault().getLanguage();
                adApi.fetchAdsByLang(info, path, lang).enqueue(new AdConfigCallback(this, baseUrlNow));
            } catch (RuntimeException e) {
                adConfigCallbacks.clear();
                throw e;
            }
        } else {
            adConfigCallbacks.add(callback);
        }
    }

    /**
     * Same coalescing as requestAdConfig, but for config/sdkconfig/ and with sdkConfigCallbacks.
     */
    public final void requestSdkConfig(ConfigRetryListener listener) {
        if (sdkConfigCallbacks.isEmpty()) {
            sdkConfigCallbacks.add(listener);
            try {
                DeviceInfo info = new DeviceInfo();
                info.setDeviceId(ConfigStore.getInstance().getDeviceId());
                info.setOsAndroid();
                info.setOsVersion("" + Build.VERSION.SDK_INT);
                info.setBrand(Build.BRAND);
                info.setModel(Build.MODEL);
                info.setManufacturer(Build.MANUFACTURER);
                info.setVersionName(AdUtils.getAppVersionName());
                info.setVersionCode(AdUtils.getAppVersionCode());
                info.setSdkVersionNameDefault();
                info.setSdkVersionCodeDefault();
                info.setPackageName(AdsInitializer.appContext.getPackageName());
                info.setEmulator(AdUtils.isEmulator());
                info.setAppId(AdUtils.getAppId());
                Retrofit rest = getRetrofit();
                AdApi adApi = rest.create(AdApi.class);
                String baseUrlNow = rest.baseUrl().toString();
                String path = "config/sdkconfig/";
                String lang = Locale.getDefault().getLanguage();
                adApi.fetchAdsByLang(info, path, lang).enqueue(new SdkConfigCallback(this, baseUrlNow));
            } catch (RuntimeException e) {
                sdkConfigCallbacks.clear();
                throw e;
            }
        } else {
            sdkConfigCallbacks.add(listener);
        }
    }


    /**
     * Steps run in order: initialization check, frequency gate, mark the unit pending, then send
     * the request. Failures reach the listener through a main-thread post, so the listener is
     * never called synchronously.
     */
    public final void loadAd(final String adUnitId, final AdType adType, final BannerAdSize bannerAdSize, final AdLoadListener adLoadListener, final boolean forceRefresh) {
        try {
            if (!AdsInitializer.initialized) {
                AdReportManager.getInstance().reportSdkFailure(null, null, 1004, "No Initialized", false, null);
                AdUtils.postOnMainThread(() -> reportNotInitialized(adLoadListener, adUnitId), 0);
                return;
            }
            if (!isLoadAllowed(adUnitId)) {
                AdReportManager.getInstance().reportSdkFailure(adType, adUnitId, 1006, "Load Too Frequently", false, null);
                AdUtils.postOnMainThread(() -> reportTooFrequent(adLoadListener, adUnitId), 0);
                return;
            }
            // Added before any request is sent, so a second load for the same unit is rejected
            // until the unit is removed again.
            pendingAdUnits.add(adUnitId);
            if (forceRefresh) {
                // With forceRefresh, configs are refreshed first and RetryAdLoadCallback carries
                // the load parameters. No fetch is sent from this call.
                refreshConfigs(new RetryAdLoadCallback(this, adUnitId, adType, bannerAdSize, adLoadListener));
            } else {
                String adTypeSegment = "";
                String path = "ad/fetch/mobile/";
                // The enum ordinal picks the path segment. For example, ordinal 4 gives
                // ad/fetch/mobile/banner/.
                switch (adType.ordinal()) {
                    case 0:
                        adTypeSegment = "native/";
                        break;
                    case 1:
                        adTypeSegment = "interstitial/";
                        break;
                    case 3:
                        adTypeSegment = "appopen/";
                        break;
                    case 4:
                        adTypeSegment = "banner/";
                        break;
                    case 5:
                        adTypeSegment = "mininative/";
                        break;
                }
                String fetchPath = path + adTypeSegment;
                AdRequestBase info;
                // Only banners send size data, so bannerAdSize must be non-null for Banner. A null
                // size throws into the catch below.
                if (adType == AdType.Banner) {
                    BannerAdRequest bannerInfo = new BannerAdRequest();
                    info = bannerInfo;
                    bannerInfo.setWidth(bannerAdSize.getWidth());
                    bannerInfo.setMaxHeight(bannerAdSize.getMaxHeight());
                    bannerInfo.setBannerType(bannerAdSize.getBannerAdType().ordinal());
                } else {
                    info = new AdRequestBase();
                }
                info.setAdUnitId(adUnitId);
                info.setDeviceId(ConfigStore.getInstance().getDeviceId());
                Map<String, String> map = new HashMap<>();
                map.put("lang", Locale.getDefault().getLanguage());
                // The "p" parameter is sent only when VPN checking is enabled in the ad config.
                if (ConfigStore.getInstance().getAdConfig().isVpnCheckingEnabled()) {
                    map.put("p", String.valueOf(AdUtils.isWifiConnected()));
                }

                // Drops entries whose value is null before the map is passed as request
                // parameters.
                for (Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                    if (iterator.next().getValue() == null) {
                        iterator.remove();
                    }
                }

                // Test mode or an emulator adds a ?test query to the fetch path.
                if (AdsInitializer.config.isTestMode() || AdUtils.isEmulator()) {
                    fetchPath += "?test";
                }

                Retrofit rest = getRetrofit();
                AdApi adApi = rest.create(AdApi.class);
                String baseUrlNow = rest.baseUrl().toString();
                Call<ResponseBody> call = adApi.fetchAdsWithParams(info, fetchPath, map);

                // These reports are sent when the call is built, before any response arrives.
                AdReportManager.getInstance().reportSdkSuccess(adType, adUnitId);
                AdReportManager.getInstance().reportAdRequest(adType, adUnitId, bannerAdSize);

                // Captured just before enqueueing and passed to AdResponseCallback with the unit,
                // type, size and base URL.
                long startTime = System.currentTimeMillis();
                call.enqueue(new AdResponseCallback(this, startTime, adUnitId, adType, adLoadListener, bannerAdSize, baseUrlNow));
            }
        } catch (Exception e) {
            // Releases the pending mark so the unit can be loaded again after an internal error.
            pendingAdUnits.remove(adUnitId);
            AdReportManager.getInstance().reportSdkFailure(adType, adUnitId, 1000, e.getMessage(), false, null);
            AdUtils.postOnMainThread(() -> reportInternalError(adLoadListener, adUnitId), 0);
            CrashReporter.reportException(e, true);
        }
    }

    public static void reportTooFrequent(AdLoadListener adLoadListener, String adUnitId) {
        adLoadListener.onAdFailedToLoad(new AdRequestError(
                1006,
                "Load Too Frequently",
                adUnitId));
    }

    public static void reportNotInitialized(AdLoadListener adLoadListener, String adUnitId) {
        adLoadListener.onAdFailedToLoad(new AdRequestError(1004, "No Initialized", adUnitId));
    }

    public static void reportInternalError(AdLoadListener adLoadListener, String adUnitId) {
        adLoadListener.onAdFailedToLoad(new AdRequestError(1000, "Internal Error", adUnitId));
    }

    /**
     * For example, with no pending entry and no cached time, accessTime stays 0 and any current
     * time passes. With a cached time one minute in the future, the load is refused until that
     * moment has passed.
     */
    public final boolean isLoadAllowed(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        // an ad unit may not load again while it is loading or before its next allowed time
        for (String adUnit: pendingAdUnits) {
            if (adUnitId.equals(adUnit)) {
                return false;
            }
        }
        long accessTime = 0;
        long now = System.currentTimeMillis();
        // The first entry whose key equals the ad unit id gives the earliest time the unit may
        // load again.
        Map<String, Long> paths = AdManager.sCachedPaths;
        for (Map.Entry<String, Long> entry : paths.entrySet()) {
            if (entry.getKey().equals(adUnitId)) {
                accessTime = entry.getValue();
                break;
            }
        }
        if (now > accessTime) {
            return true;
        }
        return false;
    }

    /**
     * Only the first waiting callback starts a background thread, and later ones join
     * initCallbacks to be notified by that same fetchMobileConfig run.
     */
    public final void queueFetchConfig(ConfigErrorListener configErrorListener) {
        if (initCallbacks.isEmpty()) {
            initCallbacks.add(configErrorListener);
            new Thread(this::fetchMobileConfig).start();
        } else {
            initCallbacks.add(configErrorListener);
        }
    }

    /**
     * Lazily built client with only the connectivity check. It has no identifying headers and no
     * configured timeouts.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(chain -> {
                if (isNetworkAvailable()) {
                    Request request = chain.request();
                    return chain.proceed(request);
                } else {
                    throw new NoInternetException();
                }
            });
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * True only when the active network reports a Wi-Fi, cellular, Ethernet or Bluetooth
     * transport. No active network or missing capabilities gives false.
     */
    public static Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AdsInitializer.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return true;
            }
        }
        return false;
    }
}
