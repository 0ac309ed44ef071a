package com.evlazo.ads.initialization;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Public entry point of the SDK; every call passes straight through to AdsInitializer.
 */
public class MobileAds {

    /**
     * Reklam SDK'sını başlatır. Önbellek temizliği ve ağ işleri arka plan thread'inde yürütülür.
     *
     * @param context Application veya Activity context.
     */
    public static void initialize(@NonNull Context context, @NonNull MobileAdsConfig config) {
        AdsInitializer.initialize(context, config, null);
    }

    /**
     * Reklam SDK'sı başlatıldı mı?
     *
     * @return Başlatma tamamlandıysa <code>true</code>, aksi halde <code>false</code> döner.
     */
    public static boolean isInitialized() {
        return AdsInitializer.initialized;
    }

    /**
     * Reklam SDK'sını başlatır ve başlatma tamamlanınca dinleyiciyi bilgilendirir.
     *
     * @param context Application veya Activity context.
     */
    public static void initialize(@NonNull Context context, @NonNull MobileAdsConfig config, OnInitializationCompleteListener listener) {
        AdsInitializer.initialize(context, config, listener);
    }

    /**
     * Reklam SDK'sını kapatır ve SDK tarafından tutulan kaynakları serbest bırakır.
     */
    public static void destroy() {
        AdsInitializer.destroy();
    }
}
