/*
 * Coordinates the ad runtime's static state: tracking impressions and clicks, downloading and
 * caching ad media, finishing ad loads, and reporting when the user leaves or returns to the app.
 * trackImpression and handleAdClick build tracking URLs, store them through InteractionStore and
 * call flushEvents, which prunes expired entries and sends the first one left. loadAd checks each
 * media URL against the in-memory bitmap cache and the sFilePaths disk map. It queues missing
 * media through enqueueRequest, which merges callbacks for the same URL in sPendingRequests, and
 * once everything is present it registers the ad in LoadedAdRegistry and calls the request's
 * listener. As a lifecycle observer, onPause and onResume read the sClickedAd left by
 * handleAdClick, or sShownAd, to file leave and return reports.
 */
package com.evlazo.ads.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evlazo.ads.fullscreenads.FullScreenAdHandle;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdLoadListener;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdRequestConfiguration;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAdLoadListener;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.model.AdConfig;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.CachedAd;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.nativeads.NativeAdImpl;
import com.evlazo.ads.nativeads.nativead.NativeAdLoadListener;
import com.evlazo.ads.nativeads.nativead.NativeAdRequestConfiguration;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdLoadListener;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdRequestConfiguration;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.ClickReport;
import com.evlazo.ads.report.model.LinkReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.rest.AdRestManager;
import com.evlazo.ads.rest.DownloadCallback;
import com.evlazo.ads.rest.MediaDownloader;
import com.evlazo.ads.rest.AdNetworkCallback;
import com.evlazo.ads.ui.Components.AdUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Observer of the app's lifecycle; every other member is static, so onPause and onResume share the
 * click and leave state with handleAdClick through the static fields below.
 */
public final class AdManager implements DefaultLifecycleObserver {
    /**
     * Ad whose click opened another app or a browser; set by handleAdClick and cleared in onResume
     * after the return is reported. While non-null it takes priority over sShownAd in both
     * lifecycle callbacks.
     */
    public static com.evlazo.ads.model.Ad sClickedAd = null;
    /**
     * Listener passed to handleAdClick; told of leaving in onPause and of returning in onResume,
     * then dropped.
     */
    public static AppLifecycleListener sLeaveListener = null;
    /**
     * Ad on screen when no click is pending; onPause and onResume report leave and return for it,
     * and neither clears it.
     */
    public static com.evlazo.ads.model.Ad sShownAd = null;
    /**
     * Wall-clock millis stamped in onPause for a clicked ad; onResume subtracts it to get the time
     * spent away, then resets it to 0.
     */
    public static long sLastLeaveApplicationTime = 0;
    /**
     * Guard for flushEvents: once set, further calls return at once, and nothing in flushEvents
     * clears it.
     */
    public static boolean sSending = false;

    public static volatile AdManager instance = null;

    /**
     * Download URL mapped to the callbacks waiting on that one download, so repeated requests for
     * a URL share a single transfer.
     */
    public static final HashMap<String, List<DownloadCallback>> sPendingRequests = new HashMap<>();
    public static final HashMap<String, Long> sCachedPaths = new HashMap<>();
    /**
     * Download URL mapped to its local file path, read by getCachedFile to find media already on
     * disk.
     */
    public static final HashMap<String, String> sFilePaths = new HashMap<>();

