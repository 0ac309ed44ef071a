/*
 * Selects, launches and retires the own full-screen ads kept in this account's FullScreenAdCache.
 * findAd walks the cache in order and returns the first ad that isShowable accepts, and isShowable
 * itself may delete expired entries. showAd hands that ad's id to FullScreenAdActivity. After a
 * show, dismissAd, reportImpression and consumeAd change the ad object and write it back with
 * update, lowering showCount and stamping lastChecked until the last show deletes the row. The
 * cache, reached through accountId, is the only state these methods share.
 */
package org.telegram.ZenmelorPackages.Ad.FullScreenAd;

import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;
import app.cache.FullScreenAdCache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenmelor.Models.FullScreenAd;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/**
 * The app's own full-screen ads of the FULL_SCREEN_AD table, per account slot (0..4): as
 * ads.FullScreenAdManager2 does for the other table. The high-priority ads are offered before the
 * ad networks', the others after them; the last show is kept in the ad's lastChecked.
 */
public class FullScreenAdManager {
    private final int accountId;

    /**
     * The index is the account number, and getInstance with a number outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final FullScreenAdManager[] INSTANCES = new FullScreenAdManager[5];

    private FullScreenAdManager(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Synchronized so that concurrent first calls for one slot create a single manager.
     */
    public static synchronized FullScreenAdManager getInstance(int num) {
        if (INSTANCES[num] == null) {
            INSTANCES[num] = new FullScreenAdManager(num);
        }
        return INSTANCES[num];
    }

    /** An expired ad is consumed on the way. */
    private boolean isShowable(FullScreenAd ad, PopupUtils.AdPlacement adPlacement, AdRequestManager.AdRequestType adType, boolean highPriority) {
        // An expiry at exactly the current time counts as expired. consumeAd then always deletes
        // the row, because its keep branch needs an expire time still ahead.
        if (ad.getExpireTime() <= System.currentTimeMillis()) {
            consumeAd(ad, true);
            return false;
        }
        // The type holds an AdPlacement ordinal. The priority flag must match exactly, so a
        // high-priority search never returns a normal ad, and the reverse.
        if (ad.getType() != adPlacement.ordinal() || ad.isHighPriority() != highPriority) {
            return false;
        }
        // Without ad consent, only an ad flagged force gets past this point.
        if (!ConsentManager.getInstance().canShowAds(false) && !ad.isForce()) {
            return false;
        }
        // Only interstitials are checked against AdRequestManager's eligibility. For other
        // placements adType is never read, which is why getAd may pass null.
        if (ad.getType() == PopupUtils.AdPlacement.Interstitial.ordinal() && !AdRequestManager.getInstance().isEligibleForType(ad.getShowType(), adType)) {
            return false;
        }
        // With lastChecked 1000 and showPeriod 3600000, the ad stays hidden until the clock passes
        // 3601000, and at exactly 3601000 it is still held back.
        if (System.currentTimeMillis() <= ad.getLastChecked() + ad.getShowPeriod()) {
            return false;
        }
        // An ad for which PopupUtils.downloadAd returns true is passed over on this search.
        return !PopupUtils.downloadAd(ad);
    }

