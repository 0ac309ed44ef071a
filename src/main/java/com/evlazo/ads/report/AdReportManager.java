/*
 * Collects ad SDK events as typed report objects, stores each one in a local SQLite table and
 * uploads pending batches in encrypted form to a report host. Each report method builds a
 * ReportEnvelope tagged with an event name, fills a report model with ad, app and timing details,
 * and hands it to saveReport. saveReport writes the serialized envelope to the database, adds the
 * resulting record to ReportCache and calls flushReports. flushReports batches pending records,
 * attaches device query parameters, encrypts the JSON with a fresh AES key and posts it through
 * the Retrofit client from getRetrofit. The singleton shares the current base URL, the cached
 * client and the sending flag; updateBaseUrl moves to the next host and drops the cached client.
 */
package com.evlazo.ads.report;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.database.AdDatabaseHelper;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.initialization.MobileAdsConfig;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.CryptoHelper;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.model.DeviceDetails;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.model.VideoPlayTypes;
import com.evlazo.ads.report.model.AdLoadReport;
import com.evlazo.ads.report.model.AppReport;
import com.evlazo.ads.report.model.AssetReport;
import com.evlazo.ads.report.model.BannerReport;
import com.evlazo.ads.report.model.BasicReport;
import com.evlazo.ads.report.model.ConsentReport;
import com.evlazo.ads.report.model.DeviceErrorReport;
import com.evlazo.ads.report.model.EncryptedReportRequest;
import com.evlazo.ads.report.model.ErrorReport;
import com.evlazo.ads.report.model.FailureReport;
import com.evlazo.ads.report.model.ImpressionReport;
import com.evlazo.ads.report.model.ReasonReport;
import com.evlazo.ads.report.model.RenderReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.report.model.ReportRecord;
import com.evlazo.ads.report.model.RequestErrorReport;
import com.evlazo.ads.report.model.ShowLinkReport;
import com.evlazo.ads.report.model.VideoReport;
import com.evlazo.ads.report.model.ViewSize;
import com.evlazo.ads.rest.AdApi;
import com.evlazo.ads.rest.AdRestManager;
import com.evlazo.ads.rest.NoInternetException;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.gson.Gson;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AdReportManager {
    /**
     * Published through double-checked locking in getInstance. It is volatile so that a thread
     * which sees a non-null reference also sees the fully built object.
     */
    public static volatile AdReportManager instance;

    /**
     * Host the Retrofit client is built for. It is static, so it is shared by every reference and
     * survives retrofit being cleared. It stays empty until updateBaseUrl first picks the primary
     * host.
     */
    public static String baseUrl;
    /**
     * Built lazily by getRetrofit and set back to null by updateBaseUrl, so the next call rebuilds
     * it for the new host.
     */
    public Retrofit retrofit;
    /**
     * Set while a batch is being sent so that further calls to flushReports return at once. In
     * this class it is cleared only when the batch is empty or the flush throws.
     */
    public boolean sending;
    /**
     * Holds a single Runnable instance, so removeCallbacks and postOnMainThread in flushReports
     * cancel and schedule the same task.
     */
    public final Runnable sendTask = this::flushReports;

    public static AdReportManager getInstance() {
        // Reading the volatile field once into a local avoids a second volatile read on the fast
        // path.
        AdReportManager local = instance;
        if (local == null) {
            synchronized (AdReportManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                local = instance;
                if (local == null) {
                    instance = local = new AdReportManager();
                }
            }
        }
        return local;
    }

    // Picks the primary URL first, then the backup URL that follows the current one
    public final boolean updateBaseUrl() {
        // The primary report host is always element 0. Fallback hosts are appended only when a
        // base URL is already set, so a first call can never pick a fallback.
        var urlList = new ArrayList<String>();
        urlList.add(ConfigStore.getInstance().getSdkConfig().getReportHost());

        String nextUrl = null;

        if (!TextUtils.isEmpty(baseUrl)) {
            List<String> backUpUrls = ConfigStore.getInstance().getSdkConfig().getReportFallbackHosts();

            if (backUpUrls != null && !backUpUrls.isEmpty())
                urlList.addAll(backUpUrls);

            // Takes the entry right after the current host. For primary A and fallbacks [B, C], A
            // yields B, B yields C, and C (the last entry) or a host missing from the list leaves
            // nextUrl null. If the entry after a match is empty, no URL is chosen at that
            // position.
            for (int i = 0; i < urlList.size(); i++) {
                if (baseUrl.equals(urlList.get(i)) && (i + 1) < urlList.size() && !TextUtils.isEmpty(urlList.get(i + 1))) {
                    nextUrl = urlList.get(i + 1);
                    break;
                }
            }
        } else
            nextUrl = urlList.get(0);

        // Returns false when there is nothing new to switch to, leaving baseUrl and the cached
        // client as they were. This also covers an empty primary host on the first call.
        if (TextUtils.isEmpty(nextUrl) || nextUrl.equals(baseUrl))
            return false;

        baseUrl = nextUrl;
        // Dropping the client forces getRetrofit to build a new one on the updated host.
        retrofit = null;

        return true;
    }

    public final Retrofit getRetrofit() {
        if (retrofit == null) {
            try {
                // On first use the primary host is chosen. If it is empty, no client is built and
                // null is returned.
                if (TextUtils.isEmpty(baseUrl))
                    updateBaseUrl();

                if (!TextUtils.isEmpty(baseUrl)) {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Runs for each request and fails fast with NoInternetException when
                    // AdRestManager reports no network, before any connection is attempted.
                    builder.addInterceptor(chain -> {
                        if (!AdRestManager.isNetworkAvailable()) {
                            throw new NoInternetException();
                        }

                        var request = chain.request();
                        // Rebuilds the request with the SDK's User-Agent header replacing any
                        // existing one, keeping the method and body unchanged.
                        request = request.newBuilder()
                                .header("User-Agent", AdRestManager.getInstance().getUserAgent())
                                .method(request.method(), request.body())
                                .build();

                        return chain.proceed(request);
                    });

                    final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(builder.build());

                    retrofit = retrofitBuilder.build();
                }
            } catch (Exception e) {
                // Any build failure, such as a base URL Retrofit cannot parse, is reported and
                // leaves retrofit null, so the next call tries again.
                CrashReporter.reportException(e, false);
            }
        }

        return retrofit;
    }

    public final void flushReports() {
        try {
            // Returns while an upload is in flight or when reporting is turned off in the SDK
            // config. Pending records stay in the cache.
            if (sending || !ConfigStore.getInstance().getSdkConfig().isReportingEnabled()) {
                return;
            }

            sending = true;
            // Cancels any scheduled run so the same flush is not also fired later by the timer.
            AdUtils.removeCallbacks(sendTask);

            var batch = ReportCache.getInstance().getPendingReports();
            if (batch.isEmpty()) {
                // With nothing to send, the flag is released and a retry is scheduled after the
                // wait time given by ReportCache. A negative value schedules no retry.
                final long waitTime = ReportCache.getInstance().getRemainingWaitTime();
                sending = false;

                if (waitTime >= 0L) {
                    AdUtils.postOnMainThread(sendTask, waitTime);
                }

                return;
            }

            // Device and app details travel in the query string, not in the encrypted body.
            final HashMap<String, String> queryParams = new HashMap<>();
            final DeviceDetails deviceDetails = ConfigStore.getInstance().getDeviceInfo();

            if (deviceDetails != null) {
                queryParams.put("device_id", deviceDetails.getDeviceId());
                queryParams.put("os", String.valueOf(deviceDetails.getOs()));
                queryParams.put("os_version", deviceDetails.getOsVersion());
                queryParams.put("app_version_code", String.valueOf(deviceDetails.getVersionCode()));
                queryParams.put("app_version_name", deviceDetails.getVersionName());
                queryParams.put("model", deviceDetails.getModel());
                queryParams.put("carrier", deviceDetails.getCarrier());
                queryParams.put("brand", deviceDetails.getBrand());
                queryParams.put("manufacturer", deviceDetails.getManufacturer());
                queryParams.put("screen_width", String.valueOf(deviceDetails.getWidth()));
                queryParams.put("screen_height", String.valueOf(deviceDetails.getHeight()));
                queryParams.put("screen_density", String.valueOf(deviceDetails.getScreenDensity()));
                queryParams.put("ad_id", deviceDetails.getAdId());
                queryParams.put("package_name", deviceDetails.getPackageName());
                queryParams.put("emulator", String.valueOf(deviceDetails.isEmulator()));
            }

            // test_mode is added only once AdsInitializer has a config.
            final MobileAdsConfig config = AdsInitializer.config;
            if (config != null)
                queryParams.put("test_mode", String.valueOf(config.isTestMode()));

            queryParams.put("locale", Locale.getDefault().toLanguageTag());

            // Device getters may return null. Those entries are dropped so the map handed to the
            // API call holds only non-null values.
            for (var iterator = queryParams.entrySet().iterator(); iterator.hasNext(); ) {
                var entry = iterator.next();
                if (entry.getValue() == null)
                    iterator.remove();
            }

            // A fresh random IV of the length CryptoHelper expects, and a fresh AES key of the
            // configured size, are made for each batch, so no key or IV is shared between uploads.
            var ivKey = new byte[CryptoHelper.getInstance().ivLength];
            new SecureRandom().nextBytes(ivKey);

            final CryptoHelper cryptoHelper = CryptoHelper.getInstance();
            final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(cryptoHelper.config.getSymKeySize());
            final SecretKey secretKey = keyGenerator.generateKey();
            // Produces the body text in the form {"reports":[...]} from the batch records.
            var data = buildReportsJson(batch);
            var encrypted = CryptoHelper.getInstance().encryptData(data, ivKey, secretKey);
            // The batch is encrypted with the symmetric key, and the key itself is wrapped by
            // CryptoHelper. The request carries the wrapped key, the Base64 IV, the ciphertext and
            // the encryption config version.
            var encryptedKey = CryptoHelper.getInstance().wrapKey(secretKey);
            // If no client could be built, getRetrofit returns null and the create call throws.
            // The catch below then reports it and clears the sending flag.
            var retrofit = getRetrofit();
            var api = retrofit.create(AdApi.class);
            var body = new EncryptedReportRequest(encryptedKey, Base64.encodeToString(ivKey, Base64.DEFAULT), encrypted, ConfigStore.getInstance().getSdkConfig().getEncryption().getConfigVersion());
            var url = retrofit.baseUrl().toString();

            // The call runs asynchronously. The batch and the base URL the request went to are
            // handed to ReportUploadCallback, which runs when the call completes.
            api.fetchAdsWithParams(body, "v1/log/secure", queryParams).enqueue(new ReportUploadCallback(this, batch, url));
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
            // Clearing the flag lets a later saveReport or scheduled run start a new flush.
            sending = false;
        }
    }

    /**
     * Joins the stored JSON texts into one object of the form {"reports":[...]}.
     * ArrayList.toString renders the texts as "[a, b]", which is valid JSON array text when each
     * element is a JSON object text. Parsing that into a JSONArray embeds the reports as objects
     * rather than quoted strings. For records {"a":1} and {"b":2} the result is
     * {"reports":[{"a":1},{"b":2}]}, and an empty list gives {"reports":[]}. Text that does not
     * parse throws JSONException to the caller.
     */
    public static String buildReportsJson(ArrayList<ReportRecord> allReports) throws JSONException {
        var objectList = new ArrayList<Object>();

        for (var report : allReports) {
            objectList.add(report.reportJson);
        }

        final JSONArray jsonArray = new JSONArray(objectList.toString());
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("reports", jsonArray);

        return jsonObject.toString();
    }

    /**
     * Reports a video player error with the two integer codes passed as what and extra. Nothing is
     * recorded for an expired ad. Sizes are divided by AdUtils.density and truncated, so 1080 at
     * density 3.0 is sent as 360.
     */
    public final void reportVideoAdError(Ad ad, int width, int height, int what, int extra) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("VIDEO_AD_PLAYER_ERROR");

        // Create video report
        final VideoReport videoReport = new VideoReport();
        videoReport.setAdId(ad.getAdId());
        videoReport.setAdType(ad.getType().name());
        videoReport.setAdUnitId(ad.getAdUnitId());
        videoReport.setCurrentSdkVersion();
        videoReport.setAppId(AdUtils.getAppId());
        videoReport.setTimestamp(System.currentTimeMillis());
        videoReport.setWidth((int) (width / AdUtils.density));
        videoReport.setHeight((int) (height / AdUtils.density));
        videoReport.setVideoUrl(ad.getVideoUrl());
        videoReport.setVideoHash(ad.getVideoHash());
        videoReport.setPlayType(VideoPlayTypes.fromCode(ad.getVideoPlayType()));
        videoReport.setErrorWhat(what);
        videoReport.setErrorExtra(extra);

        // Set video report
        envelope.setData(videoReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * A clicks value of zero selects VIDEO_AD_START and any other value selects
     * VIDEO_AD_CLICK_START. The click count itself is stored only when positive.
     */
    public final void reportVideoAdStart(Ad ad, int width, int height, int clicks, int duration) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = (clicks == 0) ? new ReportEnvelope("VIDEO_AD_START") : new ReportEnvelope("VIDEO_AD_CLICK_START");

        // Create video report
        final VideoReport videoReport = new VideoReport();
        videoReport.setAdId(ad.getAdId());
        videoReport.setAdType(ad.getType().name());
        videoReport.setAdUnitId(ad.getAdUnitId());
        videoReport.setCurrentSdkVersion();
        videoReport.setAppId(AdUtils.getAppId());
        videoReport.setTimestamp(System.currentTimeMillis());
        videoReport.setWidth((int) (width / AdUtils.density));
        videoReport.setHeight((int) (height / AdUtils.density));
        videoReport.setVideoUrl(ad.getVideoUrl());
        videoReport.setVideoHash(ad.getVideoHash());
        videoReport.setPlayType(VideoPlayTypes.fromCode(ad.getVideoPlayType()));

        if (clicks > 0) {
            videoReport.setPlayClickCount(clicks);
        }

        // Duration is recorded only for native ads; other ad types ignore the argument.
        if (ad instanceof NativeAd2) {
            videoReport.setVideoDuration(duration);
        }

        // Set video report
        envelope.setData(videoReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Records a failed ad request. No ad object exists yet, so ad type and unit come from the
     * arguments and no expiry check applies. timePassed is boxed and may be null.
     */
    public final void reportAdFailure(AdType type, String adUnitId, int errorCode, String errorMessage, long loadDuration, Long timePassed, String lastAdHost) {
        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("AD_FAILURE");

        // Create request error report
        final RequestErrorReport errorReport = new RequestErrorReport();
        errorReport.setAdType(type.name());
        errorReport.setAdUnitId(adUnitId);
        errorReport.setCurrentSdkVersion();
        errorReport.setAppId(AdUtils.getAppId());
        errorReport.setTimestamp(System.currentTimeMillis());
        errorReport.setErrorCode(errorCode);
        errorReport.setErrorMessage(errorMessage);
        errorReport.setRequestDuration(loadDuration);
        errorReport.setRequestPeriod(timePassed);
        errorReport.setAdHost(lastAdHost);

        // Set report error
        envelope.setData(errorReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Records the outcome of asset loading, where an empty or null wrongUrl means success. This
     * method does not check expiry.
     */
    public final void reportAdLoadingResult(Ad ad, String wrongUrl, String wrongHash, String errorMessage, long loadDuration) {
        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("AD_LOADING_RESULT");

        // Create asset report
        final AssetReport assetReport = new AssetReport();
        assetReport.setAdId(ad.getAdId());
        assetReport.setAdType(ad.getType().name());
        assetReport.setAdUnitId(ad.getAdUnitId());
        assetReport.setCurrentSdkVersion();
        assetReport.setAppId(AdUtils.getAppId());
        assetReport.setTimestamp(System.currentTimeMillis());

        // No asset error?
        if (TextUtils.isEmpty(wrongUrl)) {
            // Cached file of ad icon
            final File iconFile = AdManager.getCachedFile(ad.getIconUrl(), ad.getIconHash());

            if (iconFile != null) {
                assetReport.setIconUrl(ad.getIconUrl());
                assetReport.setIconHash(ad.getIconHash());
                assetReport.setIconSize(iconFile.length());
            }

            // Cached file of ad main image
            final File imageFile = AdManager.getCachedFile(ad.getImageUrl(), ad.getImageHash());

            if (imageFile != null) {
                assetReport.setImageUrl(ad.getImageUrl());
                assetReport.setImageHash(ad.getImageHash());
                assetReport.setImageSize(imageFile.length());
            }

            // Cached file of ad video
            final File videoFile = AdManager.getCachedFile(ad.getVideoUrl(), ad.getVideoHash());

            if (videoFile != null) {
                assetReport.setVideoUrl(ad.getVideoUrl());
                assetReport.setVideoHash(ad.getVideoHash());
                assetReport.setVideoSize(videoFile.length());
            }
        }
        // Asset error
        else {
            // On failure only the failing asset's URL, hash and error message are sent, and no
            // cached assets are listed.
            assetReport.setFailedUrl(wrongUrl);
            assetReport.setFailedHash(wrongHash);
            assetReport.setLoadingError(errorMessage);
        }

        // The loading duration is set in both branches.
        assetReport.setLoadingDuration(loadDuration);

        // Set asset report
        envelope.setData(assetReport);

        // Save report
        saveReport(envelope);

    }

    /**
     * Accepts a null ad, in which case the expiry check and the ad fields are skipped and only the
     * error code and message are reported. isOpenAd chooses AD_OPEN_FAILURE over AD_NEXT_FAILURE.
     */
    public final void reportAdOpenOrNextFailure(InterstitialAd2 interstitialAd, int errorCode, String errorMessage, boolean isOpenAd) {
        if (interstitialAd != null) {
            // Ad expired?
            if (AdManager.isExpired(interstitialAd)) {
                return;
            }
        }

        // Create envelope
        final ReportEnvelope envelope = (isOpenAd) ? new ReportEnvelope("AD_OPEN_FAILURE") : new ReportEnvelope("AD_NEXT_FAILURE");

        // Create error report
        final ErrorReport errorReport = new ErrorReport();

        if (interstitialAd != null) {
            errorReport.setAdId(interstitialAd.getAdId());
            errorReport.setAdType(interstitialAd.getType().name());
            errorReport.setAdUnitId(interstitialAd.getAdUnitId());
        }

        errorReport.setCurrentSdkVersion();
        errorReport.setAppId(AdUtils.getAppId());
        errorReport.setTimestamp(System.currentTimeMillis());
        errorReport.setErrorCode(errorCode);
        errorReport.setErrorMessage(errorMessage);

        // Set error report
        envelope.setData(errorReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Reports an interstitial shown as AD_OPEN or AD_NEXT. Unlike the failure variant, the ad
     * getters are called without a null check.
     */
    public final void reportAdOpenOrNext(InterstitialAd2 ad, boolean isOpenAd) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = (isOpenAd) ? new ReportEnvelope("AD_OPEN") : new ReportEnvelope("AD_NEXT");

        // Create basic report
        final BasicReport report = new BasicReport();
        report.setAdId(ad.getAdId());
        report.setAdType(ad.getType().name());
        report.setAdUnitId(ad.getAdUnitId());
        report.setCurrentSdkVersion();
        report.setAppId(AdUtils.getAppId());
        report.setTimestamp(System.currentTimeMillis());

        // Set report
        envelope.setData(report);

        // Save report
        saveReport(envelope);
    }

    /**
     * Logged before any ad exists, so only type and unit come from the caller.
     */
    public final void reportAdRequest(AdType type, String adUnitId, BannerAdSize bannerAdSize) {
        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("AD_REQUEST");

        // Create banner report
        final BannerReport bannerReport = new BannerReport();
        bannerReport.setAdType(type.name());
        bannerReport.setAdUnitId(adUnitId);
        bannerReport.setCurrentSdkVersion();
        bannerReport.setAppId(AdUtils.getAppId());
        bannerReport.setTimestamp(System.currentTimeMillis());
        bannerReport.setVpnActive(AdUtils.isWifiConnected());

        // Set banner size (if it has any)
        if (bannerAdSize != null) {
            // Banner width, max height and the banner type's ordinal are added only when a size is
            // given. Because the ordinal is sent, reordering that enum changes the reported
            // numbers.
            bannerReport.setWidth(bannerAdSize.getWidth());
            bannerReport.setMaxHeight(bannerAdSize.getMaxHeight());
            bannerReport.setBannerType(bannerAdSize.getBannerAdType().ordinal());
        }

        // Set banner report
        envelope.setData(bannerReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Records a successful ad response with request duration and period. Banner ads also report
     * their width, height and refresh frequency.
     */
    public final void reportAdResponse(Ad ad, long loadDuration, long timePassed) {
        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("AD_RESPONSE");

        // Create ad load report
        final AdLoadReport adLoadReport = new AdLoadReport();
        adLoadReport.setAdId(ad.getAdId());
        adLoadReport.setAdType(ad.getType().name());
        adLoadReport.setAdUnitId(ad.getAdUnitId());
        adLoadReport.setCurrentSdkVersion();
        adLoadReport.setAppId(AdUtils.getAppId());
        adLoadReport.setTimestamp(System.currentTimeMillis());
        adLoadReport.setRequestDuration(loadDuration);
        adLoadReport.setRequestPeriod(timePassed);

        if (ad instanceof BannerAd) {
            BannerAd bannerAd = (BannerAd) ad;

            adLoadReport.setWidth(bannerAd.getWidth());
            adLoadReport.setHeight(bannerAd.getHeight());
            adLoadReport.setAdRefreshFrequency(bannerAd.getAdRefreshFrequency());
        }

        // Set ad load report
        envelope.setData(adLoadReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * A positive showLinkDuration marks the return as following a show-link step and is stored.
     * Zero or negative leaves the flag false and the duration unset.
     */
    public final void reportAppReturn(Ad ad, long showLinkDuration) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("APP_RETURN");

        // Create show link report
        final ShowLinkReport showLinkReport = new ShowLinkReport();
        showLinkReport.setAdId(ad.getAdId());
        showLinkReport.setAdType(ad.getType().name());
        showLinkReport.setAdUnitId(ad.getAdUnitId());
        showLinkReport.setCurrentSdkVersion();
        showLinkReport.setAppId(AdUtils.getAppId());
        showLinkReport.setTimestamp(System.currentTimeMillis());
        showLinkReport.setAfterShowLink(showLinkDuration > 0L);

        if (showLinkDuration > 0L)
            showLinkReport.setShowLinkDuration(showLinkDuration);

        // Set show link report
        envelope.setData(showLinkReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Records a failed config fetch; isSdkConfig chooses between SDK_CONFIG_FAILURE and
     * AD_CONFIG_FAILURE. No ad fields are set.
     */
    public final void reportConfigFailure(boolean isSdkConfig, int errorCode, String errorMessage, String lastHost) {
        final ReportEnvelope envelope = isSdkConfig ? new ReportEnvelope("SDK_CONFIG_FAILURE") : new ReportEnvelope("AD_CONFIG_FAILURE");
        final FailureReport failureReport = new FailureReport();
        failureReport.setCurrentSdkVersion();
        failureReport.setAppId(AdUtils.getAppId());
        failureReport.setTimestamp(System.currentTimeMillis());
        failureReport.setErrorCode(errorCode);
        failureReport.setErrorMessage(errorMessage);
        failureReport.setAdHost(lastHost);
        envelope.setData(failureReport);
        saveReport(envelope);
    }

    public final void reportImpressionTrackingFailure(Ad ad) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("IMPRESSION_TRACKING_FAILURE");

        // Create reason report
        final ReasonReport reasonReport = new ReasonReport();
        reasonReport.setAdId(ad.getAdId());
        reasonReport.setAdType(ad.getType().name());
        reasonReport.setAdUnitId(ad.getAdUnitId());
        reasonReport.setCurrentSdkVersion();
        reasonReport.setAppId(AdUtils.getAppId());
        reasonReport.setTimestamp(System.currentTimeMillis());
        // The reason is read from the ad's extra data rather than passed in, so it reflects
        // whatever the ad holds at this call.
        reasonReport.setReason(ad.getExtraData());

        // Set reason report
        envelope.setData(reasonReport);

        // Save report
        saveReport(envelope);
    }

    public final void reportImpressionTrackingSuccess(Ad ad, boolean isFullImpressed, List<String> views, double percent, Double scrollScale) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = isFullImpressed ? new ReportEnvelope("IMPRESSION_TRACKING_FULL_SUCCESS") : new ReportEnvelope("IMPRESSION_TRACKING_SUCCESS");

        // Create impression report
        final ImpressionReport impressionReport = new ImpressionReport();
        impressionReport.setAdId(ad.getAdId());
        impressionReport.setAdType(ad.getType().name());
        impressionReport.setAdUnitId(ad.getAdUnitId());
        impressionReport.setCurrentSdkVersion();
        impressionReport.setAppId(AdUtils.getAppId());
        impressionReport.setTimestamp(System.currentTimeMillis());
        impressionReport.setImpressionUrl(ad.getImpressionUrl());
        impressionReport.setImpressedViews(views);
        // Rounds the ratio to two decimals: 0.8567 becomes Math.round(85.67) = 86, which gives
        // 0.86.
        impressionReport.setVisibilityRatio(Math.round(percent * 100.0) / 100.0);

        // Only for partial impressions
        if (!isFullImpressed) {
            // As in reportImpressionTrackingFailure, the last failure reason comes from the ad's
            // extra data.
            impressionReport.setLastFailureReason(ad.getExtraData());
            impressionReport.setVpnActive(AdUtils.isWifiConnected());
        }

        // Set scroll scale if it's banner ad
        if (ad instanceof BannerAd)
            impressionReport.setBannerScale(scrollScale);

        // Set impression report
        envelope.setData(impressionReport);

        // Save report
        saveReport(envelope);
    }

    public final void reportRenderingFinish(Ad ad, HashMap<String, View> sizeMap, int uSize, int uHeight, int duration, boolean isNextAd, int orientation) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = isNextAd ? new ReportEnvelope("RENDERING_NEXT_FINISH") : new ReportEnvelope("RENDERING_FINISH");
        // The container size is divided by density once here and reused for both the report fields
        // and the banner scale.
        final int _uWidth = (int) (uSize / AdUtils.density);
        final int _uHeight = (int) (uHeight / AdUtils.density);

        // Create render report
        final RenderReport renderReport = new RenderReport();
        renderReport.setAdId(ad.getAdId());
        renderReport.setAdType(ad.getType().name());
        renderReport.setAdUnitId(ad.getAdUnitId());
        renderReport.setCurrentSdkVersion();
        renderReport.setAppId(AdUtils.getAppId());
        renderReport.setTimestamp(System.currentTimeMillis());

        // Orientation values other than portrait and landscape map to "undefined".
        renderReport.setOrientation((orientation == Configuration.ORIENTATION_PORTRAIT) ? "portrait" : ((orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "undefined"));
        renderReport.setWidth(_uWidth);
        renderReport.setHeight(_uHeight);
        renderReport.setRenderingDuration(duration);

        final HashMap<String, ViewSize> localSizeMap = new HashMap<>();

        // Create view sizes
        for (var entry : sizeMap.entrySet()) {
            View view = entry.getValue();
            // Each view's current width and height are read and divided by density. The keys are
            // kept as the caller gave them.
            ViewSize viewSize = new ViewSize((int) (view.getWidth() / AdUtils.density), (int) (view.getHeight() / AdUtils.density));
            localSizeMap.put(entry.getKey(), viewSize);
        }

        // Set sizes
        renderReport.setRenderedAssets(localSizeMap);

        if (ad instanceof BannerAd) {
            BannerAd bannerAd = (BannerAd) ad;
            int bannerWidth = bannerAd.getWidth();
            // Banner scale is the used area over the banner's declared area, rounded to two
            // decimals. For 320x50 against a 320x100 banner: 16000 / 32000 gives Math.round(50.0)
            // = 50, so 0.5.
            long areaUsed = _uWidth * _uHeight;
            long areaTotal = bannerAd.getHeight() * bannerWidth;
            double percentUsage = Math.round(100.0 * areaUsed / areaTotal) / 100.0;
            renderReport.setBannerScale(Double.valueOf(percentUsage));
        }

        // Set render report
        envelope.setData(renderReport);

        // Save report
        saveReport(envelope);
    }

    public final void reportRenderingStart(Ad ad, ArrayList<String> assetList, boolean isNextAd, int orientation, int offset) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = isNextAd ? new ReportEnvelope("RENDERING_NEXT_START") : new ReportEnvelope("RENDERING_START");

        // Create app report
        final AppReport appReport = new AppReport();
        appReport.setAdId(ad.getAdId());
        appReport.setAdType(ad.getType().name());
        appReport.setAdUnitId(ad.getAdUnitId());
        appReport.setCurrentSdkVersion();
        appReport.setAppId(AdUtils.getAppId());
        appReport.setTimestamp(System.currentTimeMillis());
        // Uses the same orientation mapping as reportRenderingFinish.
        appReport.setOrientation((orientation == Configuration.ORIENTATION_PORTRAIT) ? "portrait" : ((orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "undefined"));
        appReport.setAssets(assetList);

        // App-open interstitials report their extraData as the app name, and native ads report
        // offset as the view count. Other ad types add neither.
        if (ad instanceof InterstitialAd2) {
            if (ad.getType() == AdType.AppOpen) {
                appReport.setAppName(((InterstitialAd2) ad).extraData);
            }
        } else if (ad instanceof NativeAd2) {
            appReport.setViewCount(offset);
        }

        // Set app report
        envelope.setData(appReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Persists one envelope and then triggers a flush. Nothing is stored while reporting is
     * disabled.
     */
    public final void saveReport(ReportEnvelope envelope) {
        // Reports disabled
        if (!ConfigStore.getInstance().getSdkConfig().isReportingEnabled()) {
            return;
        }

        final ReportCache cache = ReportCache.getInstance();
        // The stored timestamp comes from the envelope, not from the report inside it.
        final long timestamp = envelope.getTimestamp();
        // Serialization happens outside the try, so a Gson failure propagates to the caller.
        final String reportJson = new Gson().toJson(envelope);

        // Insert the report into the database
        ReportRecord record = null;
        try {
            final SQLiteDatabase database = AdDatabaseHelper.getInstance().getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put("timestamp", Long.valueOf(timestamp));
            values.put("report", reportJson);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing. In that case, and
            // on an exception, no record is made and the report is not cached.
            final long rowId = database.insert("repots", null, values);
            if (rowId != -1L) {
                record = new ReportRecord(rowId, timestamp, reportJson);
            }
        } catch (Exception e) {
            CrashReporter.reportException(e, false);
        }

        // Add the report in the list
        if (record != null) {
            // Only rows stored in the database are added to the in-memory cache, so each cached
            // record carries the row id of its stored row.
            cache.reports.add(record);
        }

        // Try to send pending reports
        flushReports();
    }

    /**
     * Records an SDK-level failure. type may be null, in which case no ad type is set. fromAppId
     * is stored as the send-device flag.
     */
    public final void reportSdkFailure(AdType type, String adUnitId, int errorCode, String errorMessage, boolean fromAppId, String lastAdHost) {
        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("SDK_FAILURE");

        // Create device error report
        final DeviceErrorReport deviceErrorReport = new DeviceErrorReport();

        if (type != null) {
            deviceErrorReport.setAdType(type.name());
        }

        deviceErrorReport.setAdUnitId(adUnitId);
        deviceErrorReport.setCurrentSdkVersion();
        deviceErrorReport.setAppId(AdUtils.getAppId());
        deviceErrorReport.setTimestamp(System.currentTimeMillis());
        deviceErrorReport.setSendDevice(fromAppId);
        deviceErrorReport.setErrorCode(errorCode);
        deviceErrorReport.setErrorMessage(errorMessage);
        deviceErrorReport.setAdHost(lastAdHost);

        // Set device error report
        envelope.setData(deviceErrorReport);

        // Save report
        saveReport(envelope);

    }

    /**
     * Records SDK success together with the user-consent flag and the app signature SHA-1, which
     * is stored as the advertiser host.
     */
    public final void reportSdkSuccess(AdType type, String adUnitId) {
        // Create envelope
        final ReportEnvelope envelope = new ReportEnvelope("SDK_SUCCESS");

        // Create consent report
        final ConsentReport consentReport = new ConsentReport();
        consentReport.setAdType(type.name());
        consentReport.setAdUnitId(adUnitId);
        consentReport.setCurrentSdkVersion();
        consentReport.setAppId(AdUtils.getAppId());
        consentReport.setTimestamp(System.currentTimeMillis());
        // Unlike flushReports, this reads AdsInitializer.config without a null check, so it
        // expects initialization to have set it.
        consentReport.setUserConsent(AdsInitializer.config.isHasUserConsent());
        consentReport.setAdvertiserHost(AdUtils.getAppSignatureSha1(AdsInitializer.appContext));

        // Set consent report
        envelope.setData(consentReport);

        // Save report
        saveReport(envelope);
    }

    /**
     * Play type code 3 selects VIDEO_AD_COMPLETE_AND_START; every other code gives
     * VIDEO_AD_COMPLETE.
     */
    public final void reportVideoAdComplete(Ad ad, int width, int height, int duration, int replays) {
        // Ad expired?
        if (AdManager.isExpired(ad)) {
            return;
        }

        // Create envelope
        final ReportEnvelope envelope = (ad.getVideoPlayType() == 3) ? new ReportEnvelope("VIDEO_AD_COMPLETE_AND_START") : new ReportEnvelope("VIDEO_AD_COMPLETE");

        // Create video report
        final VideoReport videoReport = new VideoReport();
        videoReport.setAdId(ad.getAdId());
        videoReport.setAdType(ad.getType().name());
        videoReport.setAdUnitId(ad.getAdUnitId());
        videoReport.setCurrentSdkVersion();
        videoReport.setAppId(AdUtils.getAppId());
        videoReport.setTimestamp(System.currentTimeMillis());
        videoReport.setWidth((int) (width / AdUtils.density));
        videoReport.setHeight((int) (height / AdUtils.density));
        videoReport.setVideoUrl(ad.getVideoUrl());
        videoReport.setVideoHash(ad.getVideoHash());
        videoReport.setPlayType(VideoPlayTypes.fromCode(ad.getVideoPlayType()));
        // Duration and replay count are passed through as given, without density or unit
        // conversion.
        videoReport.setPlayingDuration(duration);
        videoReport.setShowCount(replays);

        // Set video report
        envelope.setData(videoReport);

        // Save report
        saveReport(envelope);

    }
}