    public static void flushEvents() {
        // Sends at most one stored interaction per call; the guard stops a second request from
        // starting while one is in flight.
        if (sSending) return;
        InteractionStore interactionStore = InteractionStore.getInstance();
        AdConfig config = ConfigStore.getInstance().getAdConfig();

        // Remove all impressions and clicks that done out of period
        for(int i = 0; interactionStore.interactions.size() > i;) {
            // Impressions age out by the impression period and clicks by the tracking period; a
            // period of 0 or less never expires anything. Example: with a 3600000 ms impression
            // period, an impression created two hours ago is removed.
            boolean expired = interactionStore.interactions.get(i).isImpression
                    ? (config.getImpressionPeriod() > 0 && System.currentTimeMillis() - interactionStore.interactions.get(i).createdTime > config.getImpressionPeriod())
                    : (config.getTrackingPeriod() > 0 && System.currentTimeMillis() - interactionStore.interactions.get(i).createdTime > config.getTrackingPeriod());
            if (expired){
                long id = interactionStore.interactions.get(i).id;
                // Removing shifts the next entry into index i, which is why i only advances when
                // an entry is kept; the stored row is also deleted by id.
                interactionStore.interactions.remove(i);
                interactionStore.database.getClass();
                com.evlazo.ads.database.InteractionStore.deleteInteraction(id);
            } else {
                i++;
            }
        }

        // Only the entry at index 0 is sent per call; an empty list returns before sSending is
        // set.
        CachedAd cachedAd = !interactionStore.interactions.isEmpty() ? interactionStore.interactions.get(0) : null;
        if (cachedAd == null) return;
        sSending = true;
        AdRestManager restManager = AdRestManager.getInstance();
        String url = cachedAd.url;
        CacheListenerImpl listener = new CacheListenerImpl(cachedAd);
        // An interaction with no URL goes straight to the listener's failure path without a
        // request.
        if (TextUtils.isEmpty(url)) {
            listener.onAdLoadFailed(null);
        } else {
            try {
                Request.Builder requestBuilder = new Request.Builder().url(url);
                String[] headerNames = AdRestManager.headerNames;
                // Three headers named by AdRestManager.headerNames carry the user agent, a fixed
                // value and the host app's package name; the call is enqueued with an
                // AdNetworkCallback wrapping the listener, so the result arrives asynchronously.
                Request request = requestBuilder.header(headerNames[0], restManager.getUserAgent()).header(headerNames[1], String.valueOf(8))
                        .header(headerNames[2], AdsInitializer.appContext.getPackageName()).build();
                AdRestManager.getHttpClient().newCall(request).enqueue(new AdNetworkCallback(listener));
            } catch (Exception ex) {
                listener.onAdLoadFailed(null);
                CrashReporter.reportException(ex, true);
            }
        }
    }

    /**
     * An ad counts as impressed once trackImpression has stamped a positive load time; a null ad
     * never does.
     */
    public static boolean wasImpressed(com.evlazo.ads.model.Ad ad) {
        return ad != null && ad.getLoadTime() > 0;
    }

    /**
     * Null counts as expired; an expire time of 0 or less means the ad never expires. Example:
     * expire time 10000 and current time 10001 gives true.
     */
    public static boolean isExpired(com.evlazo.ads.model.Ad ad) {
        return ad == null || (ad.getExpireTime() > 0 && System.currentTimeMillis() > ad.getExpireTime());
    }

