/*
 * Keeps native ad placements from the stored in-app ad config and records which ones have loaded
 * ads, sorted into dialog-list, chat, full-screen and call groups. Each placement gets one
 * controller. The queue methods request ads from those controllers one placement at a time. The
 * callback methods (requested, loaded, clicked, visibility, closed) move each loaded holder into
 * or out of its group map and post NotificationCenter events so the UI redraws. Persisted counters
 * and a last-show time decide whether injectAds may add a full-screen item to the dialog list. All
 * groups are rebuilt by reset(), which resetAll() reaches through the shared singleton.
 */
package app.ads2;

import dialogs.DialogAdList;
import dialogs.AdDialogItem;

import app.ads.BaseAdHandler;
import app.ads.ConsentManager;

import ads.FullScreenAdManager2;

import androidx.collection.LongSparseArray;

import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdFrequencyConfig;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

/**
 * Singleton that also acts as the NativeAdCallback for every AdDialogController it creates, so
 * each controller reports its ad lifecycle back into the maps below.
 */
public class AdDialogManager2 extends BaseAdHandler implements NativeAdCallback {

    /**
     * Ad config snapshot taken in reset() and reloaded in onAdClicked(); hasConfig() and both
     * queue methods iterate its native units.
     */
    private AppConfig3 config;
    /**
     * Placement id to AdDialogController, filled only in reset() and only when consent was given
     * at that moment.
     */
    private LongSparseArray dialogAdsById = new LongSparseArray();
    /**
     * Placement id to loaded NativeAdHolder for the 13 dialog-list types (the same set
     * queueDialogAds accepts).
     */
    private LongSparseArray dialogAds = new LongSparseArray();
    private LongSparseArray chatAds = new LongSparseArray();
    private LongSparseArray fullScreenAds = new LongSparseArray();
    /**
     * Call ads currently loaded; onAdClosed moves an entry from here into callAdsQueue.
     */
    private LongSparseArray callAds = new LongSparseArray();
    /**
     * Call holders that were closed, kept so getEarliestCallAd can fall back to them when callAds
     * is empty.
     */
    private LongSparseArray callAdsQueue = new LongSparseArray();
    /**
     * Placement ids waiting for requestAd, processed head first by showNextQueued; non-empty means
     * a dialog chain is running.
     */
    private List pendingDialogIds = new ArrayList();
    private List pendingChatIds = new ArrayList();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdDialogManager2 instance;

    private AdDialogManager2() {
        // Replaces the field initializers at once and builds the controllers from the stored
        // config.
        reset();
    }

    // True once the configured interval has elapsed or one of the counters reached its limit.
    private boolean isFrequencyCapped() {
        // Reads the config fresh from preferences into a local that shadows the field, so a
        // changed stored config takes effect without reset().
        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config != null && config.getStoryConfig() != null) {
            AdFrequencyConfig frequency = config.getStoryConfig();

            // A non-positive interval disables this test. Example: interval 60000, last show at
            // 1000000, now 1070000 exceeds 1060000, so true.
            if (frequency.getIntervalMillis() > 0 && currentTime() > SharedPreferencesManager.getDefaultInstance().getLastShowFullScreenNativeTime() + frequency.getIntervalMillis()) {
                return true;
            }

            // A limit of 0 disables the count test. With limit 3 the result turns true once
            // incrementFirstCounter has run three times since resetCounters.
            if (frequency.getStoryLimit() > 0 && SharedPreferencesManager.getDefaultInstance().getStoryIntervalCount() >= frequency.getStoryLimit()) {
                return true;
            }

            if (frequency.getUserLimit() > 0 && SharedPreferencesManager.getDefaultInstance().getUserIntervalCount() >= frequency.getUserLimit()) {
                return true;
            }

            return false;
        }