    private FullScreenAd findAd(PopupUtils.AdPlacement adPlacement, AdRequestManager.AdRequestType adType, boolean highPriority) {
        // The order of getAll decides which of several showable ads wins, and a null list gives
        // null.
        List<FullScreenAd> ads = FullScreenAdCache.getInstance(accountId).getAll();
        if (ads != null) {
            for (FullScreenAd ad : ads) {
                if (isShowable(ad, adPlacement, adType, highPriority)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /** The first showable full-screen native ad of this priority, or null. */
    public FullScreenAd getAd(boolean highPriority) {
        return findAd(PopupUtils.AdPlacement.FullScreenNative, null, highPriority);
    }

    /** Starts FullScreenAdActivity with a showable ad of this placement and priority; only from LaunchActivity. */
    public boolean showAd(PopupUtils.AdPlacement adPlacement, Activity activity, AdRequestManager.AdRequestType adType, AdShowable.InterstitialListener listener, boolean highPriority) {
        // Any other Activity returns false before the cache is read, so no expired ad is removed
        // on that path.
        if (!(activity instanceof LaunchActivity)) {
            return false;
        }
        FullScreenAd ad = findAd(adPlacement, adType, highPriority);
        if (ad == null) {
            return false;
        }
        Intent intent = new Intent(activity, FullScreenAdActivity.class);
        // Only EXTRA_AD_ID is set, so FullScreenAdActivity looks the ad up in FullScreenAdCache
        // rather than in the other cache.
        intent.putExtra(FullScreenAdActivity.EXTRA_AD_ID, ad.getId());
        activity.startActivity(intent);
        return true;
    }

    /** A click: the ad's action, in the screen on top. */
    public void showFullScreenAd(FullScreenAd ad) {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        // With no presented screen or no ad, neither the action nor the analytics event happens.
        if (fragment == null || ad == null) {
            return;
        }
        PopupUtils.handlePopupAction(accountId, fragment, ad);
        logEvent(ad, "ActionClicked");
    }

    public void logAdClose(FullScreenAd ad) {
        logEvent(ad, "CloseClicked");
    }

    /**
     * The event name is the placement name, then "Ad", then the suffix: a click on an Interstitial
     * ad logs "InterstitialAdActionClicked". Variation and subtype go along as string params.
     */
    private static void logEvent(FullScreenAd ad, String what) {
        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(ad.getVariation()));
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));
        String placement = ad.getType() < PopupUtils.AdPlacement.values().length ? PopupUtils.AdPlacement.values()[ad.getType()].name() : null;
        // A type past the last AdPlacement gives no placement, so no event is logged.
        if (placement != null) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(placement + "Ad" + what, bundle);
        }
    }

    /** As FullScreenAdManager2.dismissAd: a kept ad reports its impression and uses up one show. */
    public void dismissAd(FullScreenAd ad, boolean keepAd) {
        if (ad == null) {
            return;
        }
        // keepAd true, or an impression URL still pending, goes through reportImpression, which
        // uses one show. With keepAd false it also deletes the files when that was the last show.
        // keepAd false with no URL only deletes the files and leaves the cache row as it is.
        if (keepAd || !TextUtils.isEmpty(ad.getImpressionUrl())) {
            reportImpression(ad, !keepAd);
        } else {
            PopupUtils.deleteAdFiles(ad);
        }
    }

    /** Reports the impression URL once, then consumes the ad; a failed report keeps the URL for the next time. */
    private void reportImpression(FullScreenAd ad, boolean deleteAd) {
        String url = ad.getImpressionUrl();
        if (TextUtils.isEmpty(url)) {
            consumeAd(ad, deleteAd);
            return;
        }
        // The URL is cleared and saved before the request. A dismissal that arrives while the
        // request is in flight finds no URL and does not send it again.
        ad.setImpressionUrl(null);
        FullScreenAdCache.getInstance(accountId).update(ad);
        Request request = new Request.Builder().header("User-Agent", PopupUtils.getUserAgent()).url(url).build();
        // enqueue runs the callback on an OkHttp worker thread, so the consume and cache writes
        // below happen off the caller's thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the URL is restored and the show is not used up, so the
                // next dismissal retries.
                ad.setImpressionUrl(url);
                FullScreenAdCache.getInstance(accountId).update(ad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status code is needed, so the body is closed unread to free the
                // connection.
                response.close();
                if (response.isSuccessful()) {
                    consumeAd(ad, deleteAd);
                } else {
                    // A non-2xx status is treated like a failure.
                    ad.setImpressionUrl(url);
                    FullScreenAdCache.getInstance(accountId).update(ad);
                }
            }
        });
    }

    private void consumeAd(FullScreenAd ad, boolean deleteAd) {
        // With showCount 3 and time left, the count drops to 2 and lastChecked becomes now, which
        // starts the showPeriod wait in isShowable. A count of 1 or less, or an expired ad,
        // removes the row instead.
        if (ad.getShowCount() > 1 && ad.getExpireTime() > System.currentTimeMillis()) {
            ad.setShowCount(ad.getShowCount() - 1);
            ad.setLastChecked(System.currentTimeMillis());
            FullScreenAdCache.getInstance(accountId).update(ad);
        } else {
            FullScreenAdCache.getInstance(accountId).deleteById(ad.getId());
            if (deleteAd) {
                PopupUtils.deleteAdFiles(ad);
            }
        }
    }
}