    /**
     * Linear search over a copy of sPendingRequests; the map copy is shallow, so the list returned
     * is the live list stored for the key and callers may append to it. Returns null when no key
     * matches.
     */
    public static List<DownloadCallback> findPendingRequests(String key) {
        for(Map.Entry<String, List<DownloadCallback>> entry : new HashMap<>(sPendingRequests).entrySet()) {
            if(entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }

        return null;
    }

    public static void trackImpression(com.evlazo.ads.model.Ad ad, Double scale) {
        // Null, expired and already-impressed ads are skipped, so each ad records at most one
        // impression.
        if (ad == null || isExpired(ad) || wasImpressed(ad)) return;

        try {
            // The load time is stamped before the URL is built, so if building fails below, the ad
            // still counts as impressed and is not retried.
            ad.setLoadTime(System.currentTimeMillis());
            HttpUrl.Builder httpUrlBuilder = HttpUrl.get(ad.getImpressionUrl()).newBuilder();
            httpUrlBuilder.addQueryParameter("impression_time", String.valueOf(ad.getLoadTime()));
            // scale is optional and omitted when null.
            if (scale != null) httpUrlBuilder.addQueryParameter("scale", String.valueOf(scale));
            AdConfig adConfig =  ConfigStore.getInstance().getAdConfig();
            if (adConfig.isVpnCheckingEnabled()) {
                // With VPN checking on, the result of AdUtils.isWifiConnected is appended as
                // parameter p.
                httpUrlBuilder.addQueryParameter("p", String.valueOf(AdUtils.isWifiConnected()));
            }
            String impressionUrl = httpUrlBuilder.build().toString();
            // Stored with isImpression true so flushEvents applies the impression period to it,
            // then sent at once unless a send is already running.
            InteractionStore.getInstance().saveInteraction(ad.getLoadTime(), impressionUrl, true);
            flushEvents();
        } catch (Exception ex) {
            CrashReporter.reportException(ex, true);
        }
    }

    /**
     * Opens the ad's target and returns false when there is no intent URL or nothing could be
     * opened; click tracking and the click report only happen when clickedView is non-empty and
     * the ad has not expired.
     */
    public static boolean handleAdClick(com.evlazo.ads.model.Ad ad, String clickedView, AppLifecycleListener leaveAppListener) {
        if (ad == null || TextUtils.isEmpty(ad.getIntentUrl())) return false;

        // Without a package name the URL goes to a browser; with one, an explicit view intent for
        // that package is tried first, and the browser is the fallback if starting it throws.
        if (TextUtils.isEmpty(ad.getPackageName())) {
            if (!IntentHelper.openInBrowser(AdsInitializer.appContext, ad.getIntentUrl())) return false;
        } else {
            try {
                AdsInitializer.appContext.startActivity(IntentHelper.createViewIntent(ad.getPackageName(), ad.getIntentUrl()));
            } catch (Exception ex) {
                if(!IntentHelper.openInBrowser(AdsInitializer.appContext, ad.getIntentUrl())) return false;
            }
        }

        if(!TextUtils.isEmpty(clickedView) && !isExpired(ad)) {
            // The position field doubles as the click counter, sent below as the click count.
            ad.setPosition(ad.getPosition() + 1);

            if(!isExpired(ad) && !TextUtils.isEmpty(ad.getTrackingUrls())) {
                try {
                    // Tracking URLs are separated by CRLF and each gets the same click_time. A
                    // malformed URL makes HttpUrl.get throw, so URLs after it are skipped while
                    // those before it are already stored.
                    String[] trackingUrls = ad.getTrackingUrls().split("\r\n");
                    long createTime = System.currentTimeMillis();

                    for (String trackingUrl : trackingUrls) {
                        if (TextUtils.isEmpty(trackingUrl)) continue;

                        HttpUrl.Builder httpUrlBuilder = HttpUrl.get(trackingUrl).newBuilder();
                        httpUrlBuilder.addQueryParameter("click_time", String.valueOf(createTime));
                        AdConfig adConfig =  ConfigStore.getInstance().getAdConfig();
                        if (adConfig.isVpnCheckingEnabled()) {
                            httpUrlBuilder.addQueryParameter("p", String.valueOf(AdUtils.isWifiConnected()));
                        }
                        String url = httpUrlBuilder.build().toString();

                        InteractionStore.getInstance().saveInteraction(createTime, url, false);
                    }

                    // One flush after all URLs are stored, instead of one per URL.
                    flushEvents();
                } catch (Exception ex) {
                    CrashReporter.reportException(ex, true);
                }
            }

            AdReportManager reportManager = AdReportManager.getInstance();
            // Milliseconds since the impression time stamped by trackImpression; example: loaded
            // at 10000 and clicked at 12500 gives 2500.
            int timeSinceImpression = (int) (System.currentTimeMillis() - ad.getLoadTime());
            if (!isExpired(ad)) {
                ReportEnvelope envelope = new ReportEnvelope("AD_CLICK");
                ClickReport event = new ClickReport();
                event.setAdId(ad.getAdId());
                event.setAdType(ad.getType().name());
                event.setAdUnitId(ad.getAdUnitId());
                event.setCurrentSdkVersion();
                event.setTimestamp(System.currentTimeMillis());
                event.setIntentUrl(ad.getIntentUrl());
                event.setShowDuration(timeSinceImpression);
                event.setClickedView(clickedView);
                event.setClickCount(ad.getPosition());
                event.setTrackingUrls(ad.getTrackingUrls());
                event.setVpnActive(AdUtils.isWifiConnected());
                envelope.setData(event);
                reportManager.saveReport(envelope);
            }
        }

        // Set even when tracking was skipped, so onPause and onResume still report the leave and
        // return for this ad.
        sClickedAd = ad;
        sLeaveListener = leaveAppListener;

        return true;
    }

    // Returns true while some of the ad's media is still missing from the cache
    public static boolean loadAd(final com.evlazo.ads.model.Ad ad, final NetworkFailureTask networkFailureTask, long loadStartTime) {
        // A null ad is reported as a network error and returns false, since there is no media to
        // wait for.
        if(ad == null) {
            if(networkFailureTask != null) {
                networkFailureTask.reportNetworkError();
            }
            return false;
        }

        boolean loadSuccess = true;
        boolean sendRequest = false;
        // A loadStartTime of 0 marks the first call: it stamps the start time and queues
        // downloads. A non-zero value, as passed to the download listeners, only re-checks the
        // cache without queuing again.
        if(loadStartTime == 0) {
            loadStartTime = System.currentTimeMillis();
            sendRequest = true;
        }

        // Icon and image must load as bitmaps and download with the image timeout; the video only
        // needs a cached file and uses the video timeout.
        if(!TextUtils.isEmpty(ad.getIconUrl())) {
            Bitmap bitmap = loadBitmap(ad.getIconUrl(), ad.getIconHash());
            if(bitmap == null) {
                if(sendRequest) {
                    enqueueRequestWithTimeout(ad.getIconUrl(), ad.getIconHash(), new BannerDownloadListener(ad, networkFailureTask, loadStartTime));
                }
                loadSuccess = false;
            }
        }

        if(!TextUtils.isEmpty(ad.getImageUrl())) {
            Bitmap bitmap = loadBitmap(ad.getImageUrl(), ad.getImageHash());
            if(bitmap == null) {
                if(sendRequest) {
                    enqueueRequestWithTimeout(ad.getImageUrl(), ad.getImageHash(), new InterstitialDownloadListener(ad, networkFailureTask, loadStartTime));
                }
                loadSuccess = false;
            }
        }

        if(!TextUtils.isEmpty(ad.getVideoUrl())) {
            File videoFile = getCachedFile(ad.getVideoUrl(), ad.getVideoHash());
            if(videoFile == null) {
                if(sendRequest) {
                    enqueueRequest(ConfigStore.getInstance().getAdConfig().getDownloadVideoTimeout(), ad.getVideoUrl(), ad.getVideoHash(), new RewardedDownloadListener(ad, networkFailureTask, loadStartTime));
                }
                loadSuccess = false;
            }
        }

        // Completion runs only when every present media URL is cached and there is a request to
        // answer; without networkFailureTask the same result is returned silently.
        if(loadSuccess && networkFailureTask != null) {
            // Example: a load started at 1000 and completed at 1800 reports 800 ms as the loading
            // time.
            long loadingTime = System.currentTimeMillis() - loadStartTime;
            AdReportManager.getInstance().reportAdLoadingResult(ad, null, null, null, loadingTime);

            // Each branch registers the model and a handle under the ad id in LoadedAdRegistry
            // before calling onAdLoaded, so the registry already holds them when the listener
            // runs; listener and configuration are cast to the types matching the ad type.
            AdType adType = networkFailureTask.requestHandler.adType;
            if (adType != null) {
                switch (adType) {
                    case AppOpen: {
                        InterstitialAd2 adModel = (InterstitialAd2) networkFailureTask.adRequest;
                        AppOpenAdRequestConfiguration configuration = (AppOpenAdRequestConfiguration)networkFailureTask.requestHandler.configuration;
                        // The app name and logo resource from the request configuration are copied
                        // onto the model as extraData and continueIconRes.
                        adModel.extraData = configuration.getAppName();
                        adModel.continueIconRes = configuration.getAppLogoResId();
                        LoadedAdRegistry.getInstance().adModels.put(adModel.getAdId(), adModel);
                        FullScreenAdHandle appOpenHandle = new FullScreenAdHandle(AdType.AppOpen, adModel.getAdId());
                        LoadedAdRegistry.getInstance().appOpenAds.put(adModel.getAdId(), appOpenHandle);
                        ((AppOpenAdLoadListener) networkFailureTask.requestHandler.listener).onAdLoaded(appOpenHandle);
                        break;
                    }
                    case Interstitial: {
                        InterstitialAd2 adModel = (InterstitialAd2) networkFailureTask.adRequest;
                        LoadedAdRegistry.getInstance().adModels.put(adModel.getAdId(), adModel);
                        FullScreenAdHandle interstitialHandle = new FullScreenAdHandle(AdType.Interstitial, adModel.getAdId());
                        LoadedAdRegistry.getInstance().interstitialAds.put(adModel.getAdId(), interstitialHandle);
                        ((InterstitialAdLoadListener)networkFailureTask.requestHandler.listener).onAdLoaded(interstitialHandle);
                        break;
                    }
                    case Native: {
                        NativeAd2 adModel = (NativeAd2) networkFailureTask.adRequest;
                        NativeAdRequestConfiguration configuration = (NativeAdRequestConfiguration) networkFailureTask.requestHandler.configuration;
                        // The video-start-muted setting is stored in isShown, and the options
                        // placement in optionsPlacement.
                        adModel.isShown = configuration.isVideoStartMuted();
                        adModel.optionsPlacement = configuration.getAdOptionsPlacement();
                        LoadedAdRegistry.getInstance().nativeAdModels.put(adModel.getAdId(), adModel);
                        // The handle's type follows the model's own type, not the requested one:
                        // anything other than Native becomes NativeBanner.
                        NativeAdImpl nativeAd = !(adModel.getType() == AdType.Native) ? new NativeAdImpl(AdType.NativeBanner, adModel.getAdId()) : new NativeAdImpl(AdType.Native, adModel.getAdId());
                        LoadedAdRegistry.getInstance().nativeAds.put(adModel.getAdId(), nativeAd);
                        ((NativeAdLoadListener)networkFailureTask.requestHandler.listener).onAdLoaded(nativeAd);
                        break;
                    }
                    case NativeBanner: {
                        NativeAd2 adModel = (NativeAd2) networkFailureTask.adRequest;
                        NativeBannerAdRequestConfiguration configuration = (NativeBannerAdRequestConfiguration) networkFailureTask.requestHandler.configuration;
                        adModel.optionsPlacement = configuration.getAdOptionsPlacement();
                        LoadedAdRegistry.getInstance().nativeAdModels.put(adModel.getAdId(), adModel);
                        NativeAdImpl nativeAd = !(adModel.getType() == AdType.Native) ? new NativeAdImpl(AdType.NativeBanner, adModel.getAdId()) : new NativeAdImpl(AdType.Native, adModel.getAdId());
                        LoadedAdRegistry.getInstance().nativeAds.put(adModel.getAdId(), nativeAd);
                        ((NativeBannerAdLoadListener)networkFailureTask.requestHandler.listener).onAdLoaded(nativeAd);
                        break;
                    }
                    case Banner: {
                        ((com.evlazo.ads.model.AdLoadListener)networkFailureTask.requestHandler.listener).onAdLoaded(networkFailureTask.adRequest);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Inverted result: true means media is still pending, false means everything is cached.
        return !loadSuccess;
    }

    /**
     * Empty URLs are ignored, and their callback is never called. Example: an icon and an image
     * sharing one URL yield a single download with two callbacks.
     */
    public static void enqueueRequest(long timeout, String url, String hash, DownloadCallback callback) {
        if(TextUtils.isEmpty(url)) return;

        try {
            List<DownloadCallback> pendingCallbacks = findPendingRequests(url);
            // A non-empty list means a download is already queued for this URL, so the callback
            // just joins it.
            if(pendingCallbacks != null && !pendingCallbacks.isEmpty()) {
                pendingCallbacks.add(callback);
                return;
            }

            pendingCallbacks = new ArrayList<>();
            pendingCallbacks.add(callback);

            sPendingRequests.put(url, pendingCallbacks);

            // The listener is given the URL that keys this callback list in sPendingRequests.
            MediaDownloader.getInstance().enqueue(url, hash, timeout, new PendingCallbacksListener(url));
        }
        catch (Exception ex) {
            CrashReporter.reportException(ex, true);
            // On failure the entry is removed so a later call can start afresh, and every waiting
            // callback, including ones that joined earlier, gets onError with the exception
            // message, which may be null.
            List<DownloadCallback> pendingCallbacks = findPendingRequests(url);

            sPendingRequests.remove(url);

            if(pendingCallbacks != null) {
                for(DownloadCallback pendingCallback : pendingCallbacks) {
                    if(pendingCallback != null) {
                        pendingCallback.onError(ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Same as enqueueRequest, using the image download timeout from the ad config.
     */
    public static void enqueueRequestWithTimeout(String url, String hash, DownloadCallback callback) {
        enqueueRequest(ConfigStore.getInstance().getAdConfig().getDownloadImageTimeout(), url, hash, callback);
    }

    /**
     * Looks in the in-memory cache by URL first, then decodes the verified disk file and caches
     * the result; returns null when neither source has it or decoding fails, since putBitmap
     * ignores null.
     */
    public static Bitmap loadBitmap(String link, String hash) {
        if(TextUtils.isEmpty(link)) return null;

        Bitmap cachedBitmap = ImageCache.getInstance().getBitmap(link);

        if (cachedBitmap == null) {
            File file = getCachedFile(link, hash);

            if (file != null && file.exists()) {
                cachedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                ImageCache.getInstance().putBitmap(link, cachedBitmap);
            }
        }

        return cachedBitmap;
    }

    /**
     * Returns the file recorded in sFilePaths for the URL only when it exists and, if a hash is
     * given, its Base64 MD5 starts with that hash. An empty hash accepts any existing file, and
     * errors are reported and give null.
     */
    public static File getCachedFile(String filePath, String hash) {
        if(TextUtils.isEmpty(filePath)) return null;

        try {
            if(!TextUtils.isEmpty(sFilePaths.get(filePath))) {
                File file = new File(sFilePaths.get(filePath));

                if(file.exists()) {
                    if (TextUtils.isEmpty(hash)) {
                        return file;
                    }

                    String fileHash = fileMd5(file);

                    if(fileHash.startsWith(hash)) {
                        return file;
                    }
                }
            }
        }
        catch (Exception ex) {
            CrashReporter.reportException(ex, true);
        }

        return null;
    }

    /**
     * Hashes a PNG re-encoding of the pixels, not the bytes of a downloaded file, so the result
     * need not match fileMd5 for the same image; PNG is lossless, so the quality argument has no
     * effect. Null input or failure gives null.
     */
    public static String hashBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            source.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] dataBytes = md.digest(imageBytes);
            return Base64.encodeToString(dataBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            CrashReporter.reportException(ex, true);
        }

        return null;
    }

    /**
     * Streams the file in 1 KB chunks into MD5 and returns the digest in Base64 with DEFAULT
     * flags, which end the text with a newline; a missing file or a read error gives null.
     */
    public static String fileMd5(File f) {
        if (f == null || !f.exists()) return null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(f.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = is.read(buffer)) != -1) {
                md.update(buffer, 0, bytesRead);
            }

            is.close();
            byte[] hash = md.digest();

            return Base64.encodeToString(hash, Base64.DEFAULT);
        } catch (Exception ex) {
            CrashReporter.reportException(ex, true);
        }

        return null;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // A pending click takes priority: the return is reported with the time away, then the
        // click state and listener are cleared so a later resume reports nothing for it. Example:
        // left at 5000 and back at 65000 gives 60000.
        if (sClickedAd != null) {
            AdReportManager.getInstance().reportAppReturn(sClickedAd, System.currentTimeMillis() - sLastLeaveApplicationTime);
            sClickedAd = null;
            sLastLeaveApplicationTime = 0;

            if (sLeaveListener != null) {
                sLeaveListener.onReturnToApplication();
            }

            sLeaveListener = null;
        } else if(sShownAd != null) {
            // A shown ad is reported with zero time away and is not cleared here.
            AdReportManager.getInstance().reportAppReturn(sShownAd, 0);
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // Leaving after a click files APP_LEFT with openLink true; the leave time is stamped and
        // the listener notified even when the expiry check skips the report.
        if (sClickedAd != null) {
            AdReportManager reportManager = AdReportManager.getInstance();
            com.evlazo.ads.model.Ad clickedAd = sClickedAd;
            if (!isExpired(clickedAd)) {
                ReportEnvelope envelope = new ReportEnvelope("APP_LEFT");
                LinkReport event = new LinkReport();
                event.setAdId(clickedAd.getAdId());
                event.setAdType(clickedAd.getType().name());
                event.setAdUnitId(clickedAd.getAdUnitId());
                event.setCurrentSdkVersion();
                event.setTimestamp(System.currentTimeMillis());
                event.setOpenLink(true);
                envelope.setData(event);
                reportManager.saveReport(envelope);
            }
            sLastLeaveApplicationTime = System.currentTimeMillis();

            if (sLeaveListener != null) {
                sLeaveListener.onLeaveApplication();
            }
        } else if(sShownAd != null) {
            AdReportManager reportManager = AdReportManager.getInstance();
            com.evlazo.ads.model.Ad shownAd = sShownAd;
            if (!isExpired(shownAd)) {
                ReportEnvelope envelope = new ReportEnvelope("APP_LEFT");
                LinkReport event = new LinkReport();
                event.setAdId(shownAd.getAdId());
                event.setAdType(shownAd.getType().name());
                event.setAdUnitId(shownAd.getAdUnitId());
                event.setCurrentSdkVersion();
                event.setTimestamp(System.currentTimeMillis());
                event.setOpenLink(false);
                envelope.setData(event);
                reportManager.saveReport(envelope);
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
}
