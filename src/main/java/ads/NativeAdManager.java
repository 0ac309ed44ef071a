/*
 * Serves cached native ads of three formats (banner, dialog list and chat) for one account, and
 * retires them as they expire or are clicked. Each getter first calls refreshAds, which reloads
 * the ads field from the per-account cache in position order and closes every entry that isExpired
 * flags; the getter then filters that list by format and isEligible. Clicks go through onAdClicked
 * and closeAd. These lower a click count or delete the ad, record a per-position cooldown for
 * dialog ads, and post reload or chat-removal notifications. An impression is reported with its
 * URL cleared while sending and put back on failure.
 */
package ads;

import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.cache.EvlaZoNativeAdCache;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenmelor.Models.NativeAd2;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class NativeAdManager {
    private int accountId;
    /**
     * Snapshot replaced on every refreshAds call; closeAd removes entries from it as well as from
     * the cache.
     */
    private List<NativeAd2> ads;

    private static volatile NativeAdManager INSTANCES[] = new NativeAdManager[5];

    private NativeAdManager(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Three tests on epoch milliseconds: past expireTime; more than showTime after the first show;
     * or, only when asked, more than backTime after the first show. Example: a shownTime of 1000
     * and a showTime of 5000 expire the ad once the clock reaches 6001. A shownTime of 0 skips
     * both timed tests, and a negative showTime or backTime turns its own test off.
     */
    private boolean isExpired(NativeAd2 ad, boolean closeAll, boolean closeChats) {
        long curTime = System.currentTimeMillis();

        if (curTime > ad.getExpireTime())
            return true;

        if (ad.getShowTime() >= 0 && ad.getShownTime() > 0 &&
                curTime > ad.getShownTime() + ad.getShowTime())
            return true;

        // closeAll applies backTime to every format, closeChats applies it only to chat ads.
        if ((closeAll
                || (closeChats && ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal()))
                && ad.getBackTime() >= 0 && ad.getShownTime() > 0 &&
                curTime > ad.getShownTime() + ad.getBackTime())
            return true;

        return false;
    }

    /**
     * Needs consent or the ad's force flag; dialog ads must also be past their per-position
     * cooldown. Other formats get 0 from getDialogAdTime, so only consent or force matters for
     * them.
     */
    private boolean isEligible(NativeAd2 ad) {
        if (ConsentManager.getInstance().canShowAds(false) || ad.isForce()) {
            long thisTime = System.currentTimeMillis();
            if (thisTime > getDialogAdTime(ad)) {
                return true;
            }
        }
        return false;
    }

    public static NativeAdManager getInstance(int num) {
        NativeAdManager manager = INSTANCES[num];
        if (manager == null) {
            synchronized (NativeAdManager.class) {
                manager = INSTANCES[num];
                if (manager == null) {
                    manager = INSTANCES[num] = new NativeAdManager(num);
                }
            }
        }
        return manager;
    }


    /**
     * Tells listeners the chat ad is gone, then deletes its files.
     */
    private void notifyChatAdRemoved(NativeAd2 ad) {
        NotificationCenter.getInstance(accountId).postNotificationName(NotificationCenter.removeChatNativeAd, ad.getAdId());
        PopupUtils.deleteNativeAdFiles(ad);
    }

    /**
     * Only dialog ads get a cooldown, keyed by list position. For example, a click period of
     * 600000 at time T blocks that slot until T+600000. Nothing is stored when the saved map is
     * null.
     */
    private void saveDialogAdTime(NativeAd2 ad) {
        if (ad != null && ad.getType() == PopupUtils.AdFormat.DialogNative.ordinal()) {
            HashMap<Integer, Long> adsTimes = SharedPreferencesManager.getInstanceAt(accountId).getNextShowNativeAdTimes();
            if (adsTimes != null) {
                adsTimes.put(ad.getPosition(), System.currentTimeMillis() + SharedPreferencesManager.getInstanceAt(accountId).getNativeAdClickPeriod());
                SharedPreferencesManager.getInstanceAt(accountId).setNextShowNativeAdTimes(adsTimes);
            }
        }
    }

    /**
     * Global, not per-account, notification posted on the UI thread.
     */
    private void notifyAdsReload() {
        NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdDialogsNeedReload);
    }



    /**
     * The first call stamps shownTime, which starts the showTime and backTime windows in
     * isExpired. The request runs only while an impression URL remains, and a successful response
     * leaves it null so it is not sent again.
     */
    public void reportAdImpression(NativeAd2 nativeAd) {
        if (nativeAd == null)
            return;

        if (nativeAd.getShownTime() == 0) {
            nativeAd.setShownTime(System.currentTimeMillis());
            EvlaZoNativeAdCache.getInstance(accountId).update(nativeAd);
        }

        if (TextUtils.isEmpty(nativeAd.getImpressionUrl()))
            return;

        String url = nativeAd.getImpressionUrl();

        // cleared before sending so the report is not sent twice; restored on failure
        nativeAd.setImpressionUrl(null);
        EvlaZoNativeAdCache.getInstance(accountId).update(nativeAd);

        Request request = new Request.Builder()
                .header("User-Agent", PopupUtils.getUserAgent())
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                nativeAd.setImpressionUrl(url);
                EvlaZoNativeAdCache.getInstance(accountId).update(nativeAd);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (!response.isSuccessful()) {
                    nativeAd.setImpressionUrl(url);
                    EvlaZoNativeAdCache.getInstance(accountId).update(nativeAd);
                }
            }
        });
    }


    /**
     * The lowest priority value wins and ties keep the earlier ad; with priorities 3, 1, 1 the
     * first ad with 1 is returned.
     */
    public NativeAd2 getBannerAd() {
        refreshAds(false, false);

        if (ads == null)
            return null;

        NativeAd2 result = null;
        for (NativeAd2 ad : ads) {
            if (ad.getType() == PopupUtils.AdFormat.Banner.ordinal() && isEligible(ad))
                if (result == null || (result != null && result.getPriority() > ad.getPriority()))
                    result = ad;
        }

        return result;
    }

    /**
     * Returns chat ads that are eligible and for which downloadNativeAd returns false, in a new
     * list separate from the ads field.
     */
    public List<NativeAd2> getChatAds() {
        refreshAds(false, false);
        if (ads == null)
            ads = new ArrayList<>();

        List<NativeAd2> ads2 = new ArrayList<>();
        for (NativeAd2 ad : ads) {
            if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal() && isEligible(ad) && !PopupUtils.downloadNativeAd(ad))
                ads2.add(ad);
        }
        return ads2;
    }

    /**
     * Sets the same marker fields that isPlaceholderAd checks, so the returned message is
     * recognised as an ad placeholder that carries only the ad id.
     */
    public TLRPC.AdMessage buildTlrpcAd(NativeAd2 ad) {
        TLRPC.AdMessage voipMessage = new TLRPC.AdMessage();
        voipMessage.messageType = PLACEHOLDER_MESSAGE_TYPE;
        voipMessage.constructorId = PLACEHOLDER_CONSTRUCTOR_ID;
        voipMessage.adId = ad.getAdId();
        voipMessage.ownerType = PLACEHOLDER_CONSTRUCTOR_ID;
        return voipMessage;
    }

    public NativeAd2 getAdById(String adId) {
        return EvlaZoNativeAdCache.getInstance(accountId).getByAdId(adId);
    }


    /**
     * Returns the stored next-show time for a dialog ad's position. It returns 0 when none is
     * stored or the ad is another format, and isEligible treats 0 as already passed.
     */
    public long getDialogAdTime(NativeAd2 ad) {
        if (ad != null && ad.getType() == PopupUtils.AdFormat.DialogNative.ordinal()) {
            HashMap<Integer, Long> adsTimes = SharedPreferencesManager.getInstanceAt(accountId).getNextShowNativeAdTimes();
            if (adsTimes != null && adsTimes.get(ad.getPosition()) != null) {
                return adsTimes.get(ad.getPosition());
            }
        }
        return 0;
    }

    /**
     * Unlike getChatAds, applies no file download check.
     */
    public List<NativeAd2> getDialogAds() {

        refreshAds(false, false);
        if (ads == null)
            ads = new ArrayList<>();

        List<NativeAd2> ads2 = new ArrayList<>();

        for (NativeAd2 ad : ads) {
            if ((ad.getType() == PopupUtils.AdFormat.DialogNative.ordinal()) && isEligible(ad)) {
                ads2.add(ad);
            }
        }
        return ads2;
    }


    /**
     * Uses the same eligibility as getChatAds but skips the download test, so it can return true
     * while getChatAds returns an empty list.
     */
    public boolean hasChatAds() {
        refreshAds(false, false);

        if (ads == null)
            return false;

        for (NativeAd2 ad : ads) {
            if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal() && isEligible(ad))
                return true;
        }
        return false;
    }

    // recognizes the messages made by buildTlrpcAd
    public boolean isPlaceholderAd(TLRPC.Message message) {
        return message.constructorId == PLACEHOLDER_CONSTRUCTOR_ID
                && message.messageType == PLACEHOLDER_MESSAGE_TYPE
                && message.ownerType == PLACEHOLDER_OWNER_TYPE;
    }

    /**
     * Looks the ad up in the cache by id, so an ad already deleted is ignored. When the connection
     * state is not 2, the ad is closed as clicked and a reload is posted; otherwise it stays
     * cached. An event named after the ad format is logged in both cases.
     */
    public void onAdClicked(BaseFragment fragment, String adId) {
        NativeAd2 ad = getAdById(adId);
        if (fragment == null || ad == null)
            return;

        PopupUtils.handlePopupAction(accountId, fragment, ad);

        if (ConnectionsManager.getInstance(accountId).getConnectionState() != 2) {
            closeAd(ad, true, true);
        }

        Bundle bundle = new Bundle();
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));
        if (ad.getType() == PopupUtils.AdFormat.DialogNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoNaiveAdClicked", bundle);
        } else if (ad.getType() == PopupUtils.AdFormat.Banner.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoBannerAdClicked", bundle);
        } else if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("EvlaZoChatNaiveAdClicked", bundle);
        }

    }

    /**
     * Example: a clicked ad with clickCount 3 is left with 2 and stays. A clicked ad with a count
     * of 1 or 0, an unclicked ad, or an expired ad is deleted. A clicked ad with a negative count
     * that has not expired is left unchanged.
     */
    public void closeAd(NativeAd2 ad, boolean clicked, boolean reloadAds) {
        if (ad == null)
            return;

        // a clicked ad with clicks left stays cached
        if (clicked && ad.getClickCount() > 1) {
            ad.setClickCount(ad.getClickCount() - 1);
            EvlaZoNativeAdCache.getInstance(accountId).update(ad);
        } else if (!clicked || ad.getClickCount() >= 0 || System.currentTimeMillis() > ad.getExpireTime()) {
            EvlaZoNativeAdCache.getInstance(accountId).deleteByAdId(ad.getAdId());
            if (ads != null)
                ads.remove(ad);

            if (clicked)
                saveDialogAdTime(ad);

            if (reloadAds) {
                notifyAdsReload();
            }

            if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal())
                AndroidUtilities.runOnUIThread(() -> notifyChatAdRemoved(ad), 1000L);
        }
    }

    /**
     * Inserts every ad, then asks the dialog list to reload; an exception, including the one from
     * a null list, is swallowed and skips the reload.
     */
    public void saveAds(List<NativeAd2> nativeAds) {
        try {
            for (NativeAd2 nativeAd2 : nativeAds) {
                EvlaZoNativeAdCache.getInstance(accountId).insert(nativeAd2);
            }
            notifyAdsReload();
        } catch (Exception ignored) {
        }
    }

    /**
     * force makes backTime expire ads of every format, and reloadAds makes it expire chat ads.
     * Expired ads are closed without a reload for each one; a single reload notification is posted
     * at the end if any were closed. Exceptions are swallowed, and ads keeps whatever was loaded.
     */
    public void refreshAds(boolean force, boolean reloadAds) {
        boolean needsRefresh = false;
        try {
            ads = EvlaZoNativeAdCache.getInstance(accountId).getAllByPosition();

            if (ads == null)
                return;

            // backwards, since closeAd removes entries from the list
            for (int i = ads.size() - 1; i >= 0; i--) {
                NativeAd2 ad = ads.get(i);
                if (isExpired(ad, force, reloadAds)) {
                    needsRefresh = true;
                    closeAd(ad, false, false);
                }
            }

            if (needsRefresh)
                notifyAdsReload();

        } catch (Exception ignored) {
        }
    }

    /**
     * Marker values written by buildTlrpcAd and checked by isPlaceholderAd.
     */
    private static final int PLACEHOLDER_CONSTRUCTOR_ID = 101;
    private static final int PLACEHOLDER_MESSAGE_TYPE = 101;
    private static final int PLACEHOLDER_OWNER_TYPE = 101;
}
