/*
 * Keeps per-account native ads that arrive as push data, stores them in AdDialogCache, raises
 * system notifications for them and serves filtered lists of banner, chat and dialog ads to the
 * UI. Every read path first calls loadAds, which reloads the shared ads list from the cache and
 * deletes entries whose expiry, show window or back window has passed, so callers see only live
 * ads. requestAdUrl stamps the first-shown time that starts those windows and sends the impression
 * request once. onAdClicked and removeAd consume clicks and drop ads, cancelling their
 * notifications and broadcasting AdDialogsNeedReload so lists refresh.
 */
package org.telegram.ZenmelorPackages.Ad.NativeAd;

import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.cache.AdDialogCache;
import app.notifications.NotificationHelper;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenmelor.Models.NativeAdEntity;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class AdDialogManager {

    /**
     * One lazily created manager per account slot. getInstance accepts indexes 0 to 4 only; any
     * other index throws ArrayIndexOutOfBoundsException from the array access.
     */
    private static volatile AdDialogManager instances[] = new AdDialogManager[5];
    private int accountId = 0;
    /**
     * Raw list of NativeAdEntity, replaced on every loadAds call and pruned in place by removeAd.
     * It is null until the first load, and the chat and dialog getters replace a null list with an
     * empty one.
     */
    private List ads;

    private AdDialogManager(int id) {
        accountId = id;
    }

    // True when the ad has expired or its show/back time window has passed
    private boolean canHandleAd(NativeAdEntity ad, boolean force, boolean chat) {
        long time = System.currentTimeMillis();
        // && binds tighter than ||, so there are three separate tests: hard expiry, the show
        // window measured from shownTime, and the back window, which applies only when force is
        // set, or when chat is set for a ChatNative ad. Example: shownTime 1000, showTime 500 and
        // now 1600 give 1600 > 1500, so the ad is handled. A shownTime of 0 or a negative window
        // turns off that window test.
        return (time > ad.getExpireTime() || ad.getShowTime() >= 0 && ad.getShownTime() > 0 && time > ad.getShownTime() + ad.getShowTime() || (force || chat && ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal()) && ad.getBackTime() >= 0 && ad.getShownTime() > 0 && time > ad.getShownTime() + ad.getBackTime());
    }


    private boolean isAdAvailable(NativeAdEntity ad) {
        // Ads flagged force are offered even when ConsentManager refuses.
        return ConsentManager.getInstance().canShowAds(false) || ad.isForce();
    }

    public static AdDialogManager getInstance(int num) {
        AdDialogManager localInstance = instances[num];
        if (localInstance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // creating two managers for the same slot.
            synchronized (AdDialogManager.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AdDialogManager(num);
                }
            }
        }
        return localInstance;
    }


    private void deleteAdImages(NativeAdEntity ad) {
        // Tells this account's listeners to drop the chat ad before its files are deleted.
        NotificationCenter.getInstance(accountId).postNotificationName(NotificationCenter.removeChatNativeAd, ad.getId());
        PopupUtils.deleteNativeAdFiles(ad);
    }


    private void notifyAdDialogsChanged() {
        // Posted globally on the UI thread, so callers on background threads can use it.
        NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdDialogsNeedReload);
    }


    public void requestAdUrl(NativeAdEntity ad) {
        if (ad == null)
            return;

        // The first display stamps shownTime and persists it. canHandleAd measures the show and
        // back windows from this stamp, so later calls keep the original value.
        if (ad.getShownTime() == 0) {
            ad.setShownTime(System.currentTimeMillis());
            AdDialogCache.getInstance(accountId).update(ad);
        }

        if (TextUtils.isEmpty(ad.getImpressionUrl()))
            return;

        String requestUrl = ad.getImpressionUrl();
        // The URL is cleared and saved before the request goes out, so a repeat call while the
        // request is pending finds it empty and sends no second impression.
        ad.setImpressionUrl(null);
        AdDialogCache.getInstance(accountId).update(ad);

        Request request = new Request.Builder()
                .header("User-Agent", PopupUtils.getUserAgent())
                .url(requestUrl)
                .build();

        OkHttpClient client = new OkHttpClient();
        // The call is enqueued and runs asynchronously; the callbacks run off the calling thread
        // and update the same ad object.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Restore the URL so the impression is retried later
                ad.setImpressionUrl(requestUrl);
                AdDialogCache.getInstance(accountId).update(ad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                // A completed request with a non-2xx status counts as failed and puts the URL
                // back, the same as a network error.
                if (!response.isSuccessful()) {
                    ad.setImpressionUrl(requestUrl);
                    AdDialogCache.getInstance(accountId).update(ad);
                }
            }
        });
    }


    public NativeAdEntity findAdById(long adId) {
        NativeAdEntity ad = AdDialogCache.getInstance(accountId).getById(adId);
        return ad;
    }

    public NativeAdEntity getBannerAd() {
        NativeAdEntity result = null;
        loadAds(false, false);
        if (ads == null)
            return null;
        // Keeps the banner with the smallest priority value. On ties the earlier ad in list order
        // wins because the comparison is strict. Example: priorities 3, 1, 1 pick the first ad
        // with 1.
        for (NativeAdEntity ad : (List<NativeAdEntity>) ads) {
            if (ad.getType() == PopupUtils.AdFormat.Banner.ordinal() && isAdAvailable(ad)) {
                if (result == null || result.getPriority() > ad.getPriority())
                    result = ad;
            }
        }
        return result;
    }

    public List getChatNativeAds() {
        loadAds(false, false);
        if (ads == null)
            ads = new ArrayList<>();
        List list = new ArrayList<>();
        for (NativeAdEntity ad : (List<NativeAdEntity>) ads) {
            // Only ChatNative ads for which PopupUtils.downloadNativeAd returns false are
            // returned.
            if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal() && isAdAvailable(ad) && !PopupUtils.downloadNativeAd(ad))
                list.add(ad);
        }
        return list;
    }

    // Ad messages are marked with 9707 in several fields, see isAdMessage
    public TLRPC.TL_message createAdMessage(NativeAdEntity ad) {
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 9707;
        message.flags = 9707;
        // dialog_id carries the ad id, so findAdById can resolve the message back to its ad.
        message.dialog_id = ad.getId();
        message.date = 9707;

        return message;
    }

    public List getDialogNativeAds() {
        loadAds(false, false);
        if (ads == null)
            ads = new ArrayList<>();
        List list = new ArrayList<>();
        for (NativeAdEntity ad : (List<NativeAdEntity>) ads) {
            if (ad.getType() == PopupUtils.AdFormat.DialogNative.ordinal() && isAdAvailable(ad))
                list.add(ad);
        }
        return list;
    }

    public int getAdCount() {
        // Reads the count from the cache without reloading or pruning.
        return AdDialogCache.getInstance(accountId).getUnreadCount();
    }

    public boolean hasChatNativeAd() {
        boolean result = false;
        loadAds(false, false);
        if (ads != null) {
            for (NativeAdEntity ad : (List<NativeAdEntity>) ads) {
                // Stops at the first match. Unlike getChatNativeAds it does not consult
                // downloadNativeAd, so it can return true while that list is empty.
                if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal() && isAdAvailable(ad)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isAdMessage(TLRPC.Message message){
        // All three fields must equal the marker set by createAdMessage.
        return message.flags == 9707 && message.id == 9707 && message.date == 9707;
    }

    public void onAdClicked(BaseFragment fragment, long adId) {
        NativeAdEntity ad = findAdById(adId);

        if (fragment == null || ad == null)
            return;

        // Runs the ad's action first; removal and analytics follow.
        PopupUtils.handlePopupAction(accountId, fragment, ad);

        // A click is consumed through removeAd only when the connection state is not 2; otherwise
        // the ad keeps its click count.
        if (ConnectionsManager.getInstance(accountId).getConnectionState() != 2) {
            removeAd(ad, true, true);
        }

        Bundle bundle = new Bundle();
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));

        // The event name depends on the ad format; other formats are not logged.
        if (ad.getType() == PopupUtils.AdFormat.DialogNative.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                    .logEvent("NaiveAdClicked", bundle);
        else if (ad.getType() == PopupUtils.AdFormat.Banner.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                    .logEvent("BannerAdClicked", bundle);
        else if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext)
                    .logEvent("ChatNaiveAdClicked", bundle);

    }

    public void removeAd(NativeAdEntity ad, boolean isClicked, boolean notify) {
        if (ad == null)
            return;
        // Clicks with more than one remaining count are decremented and the ad stays, e.g.
        // clickCount 3 becomes 2. Otherwise the ad is deleted if it was not clicked, its count is
        // negative or it has expired. A clicked ad with count 0 or 1 that has not expired passes
        // both branches unchanged.
        if (isClicked && ad.getClickCount() > 1) {
            ad.setClickCount(ad.getClickCount() - 1);
            AdDialogCache.getInstance(accountId).update(ad);
        } else if (!isClicked || ad.getClickCount() < 0 || ad.getExpireTime() < System.currentTimeMillis()) {
            // Deletion removes the ad from the cache and the in-memory list, cancels its
            // notification and refreshes the badge.
            AdDialogCache.getInstance(accountId).deleteById(ad.getId());
            if (ads != null)
                ads.remove(ad);
            cancelAdNotification(ad.getNotificationId());
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            // loadAds passes false here and sends one reload itself after pruning.
            if (notify) {
                notifyAdDialogsChanged();
            }

            if (ad.getType() == PopupUtils.AdFormat.ChatNative.ordinal()) {
                // ChatNative cleanup is deferred 1000 ms on the UI thread, after the in-memory
                // removal.
                AndroidUtilities.runOnUIThread(() -> deleteAdImages(ad), 1000);
            }
        }
    }


    public void showAdNotifications(List list, Context context, boolean force) {
        try {
            for (NativeAdEntity ad : (List<NativeAdEntity>) list) {
                // Ids at or below the last saved id are skipped unless force is set. Example: last
                // saved 10 and incoming ids 9, 11, 12 save 11 and 12 and leave last saved at 12.
                if (ad.getId() <= SharedPreferencesManager.getInstanceAt(accountId).getLastSavedAdId() && !force)
                    continue;
                AdDialogCache.getInstance(accountId).save(ad);
                // The stored id becomes this ad's id rather than a running maximum, so the order
                // of the list decides the final value.
                SharedPreferencesManager.getInstanceAt(accountId).setLastSavedAdId(ad.getId());
                if (ConsentManager.getInstance().canShowAds(false) || ad.isForce()) {
                    // A notification is posted only when the ad has a positive notification id,
                    // has not expired and yields at least one action.
                    if (ad.getNotificationId() > 0 && ad.getExpireTime() > System.currentTimeMillis()) {
                        ArrayList actions = PopupUtils.buildPopupActions(ad);

                        if (actions.size() > 0) {
                            new NotificationHelper(context)
                                    .sendNotification(ad.getTitle(),
                                            ad.getMessage(), ad.getTime(),
                                            actions,
                                            ad.getImageUrl(), null,
                                            false, ad.getNotificationId(), true);
                        }
                    }
                }
            }
            // An exception in the loop skips these two calls and is swallowed; ads saved before it
            // stay saved.
            NotificationsController.getInstance(accountId).setAdDialogBadge();
            notifyAdDialogsChanged();
        } catch (Exception ignore) {
        }
    }

    public void showAdsFromData(Map data, Context context, boolean force) {
        try {
            // Expects the payload under the key data as a JSON array of NativeAdEntity. A missing
            // key returns early, and parse errors are swallowed.
            String strData = (String) data.get("data");
            if (strData == null)
                return;
            Type type = new TypeToken<ArrayList<NativeAdEntity>>() {
            }.getType();
            // This local list shadows the field, so the cached field is not touched here.
            List ads = new Gson().fromJson(strData, type);
            showAdNotifications(ads, context, force);
        } catch (Exception e) {
        }
    }

    public void cancelAdNotification(int notificationId) {
        // Negative ids are ignored; zero still reaches cancel.
        if (notificationId < 0)
            return;
        try {
            Context context = ApplicationLoader.applicationContext;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.cancel(notificationId);
        } catch (Exception ignored) {

        }
    }

    public void loadAds(boolean force, boolean chat) {
        try {
            // Each load replaces the list with the cache's entries ordered by position.
            ads = AdDialogCache.getInstance(accountId).getAllByPosition();
            boolean hasDelete = false;
            if (ads != null) {
                // Walks backward because removeAd removes from this same list; a forward walk
                // would skip the element after each removal.
                for (int i = ads.size() - 1; i >= 0; i--) {
                    NativeAdEntity ad = (NativeAdEntity) ads.get(i);
                    if (canHandleAd(ad, force, chat)) {
                        // notify is false here, so at most one reload broadcast follows the whole
                        // pass.
                        removeAd(ad, false, false);
                        hasDelete = true;
                    }
                }
            }

            if (hasDelete)
                notifyAdDialogsChanged();

        } catch (Exception e) {
        }
    }
}
