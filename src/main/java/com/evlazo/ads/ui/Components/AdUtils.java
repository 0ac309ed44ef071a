/*
 * Static helpers shared by the ads UI and reporting code. They cover dp-to-pixel scaling, bitmap
 * blurring, video duration lookup, view visibility checks, posting to the main thread, package
 * queries and assembly of a device-details record. Many helpers read global state from
 * AdsInitializer: the application context, the config and the main handler. Those that use the
 * application context need it set before they run, while the posting helpers do nothing while the
 * handler is null. The public static fields here are shared too: density scales every dp
 * conversion, deviceInfo keeps the last built record, and cachedSignature memoises the certificate
 * digest.
 */
package com.evlazo.ads.ui.Components;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.initialization.MobileAdsConfig;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.model.DeviceDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.security.MessageDigest;

public abstract class AdUtils {


    /**
     * Set by buildDeviceInfo. getAppId falls back to it when no config is present.
     */
    public static DeviceDetails deviceInfo;
    /**
     * Scratch rectangle shared across classes; CountdownDrawable reuses it when placing its icon
     * instead of allocating on each draw.
     */
    public static final Rect tempRect = new Rect();
    /**
     * Pixels per dp used by dpToPx. With the default of 1, dp and px values coincide until it is
     * assigned.
     */
    public static float density = 1;
    /**
     * Null or empty means getAppSignatureSha1 has not yet produced a value.
     */
    public static String cachedSignature = null;


    /**
     * Copies the source into a new ARGB_8888 bitmap and blurs that copy in place with
     * RenderScript's intrinsic blur, leaving the source untouched. Any exception, including a
     * radius outside the range the intrinsic accepts, is reported and yields null, so callers must
     * handle null.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius, Context context) {

        try {
            Bitmap filteredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(filteredBitmap);
            // Drawing into the fresh ARGB_8888 bitmap gives the allocation a four-channel 8-bit
            // element, which the blur intrinsic is created for.
            canvas.drawBitmap(bitmap, 0, 0, null);
            RenderScript renderScript = RenderScript.create(context);
            Allocation allocation = Allocation.createFromBitmap(renderScript, filteredBitmap);
            ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, allocation.getElement());
            intrinsicBlur.setInput(allocation);
            intrinsicBlur.setRadius(radius);
            intrinsicBlur.forEach(allocation);
            allocation.copyTo(filteredBitmap);
            renderScript.destroy();

            return filteredBitmap;
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }

        return null;
    }

    /**
     * Returns the duration metadata in milliseconds. It returns 0 when the file is null or
     * missing, has no duration entry, or the retriever throws.
     */
    public static int getVideoDuration(File file) {

        try {
            if (file == null || !file.exists()) return 0;
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            m.setDataSource(file.getAbsolutePath());

            final String value = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            final int duration = value != null ? Integer.parseInt(value) : 0;
            m.release();
            return duration;
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }

        return 0;
    }

    /**
     * Builds a fresh DeviceDetails, stores it in deviceInfo and returns it. The advertising id and
     * the carrier name are added only when a config exists, the user has consented and the
     * matching SDK switch is on.
     */
    public static DeviceDetails buildDeviceInfo() {
        deviceInfo = new DeviceDetails();
        deviceInfo.setDeviceId(ConfigStore.getInstance().getDeviceId());
        deviceInfo.setOsAndroid();
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT + "");
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setManufacturer(Build.MANUFACTURER);

        // Stays 0x0 when the window manager or the default display is unavailable.
        final Point point = new Point();