        // No config or no story settings yields false, so injectAds then never adds a full-screen
        // item.
        return false;
    }

    /**
     * The switch statements in categorizeAd and onAdLoaded match on these ordinals (0 to 24), so
     * reordering or inserting constants would silently regroup placements.
     */
    public static enum AdType {
        DialogNative,
        DialogAdaptive,
        ChatAdaptive,
        MyTargetNative,
        IronSourceBanner,
        UnityAdsBanner,
        MintegralNative,
        FullScreenNative,
        SmaatoNative,
        LiftoffNative,
        CallNative,
        YandexNative,
        AppLovinNative,
        PangleNative,
        BigoNative,
        FacebookNative,
        EvlaZoDialogNative,
        EvlaZoFullScreenNative,
        EvlaZoCallNative,
        EvlaZoDialogBanner,
        InMobiNative,
        AdManagerDialogNative,
        AdManagerFullScreenNative,
        AdManagerCallNative,
        AdManagerDialogBanner
    }

    public static AdDialogManager2 getInstance() {
        // Reads the volatile once into a local so the common path does a single volatile read.
        AdDialogManager2 result = instance;
        if (result == null) {
            synchronized (AdDialogManager2.class) {
                result = instance;
                if (result == null) {
                    instance = result = new AdDialogManager2();
                }
            }
        }

        return result;
    }

    private void reset() {
        this.dialogAdsById = new LongSparseArray();
        this.dialogAds = new LongSparseArray();
        this.chatAds = new LongSparseArray();
        this.fullScreenAds = new LongSparseArray();
        this.callAds = new LongSparseArray();
        this.callAdsQueue = new LongSparseArray();
        this.pendingDialogIds = new ArrayList();
        this.pendingChatIds = new ArrayList();
        this.config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // Without consent no controllers exist, so the queue methods later find none and skip
        // every id.
        if (this.config != null && this.config.getNativeUnits() != null && ConsentManager.getInstance().isConsentGiven()) {
            for (AdPlacement ad : (List<AdPlacement>) this.config.getNativeUnits()) {
                this.dialogAdsById.put(ad.getId(), new AdDialogController(ad, this));
            }
        }
    }

    /**
     * Ascending position: a holder with position 2 sorts before one with position 5; equal
     * positions keep list order because Collections.sort is stable.
     */
    private static int compareByPosition(NativeAdHolder t1, NativeAdHolder t2) {
        int a = t1.getModel().getPosition();
        int b = t2.getModel().getPosition();
        if (a > b) return 1;
        if (a < b) return -1;
        else return 0;
    }

    /**
     * Ascending priority value, so the smallest number is listed first.
     */
    private static int compareByPriority(NativeAdHolder t1, NativeAdHolder t2) {
        if (t1.getModel().getPriority() > t2.getModel().getPriority()) return 1;
        if (t1.getModel().getPriority() < t2.getModel().getPriority()) return -1;
        else return 0;
    }

    private void onHeadDialogShown(List ids, long dialogId, BaseAdHandler.AdCallback onComplete) {
        // The callback may arrive after the list changed; only a matching head is popped, so a
        // stale callback cannot remove some other placement.
        int index = ids.indexOf(dialogId);
        if (index == 0) {
            ids.remove(0);
            this.showNextQueued(ids, onComplete);
        }

    }

    private static void postAdDialogsReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void postCallUpdate() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
    }

    /**
     * Works through ids one at a time: the next request starts only from the previous controller's
     * callback, or immediately when a head has no controller or its request throws. onComplete
     * fires once the list is empty.
     */
    private void showNextQueued(List ids, BaseAdHandler.AdCallback onComplete) {
        if (ids.isEmpty()) {
            if (onComplete != null) {
                onComplete.onComplete();
            }
        } else {
            long dialogId = (Long)ids.get(0);
            AdDialogController controller = (AdDialogController)this.dialogAdsById.get(dialogId);
            if (controller != null) {
                try {
                    controller.requestAd(() -> {
                        this.onHeadDialogShown(ids, dialogId, onComplete);
                    });
                } catch (Exception e) {
                    // Drops the failing head and continues before logging, so one broken placement
                    // does not stall the rest of the queue.
                    ids.remove(0);
                    this.showNextQueued(ids, onComplete);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            } else {
                ids.remove(0);
                this.showNextQueued(ids, onComplete);
            }
        }
    }

    private boolean hasConfig() {
        return this.config != null && this.config.getNativeUnits() != null;
    }

    /**
     * callAds and callAdsQueue are not cleared here, but the reset() call at the end replaces them
     * as well.
     */
    public static void resetAll() {
        getInstance().dialogAdsById = new LongSparseArray();
        getInstance().dialogAds = new LongSparseArray();
        getInstance().chatAds = new LongSparseArray();
        getInstance().fullScreenAds = new LongSparseArray();
        getInstance().pendingDialogIds = new ArrayList();
        getInstance().pendingChatIds = new ArrayList();

        // Calls sortDialogs on account indices 0 to 4 after the ad maps are emptied and before
        // reset() rebuilds the controllers.
        for(int a = 0; a < 5; ++a) {
            MessagesController.getInstance(a).sortDialogs(null);
        }

        getInstance().reset();
    }

    /**
     * Drops the loaded holder of a placement from its group map and posts that group's refresh
     * event. Types outside the four groups do nothing. A type value of 25 or more makes values()
     * throw here.
     */
    private void categorizeAd(AdPlacement ad) {
        if (ad != null) {
            switch (AdType.values()[ad.getType()].ordinal()) {
                case 0:
                case 1:
                case 6:
                case 8:
                case 11:
                case 12:
                case 13:
                case 14:
                case 16:
                case 19:
                case 20:
                case 21:
                case 24:
                    // Dialog group: ordinals 0, 1, 6, 8, 11-14, 16, 19-21 and 24; the list reload
                    // is posted at once on the UI thread.
                    this.dialogAds.remove(ad.getId());
                    NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdDialogsNeedReload);
                    break;
                case 2:
                    this.chatAds.remove(ad.getId());
                    break;
                case 7:
                case 17:
                case 22:
                    this.fullScreenAds.remove(ad.getId());
                    // Sent to the currently selected account only, not globally like the other
                    // groups.
                    NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationNameOnUIThread(NotificationCenter.closeStory);
                    break;
                case 10:
                case 18:
                case 23:
                    this.callAds.remove(ad.getId());
                    // A call placement is removed from both the loaded map and the closed-fallback
                    // map.
                    this.callAdsQueue.remove(ad.getId());
                    NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.updateCallNative);
                    break;
                case 3:
                case 4:
                case 5:
                case 9:
                case 15:
                default:
                    return;
            }

            return;
        }
    }

    /**
     * Bumps the user counter checked against getUserLimit() in isFrequencyCapped.
     */
    public void incrementSecondCounter() {
        int userCount = SharedPreferencesManager.getDefaultInstance().getUserIntervalCount();
        SharedPreferencesManager.getDefaultInstance().setUserIntervalCount(userCount + 1);
    }

    public void resetCounters() {
        // Stamping the current time restarts the interval test, and zeroing both counters clears
        // the limit tests, so isFrequencyCapped turns false until one of them trips again.
        SharedPreferencesManager.getDefaultInstance().setLastShowFullScreenNativeTime(currentTime());
        SharedPreferencesManager.getDefaultInstance().setStoryIntervalCount(0);
        SharedPreferencesManager.getDefaultInstance().setUserIntervalCount(0);
    }

    /**
     * Returns the loaded call holder with the smallest priority value. Only when none is loaded
     * does it look at closed holders in callAdsQueue. Ties keep the one with the lower key,
     * because iteration is in ascending key order and the test is strict.
     */
    public NativeAdHolder getEarliestCallAd() {
        if (!ConsentManager.getInstance().canShowAds(true)) {
            return null;
        } else {
            NativeAdHolder earliest = null;
            if (!this.callAds.isEmpty()) {
                for(int i = 0; i < this.callAds.size(); ++i) {
                    long key = this.callAds.keyAt(i);
                    NativeAdHolder ad = (NativeAdHolder)this.callAds.get(key);
                    // A null entry is chosen only while nothing is chosen yet; the next non-null
                    // entry replaces it.
                    if (earliest == null || ad != null && earliest.getModel().getPriority() > ad.getModel().getPriority()) {
                        earliest = ad;
                    }
                }
            } else if (!this.callAdsQueue.isEmpty()) {
                for(int i = 0; i < this.callAdsQueue.size(); ++i) {
                    long key = this.callAdsQueue.keyAt(i);
                    NativeAdHolder ad = (NativeAdHolder)this.callAdsQueue.get(key);
                    if (earliest == null || ad != null && earliest.getModel().getPriority() > ad.getModel().getPriority()) {
                        earliest = ad;
                    }
                }
            }

            return earliest;
        }
    }

    // Each ad network is marked by its own marker value in the placeholder dialog.
    public TLRPC.Ba_2 toTlrpcAd(NativeAdHolder ad, int type) {
        TLRPC.Ba_2 tlrpcAd = new TLRPC.Ba_2();
        if (ad.getModel().getType() == AdType.DialogNative.ordinal() || ad.getModel().getType() == AdType.AdManagerDialogNative.ordinal()) {
            tlrpcAd.k = 9708;
            tlrpcAd.b = 9708;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9708;
            tlrpcAd.q = type;
        }  else if (ad.getModel().getType() == AdType.DialogAdaptive.ordinal() || ad.getModel().getType() == AdType.AdManagerDialogBanner.ordinal()) {
            tlrpcAd.k = 9709;
            tlrpcAd.b = 9709;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9709;
            tlrpcAd.q = type;
        } else if (ad.getModel().getType() == AdType.MintegralNative.ordinal()) {
            tlrpcAd.k = 9711;
            tlrpcAd.b = 9711;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9711;
        } else if (ad.getModel().getType() == AdType.SmaatoNative.ordinal()) {
            tlrpcAd.k = 9712;
            tlrpcAd.b = 9712;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9712;
        } else if (ad.getModel().getType() == AdType.YandexNative.ordinal()) {
            tlrpcAd.k = 9713;
            tlrpcAd.b = 9713;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9713;
        } else if (ad.getModel().getType() == AdType.AppLovinNative.ordinal()) {
            tlrpcAd.k = 9714;
            tlrpcAd.b = 9714;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9714;
        } else if (ad.getModel().getType() == AdType.BigoNative.ordinal()) {
            tlrpcAd.k = 9715;
            tlrpcAd.b = 9715;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9715;
        } else if (ad.getModel().getType() == AdType.PangleNative.ordinal()) {
            tlrpcAd.k = 9716;
            tlrpcAd.b = 9716;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9716;
        } else if (ad.getModel().getType() == AdType.EvlaZoDialogNative.ordinal()) {
            tlrpcAd.k = 9717;
            tlrpcAd.b = 9717;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9717;
        } else if (ad.getModel().getType() == AdType.EvlaZoDialogBanner.ordinal()) {
            tlrpcAd.k = 9718;
            tlrpcAd.b = 9718;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9718;
        } else if (ad.getModel().getType() == AdType.InMobiNative.ordinal()) {
            tlrpcAd.k = 9719;
            tlrpcAd.b = 9719;
            tlrpcAd.t = ad.getModel().getId();
            tlrpcAd.s = 9719;
        }

        return tlrpcAd;
    }

    /**
     * Same smallest-priority pick as getEarliestCallAd, but with no fallback map.
     */
    public NativeAdHolder getEarliestFullScreenAd() {
        if (!ConsentManager.getInstance().canShowAds(true)) {
            return null;
        } else {
            NativeAdHolder earliest = null;
            if (!this.fullScreenAds.isEmpty()) {
                for(int i = 0; i < this.fullScreenAds.size(); ++i) {
                    long key = this.fullScreenAds.keyAt(i);
                    NativeAdHolder ad = (NativeAdHolder)this.fullScreenAds.get(key);
                    if (earliest == null || ad != null && earliest.getModel().getPriority() > ad.getModel().getPriority()) {
                        earliest = ad;
                    }
                }
            }

            return earliest;
        }
    }

    public NativeAdHolder getDialogAd(long id) {
        return (NativeAdHolder)this.dialogAds.get(id);
    }

    /**
     * Returns a copy of list.items, adding at most one full-screen item at the end, and only when
     * the list is non-empty and isFrequencyCapped() is true. The sources are tried in a fixed
     * order: the primary manager's getAd(true), this manager's own earliest full-screen holder,
     * the second manager's native ad, then getAd(false). The passed list is not modified.
     */
    public ArrayList injectAds(DialogAdList list) {
        ArrayList inject = new ArrayList(list.items);
        if (!inject.isEmpty() && isFrequencyCapped()) {
            if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAd(true) != null) {
                AdDialogItem fullScreenItem = new AdDialogItem() {
                };
                fullScreenItem.fullScreenAd = FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAd(true);
                inject.add(fullScreenItem);
            } else if (this.getEarliestFullScreenAd() != null) {
                AdDialogItem adDialogItem = new AdDialogItem() {
                };
                // The own holder goes into fullScreenItem, while the other three sources fill
                // fullScreenAd.
                adDialogItem.fullScreenItem = this.getEarliestFullScreenAd();
                inject.add(adDialogItem);
            } else if (FullScreenAdManager2.getInstance(UserConfig.selectedAccount).getNativeAd() != null) {
                AdDialogItem nativeItem = new AdDialogItem() {
                };
                nativeItem.fullScreenAd = FullScreenAdManager2.getInstance(UserConfig.selectedAccount).getNativeAd();
                inject.add(nativeItem);
            } else if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAd(false) != null) {
                AdDialogItem preItem = new AdDialogItem() {
                };
                preItem.fullScreenAd = FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAd(false);
                inject.add(preItem);
            }

            return inject;
        } else {
            return inject;
        }
    }

    /**
     * Loaded dialog ads that pass the consent check for their type, in ascending position. The
     * values() lookup throws for a type value of 25 or more.
     */
    public List getSortedDialogAds() {
        ArrayList<NativeAdHolder> ads = new ArrayList();
        if (this.dialogAds != null) {
            for(int i = 0; i < this.dialogAds.size(); ++i) {
                NativeAdHolder ad = (NativeAdHolder)this.dialogAds.get(this.dialogAds.keyAt(i));
                if (ad != null) {
                    AdType type = AdType.values()[ad.getModel().getType()];
                    // canShowAds receives true for base and ad-manager types and false for the
                    // other network types.
                    boolean natives = this.isDialogType(type) || this.isAdManagerType(type);
                    if (ConsentManager.getInstance().canShowAds(natives)) {
                        ads.add(ad);
                    }
                }
            }
        }

        Collections.sort(ads, (t1, t2) -> {
            return compareByPosition(t1, t2);
        });
        return ads;
    }

    public NativeAdHolder getChatAd(long id) {
        return (NativeAdHolder)this.chatAds.get(id);
    }

    /**
     * Chat holders whose AdMob view exists and is enabled, smallest priority first. Without
     * consent an empty list is returned.
     */
    public List getEnabledChatAds() {
        ArrayList<NativeAdHolder> ads = new ArrayList();
        if (!ConsentManager.getInstance().canShowAds(true)) {
            return ads;
        } else {
            try {
                for(int i = 0; i < this.chatAds.size(); ++i) {
                    long key = this.chatAds.keyAt(i);
                    NativeAdHolder ad = (NativeAdHolder)this.chatAds.get(key);
                    if (ad != null && ad.getAdMobView() != null && ad.getAdMobView().isEnabled()) {
                        ads.add(ad);
                    }
                }
            } catch (Exception ignored) {
            }

            Collections.sort(ads, (t1, t2) -> {
                return compareByPriority(t1, t2);
            });
            return ads;
        }
    }

    public boolean hasChatAdaptive() {
        // Reads the stored config directly rather than the config field.
        List ads = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig().getNativeUnits();
        if (ads != null) {
            for (AdPlacement ad : (List<AdPlacement>) ads) {
                if (ad != null && ad.getType() == AdType.ChatAdaptive.ordinal()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Groups the four constants carrying this prefix: dialog native, dialog banner, full-screen
     * and call.
     */
    public boolean isEvlaZoType(AdType type) {
        return type == AdType.EvlaZoDialogNative || type == AdType.EvlaZoDialogBanner || type == AdType.EvlaZoFullScreenNative || type == AdType.EvlaZoCallNative;
    }

    public boolean isEvlaZoBannerAd(TLRPC.A_2 ad) {
        // A placeholder matches only when all three marker fields hold the value toTlrpcAd writes
        // for that type.
        return ad.b == 9718 && ad.k == 9718 && ad.s == 9718;
    }

    public boolean isEvlaZoNativeAd(TLRPC.A_2 ad) {
        return ad.b == 9717 && ad.k == 9717 && ad.s == 9717;
    }

    public boolean isAdManagerType(AdType type) {
        return type == AdType.AdManagerDialogNative || type == AdType.AdManagerDialogBanner || type == AdType.AdManagerFullScreenNative || type == AdType.AdManagerCallNative;
    }

    /**
     * Besides the two dialog-list types, this also counts ChatAdaptive, FullScreenNative and
     * CallNative; the result only feeds the canShowAds flag.
     */
    public boolean isDialogType(AdType type) {
        return type == AdType.DialogNative || type == AdType.DialogAdaptive || type == AdType.ChatAdaptive || type == AdType.FullScreenNative || type == AdType.CallNative;
    }

    public boolean isDialogNativeAd(TLRPC.A_2 ad) {
        return ad.b == 9708 && ad.k == 9708 && ad.s == 9708;
    }

    public boolean isAppLovinAd(TLRPC.A_2 ad) {
        return ad.b == 9714 && ad.k == 9714 && ad.s == 9714;
    }

    public boolean isDialogAdaptiveAd(TLRPC.A_2 ad) {
        return ad.b == 9709 && ad.k == 9709 && ad.s == 9709;
    }

    public boolean isBigoAd(TLRPC.A_2 ad) {
        return ad.b == 9715 && ad.k == 9715 && ad.s == 9715;
    }

    public boolean isInMobiAd(TLRPC.A_2 ad) {
        return ad.b == 9719 && ad.k == 9719 && ad.s == 9719;
    }

    public boolean isMintegralAd(TLRPC.A_2 ad) {
        return ad.b == 9711 && ad.k == 9711 && ad.s == 9711;
    }

    public boolean isKnownAd(TLRPC.A_2 ad) {
        // Covers exactly the 11 markers toTlrpcAd can produce.
        return this.isDialogNativeAd(ad) || this.isDialogAdaptiveAd(ad) || this.isMintegralAd(ad) || this.isSmaatoAd(ad) || this.isYandexAd(ad) || this.isAppLovinAd(ad) || this.isBigoAd(ad) || this.isPangleAd(ad) || this.isEvlaZoNativeAd(ad) || this.isEvlaZoBannerAd(ad) || this.isInMobiAd(ad);
    }

    public boolean isPangleAd(TLRPC.A_2 ad) {
        return ad.b == 9716 && ad.k == 9716 && ad.s == 9716;
    }

    public boolean isSmaatoAd(TLRPC.A_2 ad) {
        return ad.b == 9712 && ad.k == 9712 && ad.s == 9712;
    }

    public boolean isYandexAd(TLRPC.A_2 ad) {
        return ad.b == 9713 && ad.k == 9713 && ad.s == 9713;
    }

    @Override
    public void onAdRequested(AdPlacement placement) {
        // A new request first drops any holder already loaded for the placement and refreshes its
        // UI group.
        this.categorizeAd(placement);
    }

    @Override
    public void onAdLoaded(NativeAdHolder item) {
        AdPlacement ad = item.getModel();
        // Ordinal switch below uses the same groups as categorizeAd; a type value of 25 or more
        // throws here.
        AdType type = AdType.values()[ad.getType()];
        switch (type.ordinal()) {
            case 0:
            case 1:
            case 6:
            case 8:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 19:
            case 20:
            case 21:
            case 24:
                // With no linked ids only the placement's own previous holder is replaced. With
                // linked ids, every linked placement's holder is removed, so one loaded ad remains
                // for the linked group.
                if ((ad.getLinkedAdIds() == null || ad.getLinkedAdIds().isEmpty())) {
                    this.dialogAds.remove(ad.getId());
                } else {
                    for (Long adId : (List<Long>) ad.getLinkedAdIds()) {
                        this.dialogAds.remove(adId);
                    }
                }

                this.dialogAds.put(ad.getId(), item);
                // Reload is delayed by 1000 ms, unlike categorizeAd, which posts at once.
                AndroidUtilities.runOnUIThread(AdDialogManager2::postAdDialogsReload, 1000L);
                break;
            case 2:
                this.chatAds.put(ad.getId(), item);
                break;
            case 7:
            case 17:
            case 22:
                this.fullScreenAds.put(ad.getId(), item);
            // Full-screen cases fall through to this break after storing the holder; no UI event
            // is posted for them.
            case 3:
            case 4:
            case 5:
            case 9:
            default:
                break;
            case 10:
            case 18:
            case 23:
                this.callAds.put(ad.getId(), item);
                // A freshly loaded call ad leaves the closed-fallback map so it is not listed
                // twice.
                this.callAdsQueue.remove(ad.getId());
                AndroidUtilities.runOnUIThread(AdDialogManager2::postCallUpdate);
        }

    }

    // Copies the shown state of the clicked placement to itself and to the linked placements after it.
    @Override
    public void onAdClicked(AdPlacement ad) {
        // Overwrites the config field with the stored config; every change made below goes to this
        // reloaded copy before saving.
        this.config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (this.config != null && this.config.getNativeUnits() != null) {
            for (AdPlacement other : (List<AdPlacement>) this.config.getNativeUnits()) {
                boolean updateClicked = true;
                // The clicked placement's own entry keeps updateClicked true and always receives
                // its shown time and count.
                if (other.getId() != ad.getId()) {
                    // Only linked placements after the clicked one in its linked list qualify. If
                    // the clicked id is absent from its own list, indexOf gives -1 and every
                    // linked id qualifies. Example: linked [5, 7, 9], clicked 7, shown count 1:
                    // entries 7 and 9 are updated, 5 is not.
                    if (ad.getLinkedAdIds() != null && ad.getLinkedAdIds().contains(other.getId()) && ad.getLinkedAdIds().indexOf(other.getId()) > ad.getLinkedAdIds().indexOf(ad.getId())) {
                        // Copy when shown count is 1, or when it is 2 or 3 and the clicked
                        // placement cannot request the next one.
                        updateClicked = ad.getShownCount() == 1 || (ad.getShownCount() == 2 || ad.getShownCount() == 3) && !ad.isCanRequestNext();
                        if (ad.getShownCount() == 1) {
                            AdDialogController controller = (AdDialogController)this.dialogAdsById.get(other.getId());
                            if (controller != null) {
                                // On a first showing the later linked controllers are also set to
                                // not stale.
                                controller.setStale(false);
                            }
                        }
                    } else {
                        updateClicked = false;
                    }
                }

                if (updateClicked) {
                    other.setShownTime(ad.getShownTime());
                    other.setShownCount(ad.getShownCount());
                }
            }

            // Saves the whole reloaded config so the copied shown state survives restarts.
            SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(this.config);
        }
    }

    @Override
    public void onAdVisibilityChanged(AdPlacement ad, boolean visible) {
        if (ad == null) {
            return;
        }

        // Becoming visible marks the controller shown; becoming hidden destroys it.
        AdDialogController controller = (AdDialogController) this.dialogAdsById.get(ad.getId());
        if (controller != null) {
            if (visible) {
                controller.markShown();
            } else {
                controller.destroy();
            }

        }

        // A hidden ad, or a visible ad marked close-after-click, is dropped from its group map at
        // once.
        if (!visible || ad.isCloseAfterClick()) {
            this.categorizeAd(ad);
        }
    }

    /**
     * chatTypes holds AdType values. Matching placements passing consent are appended without
     * duplicates. A chain is started only if the queue was empty before the call; otherwise the
     * running chain reaches the new ids. No completion callback is passed.
     */
    public void queueChatAds(List chatTypes) {
        if (this.dialogAdsById != null && this.hasConfig() && chatTypes != null && !chatTypes.isEmpty()) {
            boolean queueWasEmpty = this.pendingChatIds.isEmpty();
            for (AdPlacement ad : (List<AdPlacement>) this.config.getNativeUnits()) {
                // Skips type values with no AdType constant so the values() lookup below cannot
                // throw.
                if (ad.getType() >= AdType.values().length) {
                    continue;
                }

                AdType type = AdType.values()[ad.getType()];
                if (!chatTypes.contains(type)) {
                    continue;
                }

                boolean dialog = this.isDialogType(type);
                boolean admanager = this.isAdManagerType(type);
                boolean consentCheck = ConsentManager.getInstance().canShowAds(dialog || admanager);
                if (consentCheck && !this.pendingChatIds.contains(ad.getId())) {
                    this.pendingChatIds.add(ad.getId());
                }
            }

            if (queueWasEmpty) {
                this.showNextQueued(this.pendingChatIds, null);
            }
        }
    }

    @Override
    public void onAdClosed(AdPlacement ad) {
        // A closed chat ad is only removed; the full-screen counters are untouched.
        if (ad.getType() == AdType.ChatAdaptive.ordinal()) {
            this.chatAds.remove(ad.getId());
            return;
        }

        if (ad.getType() == AdType.FullScreenNative.ordinal() || ad.getType() == AdType.EvlaZoFullScreenNative.ordinal() || ad.getType() == AdType.AdManagerFullScreenNative.ordinal()) {
            // Closing a full-screen ad restarts the interval and zeroes both counters.
            this.resetCounters();
            this.fullScreenAds.remove(ad.getId());
        } else if (ad.getType() == AdType.CallNative.ordinal() || ad.getType() == AdType.EvlaZoCallNative.ordinal() || ad.getType() == AdType.AdManagerCallNative.ordinal()) {
            // A closed call ad moves to callAdsQueue and stays available as a fallback; if none
            // was loaded, null is stored, which getEarliestCallAd skips.
            NativeAdHolder item = (NativeAdHolder) this.callAds.get(ad.getId());
            this.callAdsQueue.put(ad.getId(), item);
            this.callAds.remove(ad.getId());
        }
    }

    /**
     * Starts a dialog chain only when no dialog ids are pending; otherwise, or without config,
     * onComplete runs immediately. The ids are queued in config order, which decides request
     * order.
     */
    public void queueDialogAds(BaseAdHandler.AdCallback onComplete) {
        if (this.dialogAdsById != null && this.hasConfig() && this.pendingDialogIds.isEmpty()) {
            for (AdPlacement ad : (List<AdPlacement>) this.config.getNativeUnits()) {
                if (ad.getType() >= AdType.values().length) {
                    continue;
                }

                AdType type = AdType.values()[ad.getType()];
                // Accepts exactly the 13 dialog-list types that categorizeAd and onAdLoaded store
                // in dialogAds.
                if (type != AdType.DialogNative && type != AdType.DialogAdaptive && type != AdType.MintegralNative && type != AdType.SmaatoNative && type != AdType.YandexNative && type != AdType.BigoNative && type != AdType.AppLovinNative && type != AdType.EvlaZoDialogNative && type != AdType.PangleNative && type != AdType.EvlaZoDialogBanner && type != AdType.InMobiNative && type != AdType.AdManagerDialogNative && type != AdType.AdManagerDialogBanner) {
                    continue;
                }

                boolean isStandardDialog = this.isDialogType(type);
                boolean isAdManager = this.isAdManagerType(type);
                boolean consentCheck = ConsentManager.getInstance().canShowAds(isStandardDialog || isAdManager);
                if (consentCheck && !this.pendingDialogIds.contains(ad.getId())) {
                    this.pendingDialogIds.add(ad.getId());
                }
            }

            this.showNextQueued(this.pendingDialogIds, onComplete);
        } else {
            if (onComplete != null) {
                onComplete.onComplete();
            }

        }
    }

    /**
     * Calls scheduleDelayedReport on every controller built by reset().
     */
    public void refreshDialogs() {
        for(int i = 0; i < this.dialogAdsById.size(); ++i) {
            AdDialogController controller = (AdDialogController)this.dialogAdsById.get(this.dialogAdsById.keyAt(i));
            if (controller != null) {
                controller.scheduleDelayedReport();
            }
        }

    }

    /**
     * Bumps the story counter checked against getStoryLimit() in isFrequencyCapped.
     */
    public void incrementFirstCounter() {
        int storyCount = SharedPreferencesManager.getDefaultInstance().getStoryIntervalCount();
        SharedPreferencesManager.getDefaultInstance().setStoryIntervalCount(storyCount + 1);
    }
}
