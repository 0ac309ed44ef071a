/*
 * Holds the ads currently loaded, in maps keyed by ad id, as a lazily created singleton. loadAd
 * fills the model maps and the handle maps together. destroyAll calls destroy() on every handle in
 * the interstitial, app-open, native and banner maps and then drops the instance, so the next
 * getInstance returns an empty registry.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.bannerad.BannerAdViewBase;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAd;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAd;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.nativeads.NativeAdImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LoadedAdRegistry {
    public static volatile LoadedAdRegistry instance = null;

    public final HashMap<String, InterstitialAd2> adModels = new HashMap<>();
    public final HashMap<String, InterstitialAd> interstitialAds = new HashMap<>();
    public final HashMap<String, AppOpenAd> appOpenAds = new HashMap<>();

    public final HashMap<String, NativeAd2> nativeAdModels = new HashMap<>();
    public final HashMap<String, NativeAdImpl> nativeAds = new HashMap<>();
    public final HashMap<String, BannerAd> nativeBannerAds = new HashMap<>();

    public final HashMap<String, BannerAdViewBase> bannerAds = new HashMap<>();

    /**
     * No-op when no registry exists yet. The model maps and nativeBannerAds get no destroy call;
     * they are discarded with the instance.
     */
    public static void destroyAll() {
        if (instance == null) {
            return;
        }

        // Iterating a copy of the entries keeps the loop valid even if destroy() changes the map;
        // entries go from last to first.
        ArrayList<Map.Entry<String, InterstitialAd>> interstitials = new ArrayList<>(instance.interstitialAds.entrySet());
        for (int i = interstitials.size() - 1; i >= 0; i--) {
            interstitials.get(i).getValue().destroy();
        }

        ArrayList<Map.Entry<String, AppOpenAd>> appOpens = new ArrayList<>(instance.appOpenAds.entrySet());
        for (int i = appOpens.size() - 1; i >= 0; i--) {
            appOpens.get(i).getValue().destroy();
        }

        ArrayList<Map.Entry<String, NativeAdImpl>> natives = new ArrayList<>(instance.nativeAds.entrySet());
        for (int i = natives.size() - 1; i >= 0; i--) {
            natives.get(i).getValue().destroy();
        }

        ArrayList<Map.Entry<String, BannerAdViewBase>> banners = new ArrayList<>(instance.bannerAds.entrySet());
        for (int i = banners.size() - 1; i >= 0; i--) {
            banners.get(i).getValue().destroy();
        }

        instance = null;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls share one registry.
     */
    public static LoadedAdRegistry getInstance() {
        if (instance == null) {
            synchronized (LoadedAdRegistry.class) {
                if (instance == null) {
                    instance = new LoadedAdRegistry();
                }
            }
        }

        return instance;
    }
}