        WindowManager windowManager = (WindowManager) AdsInitializer.appContext.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) defaultDisplay.getSize(point);
        }


        // Any orientation other than portrait swaps the axes, so the record always stores the
        // portrait-oriented size. For example, a landscape reading of 2400x1080 is saved as height
        // 2400 and width 1080.
        if (AdsInitializer.appContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            deviceInfo.setHeight(point.x);
            deviceInfo.setWidth(point.y);
        } else {
            deviceInfo.setHeight(point.y);
            deviceInfo.setWidth(point.x);
        }

        deviceInfo.setScreenDensity(AdsInitializer.appContext.getResources().getDisplayMetrics().density);

        deviceInfo.setVersionName(getAppVersionName());
        deviceInfo.setVersionCode(getAppVersionCode());
        deviceInfo.setSdkVersionNameDefault();
        deviceInfo.setSdkVersionCodeDefault();
        deviceInfo.setPackageName(AdsInitializer.appContext.getPackageName());
        deviceInfo.setEmulator(isEmulator());
        MobileAdsConfig config = AdsInitializer.config;
        if (config != null) {
            deviceInfo.setAppId(config.getAppId());
            if (AdsInitializer.config.isHasUserConsent()) {
                if (ConfigStore.getInstance().getSdkConfig().isGoogleAidEnabled()) {
                    AdvertisingIdClient.Info idInfo = null;
                    // Every failure of the lookup, errors included, is swallowed and leaves the id
                    // null, which is then stored as is.
                    try {
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdsInitializer.appContext);
                    } catch (Throwable e) {
                    }
                    String id = null;
                    try {
                        id = idInfo == null ? null : idInfo.getId();
                    } catch (Exception ignore) {
                    }

                    deviceInfo.setAdId(id);
                }

                if (ConfigStore.getInstance().getSdkConfig().isSimInfoEnabled()) {
                    try {
                        // Any failure, including a missing telephony service, leaves the carrier
                        // unset.
                        final TelephonyManager phone = (TelephonyManager) AdsInitializer.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                        final String carrier = phone.getNetworkOperatorName();
                        deviceInfo.setCarrier(carrier);
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return deviceInfo;
    }

    /**
     * Does nothing until the main handler exists.
     */
    public static void removeCallbacks(Runnable runnable) {
        if (AdsInitializer.mainHandler == null) return;
        AdsInitializer.mainHandler.removeCallbacks(runnable);
    }


    /**
     * Walks the tree depth-first, deleting each plain file it finds. It returns false when the
     * given file does not exist or at the first delete that fails, skipping anything not yet
     * visited. A plain-file argument has no children to list and returns true.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) return false;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    if (!deleteRecursively(child)) return false;
                } else {
                    if (!child.delete()) return false;
                }

            }
        }
        return true;
    }

    /**
     * Rounds up after scaling, so small positive sizes never vanish. At density 1.5, 1 dp gives
     * ceil(1.5) = 2 px and 10.5 dp gives ceil(15.75) = 16. Zero returns 0 at once, and negative
     * values are scaled and rounded toward zero.
     */
    public static int dpToPx(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }


    /**
     * Reads the int versionCode field and returns 0 when the package lookup fails.
     */
    public static int getAppVersionCode() {
        int versionCode = 0;
        try {
            versionCode = AdsInitializer.appContext.getPackageManager().getPackageInfo(AdsInitializer.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns null when the lookup throws. Otherwise it returns the package's versionName, which
     * may itself be null.
     */
    public static String getAppVersionName() {
        try {
            PackageManager packageManager = AdsInitializer.appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AdsInitializer.appContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * True when any of several Build fields matches a pattern typical of emulator images. It is a
     * heuristic, so unusual devices or images can be classed wrongly.
     */
    public static boolean isEmulator() {
        return (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                Build.FINGERPRINT.startsWith("generic") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.PRODUCT.startsWith("sdk");
    }

    /**
     * Returns a three-state Boolean. It is null when VPN checking is disabled in the ad config,
     * and true when the active network has the VPN transport. It is false when that transport is
     * absent, the capabilities are unavailable or there is no active network.
     */
    public static Boolean isWifiConnected() {
        if (!ConfigStore.getInstance().getAdConfig().isVpnCheckingEnabled()) return null;
        ConnectivityManager cm = (ConnectivityManager) AdsInitializer.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Network network = cm.getActiveNetwork();
        if (network != null) {
            final NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        return false;
    }

    /**
     * A view counts as visible only when all of these hold: it has a non-empty size, it is shown,
     * it is fully opaque, and its whole area is on screen.
     */
    public static boolean isViewVisible(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0 || !view.isShown() || view.getAlpha() < 1) {
            return false;
        }

        // This is an exact comparison, so partial exposure fails: a 100x100 view with 99 visible
        // rows gives 0.99.
        if (getVisibleRatio(view) != 1) {
            return false;
        }

        return true;
    }


    /**
     * Returns the fraction of the view's area inside its global visible rect, or 0 when it is
     * entirely clipped. A zero-sized view makes this 0.0/0, which is NaN, so callers check the
     * size first, as isViewVisible does.
     */
    public static double getVisibleRatio(View view) {
        Rect clipRect = new Rect();
        int visibleArea = 0;
        if (view.getGlobalVisibleRect(clipRect)) {
            visibleArea = clipRect.width() * clipRect.height();
        }
        return ((double) visibleArea) / (view.getWidth() * view.getHeight());
    }


    /**
     * Prefers the initializer config, then the last built deviceInfo, and otherwise returns null.
     */
    public static String getAppId() {
        if (AdsInitializer.config != null) return AdsInitializer.config.getAppId();
        if (deviceInfo != null) return deviceInfo.getAppId();
        return null;
    }


    /**
     * A delay of zero posts straight to the handler queue, and any other value goes to postDelayed
     * in milliseconds. While the handler is unset the runnable is dropped.
     */
    public static void postOnMainThread(Runnable runnable, long delay) {
        if (AdsInitializer.mainHandler == null) return;
        if (delay == 0) {
            AdsInitializer.mainHandler.post(runnable);
        } else {
            AdsInitializer.mainHandler.postDelayed(runnable, delay);
        }
    }


    /**
     * Returns the SHA-1 of the first signing certificate as colon-separated uppercase hex pairs
     * and caches it after the first success. On API 28 and later the signers come from
     * signingInfo, and before that from the signatures field. A failure leaves the cache unchanged
     * and returns it, which may be null.
     */
    public static String getAppSignatureSha1(Context mContext) {
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
                        .getApkContentsSigners();
            } else {
                signatures = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            Signature sig = signatures[0];
            byte[] sha1cri = MessageDigest.getInstance("SHA1").digest(sig.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte part : sha1cri) {
                // Each byte becomes two uppercase hex digits and a colon, negative bytes included.
                // A 20-byte digest gives 59 characters once the trailing colon is removed.
                builder.append(String.format("%02X:", part));
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            cachedSignature = builder.toString();
        } catch (Exception e) {
        }
        return cachedSignature;

    }


}
