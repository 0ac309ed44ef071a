/*
 * Chooses, shows, reports and retires cached full-screen ads for one account. showAdIfReady and
 * getNativeAd walk the per-account cache and take the first ad that isShowable accepts; isShowable
 * itself retires expired entries and starts file downloads. Closing goes through dismissAd and
 * handleCloseUrl. They report the close to the ad's impression URL before consumeAd either lowers
 * the remaining show count or deletes the ad. The URL is cleared in the cache while a report is in
 * flight and put back if the request fails, so an unreported close is sent again on a later
 * dismissal.
 */
package ads;

import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.cache.EvlaZoFullScreenAdCache;

import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenmelor.Models.FullScreenAd2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class FullScreenAdManager2 {

    private int accountId;

    private static volatile FullScreenAdManager2 INSTANCES[] = new FullScreenAdManager2[5];

    private FullScreenAdManager2(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Checks run in order and the first failure wins: missing or expired ad, wrong placement, no
     * consent without force, interstitial eligibility, show-period cooldown, then files not yet
     * present.
     */
    private boolean isShowable(FullScreenAd2 fullScreenAd2, PopupUtils.AdPlacement adPlacement, AdRequestManager.AdRequestType adType) {
        if (fullScreenAd2 == null || fullScreenAd2.getExpireTime() <= System.currentTimeMillis()) {
            // consumeAd ignores a null ad; for an expired one it takes its delete branch, removing
            // the cache row and the ad's files.
            consumeAd(fullScreenAd2, true);
            return false;
        }

        // Placement is matched by enum ordinal against the stored integer type.
        if (fullScreenAd2.getType() != adPlacement.ordinal())
            return false;

        if (!ConsentManager.getInstance().canShowAds(false) && !fullScreenAd2.isForce())
            return false;

        // only interstitials are limited by the request manager
        if (fullScreenAd2.getType() == PopupUtils.AdPlacement.Interstitial.ordinal() &&
                (fullScreenAd2.getType() != PopupUtils.AdPlacement.Interstitial.ordinal() ||
                        !AdRequestManager.getInstance().isEligibleForType(fullScreenAd2.getShowType(), adType)))
            return false;

        // Cooldown after the last recorded show: a shownTime of 1000 with a showPeriod of 60000
        // keeps the ad hidden until the clock passes 61000.
        if (System.currentTimeMillis() <= fullScreenAd2.getShownTime() + fullScreenAd2.getShowPeriod())
            return false;

        // Showable once its files are here: downloadAd starts the download of any that are not and
        // then reports true.
        return !PopupUtils.downloadAd(fullScreenAd2);
    }

    /**
     * Same per-account double-checked creation as the fetcher; the slot index must be 0 to 4.
     */
    public static FullScreenAdManager2 getInstance(int num) {
        FullScreenAdManager2 manager = INSTANCES[num];
        if (manager == null) {
            synchronized (FullScreenAdManager2.class) {
                manager = INSTANCES[num];
                if (manager == null) {
                    manager = INSTANCES[num] = new FullScreenAdManager2(num);
                }
            }
        }
        return manager;
    }

    /**
     * With no impression URL the ad is consumed at once. Otherwise it is consumed only after the
     * close report succeeds, and close_time is appended as a query parameter, for example
     * ?close_time=1500.
     */
    public void handleCloseUrl(FullScreenAd2 fullScreenAd2, boolean deleteAd, long closeTime) {
        if (fullScreenAd2 == null || TextUtils.isEmpty(fullScreenAd2.getImpressionUrl())) {
            consumeAd(fullScreenAd2, deleteAd);
            return;
        }

        String closeUrl = fullScreenAd2.getImpressionUrl();

        // cleared before sending so the report is not sent twice; restored on failure
        fullScreenAd2.setImpressionUrl(null);
        EvlaZoFullScreenAdCache.getInstance(accountId).update(fullScreenAd2);


        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL; that and any other
            // failure while building the request is recorded to Crashlytics below.
            HttpUrl httpUrl = HttpUrl.get(closeUrl).newBuilder().addQueryParameter("close_time", String.valueOf(closeTime)).build();
            Request request = new Request.Builder()
                    .header("User-Agent", PopupUtils.getUserAgent())
                    .url(httpUrl)
                    .build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fullScreenAd2.setImpressionUrl(closeUrl);
                    EvlaZoFullScreenAdCache.getInstance(accountId).update(fullScreenAd2);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing releases the body first; the status code can still be read
                    // afterwards.
                    response.close();
                    if (!response.isSuccessful()) {
                        fullScreenAd2.setImpressionUrl(closeUrl);
                        EvlaZoFullScreenAdCache.getInstance(accountId).update(fullScreenAd2);
                    } else {
                        consumeAd(fullScreenAd2, deleteAd);
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * With keepAd the ad goes through handleCloseUrl with deleteAd false, so its files stay on
     * disk when it is retired. Otherwise an ad with a pending close URL is reported first and has
     * its files deleted when it is retired.
     */
    public void dismissAd(FullScreenAd2 fullScreenAd2, boolean keepAd, long closeTime) {
        if (fullScreenAd2 == null)
            return;

        if (keepAd || !TextUtils.isEmpty(fullScreenAd2.getImpressionUrl())) {
            handleCloseUrl(fullScreenAd2, !keepAd, closeTime);
        } else {
            // No close URL is left to report (or there never was one): the close uses up one show.
            consumeAd(fullScreenAd2, true);
        }
    }

    /**
     * Returns the first cached ad that can be shown as full-screen native. The null request type
     * is never read, because such an ad fails the type test of the interstitial-only check. The
     * loop can delete expired ads and start downloads through isShowable.
     */
    public FullScreenAd2 getNativeAd() {
        List<FullScreenAd2> fullScreenAdList = EvlaZoFullScreenAdCache.getInstance(accountId).getAll();
        if (fullScreenAdList != null)
            for (FullScreenAd2 fullScreenAd2 : fullScreenAdList)
                if (isShowable(fullScreenAd2, PopupUtils.AdPlacement.FullScreenNative, null))
                    return fullScreenAd2;

        return null;
    }

    /**
     * Does nothing when there is no current fragment.
     */
    public void showFullScreenAd(FullScreenAd2 fullScreenAd2) {

        if (LaunchActivity.getLastFragment() != null) {
            logAdClick(LaunchActivity.getLastFragment(), fullScreenAd2);
        }
    }

    /**
     * Runs the ad's popup action, then logs a click event named after the ad's placement type; any
     * other type logs nothing.
     */
    public void logAdClick(BaseFragment fragment, FullScreenAd2 ad) {
        if (fragment == null || ad == null)
            return;

        PopupUtils.handlePopupAction(accountId, fragment, ad);

        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(ad.getVariation()));
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));

        if (ad.getType() == PopupUtils.AdPlacement.AppOpen.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoAppOpenAdActionClicked", bundle);
        } else if (ad.getType() == PopupUtils.AdPlacement.Interstitial.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoInterstitialAdActionClicked", bundle);
        } else if (ad.getType() == PopupUtils.AdPlacement.FullScreenNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoFullScreenNativeAdActionClicked", bundle);
        }
    }

    /**
     * Picks close events the same way logAdClick picks click events, without running any action.
     */
    public void logAdClose(FullScreenAd2 ad) {

        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(ad.getVariation()));
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));

        if (ad.getType() == PopupUtils.AdPlacement.AppOpen.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoAppOpenAdCloseClicked", bundle);
        } else if (ad.getType() == PopupUtils.AdPlacement.Interstitial.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoInterstitialAdCloseClicked", bundle);
        } else if (ad.getType() == PopupUtils.AdPlacement.FullScreenNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoFullScreenNativeAdCloseClicked", bundle);
        }
    }

    /**
     * Example: a showCount of 3 becomes 2 and shownTime is set to now, which restarts the
     * showPeriod cooldown in isShowable. At showCount 1, or once the ad has expired, the row is
     * deleted, and the files go only when deleteAd is true.
     */
    public void consumeAd(FullScreenAd2 fullScreenAd2, boolean deleteAd) {
        if (fullScreenAd2 == null)
            return;

        // keep the ad while it still has shows left and has not expired
        if (fullScreenAd2.getShowCount() > 1 && fullScreenAd2.getExpireTime() > System.currentTimeMillis()) {
            fullScreenAd2.setShowCount(fullScreenAd2.getShowCount() - 1);
            fullScreenAd2.setShownTime(System.currentTimeMillis());
            EvlaZoFullScreenAdCache.getInstance(accountId).update(fullScreenAd2);
        } else {
            EvlaZoFullScreenAdCache.getInstance(accountId).deleteByAdId(fullScreenAd2.getAdId());
            if (deleteAd) {
                PopupUtils.deleteAdFiles(fullScreenAd2);
            }
        }
    }

    /**
     * Ads are stored one at a time; the first exception, including the one a null list raises,
     * stops the loop and is swallowed, and ads already saved stay saved.
     */
    public void saveAds(List<FullScreenAd2> fullScreenAds) {
        try {
            for (FullScreenAd2 fullScreenAd2 : fullScreenAds) {
                EvlaZoFullScreenAdCache.getInstance(accountId).save(fullScreenAd2);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only a LaunchActivity starts the ad screen. The ad is passed to FullScreenAdActivity by id
     * only. Returns true as soon as the first showable ad is launched.
     */
    public boolean showAdIfReady(PopupUtils.AdPlacement adPlacement, Activity activity, AdRequestManager.AdRequestType adType, AdShowable.InterstitialListener listener) {
        if (activity instanceof LaunchActivity) {
            List<FullScreenAd2> fullScreenAdList = EvlaZoFullScreenAdCache.getInstance(accountId).getAll();
            if (fullScreenAdList != null) {
                for (FullScreenAd2 fullScreenAd2 : fullScreenAdList) {
                    if (isShowable(fullScreenAd2, adPlacement, adType)) {
                        Intent intent = new Intent(activity, FullScreenAdActivity.class);
                        intent.putExtra("evlaZoFullScreenAdId", fullScreenAd2.getAdId());
                        activity.startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
