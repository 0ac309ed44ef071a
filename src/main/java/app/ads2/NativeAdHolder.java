/*
 * Carries one ad placement together with whatever ad object a network produced for it. Each
 * network has its own field, filled through a setter and read back through a getter; nothing is
 * required, so any field left unset stays null and callers must check which one is present. The
 * placement is fixed at construction. Both container views read the AdMob view, and
 * NativeAdItemView also reads the placement's id.
 */
package app.ads2;

import ads3.MintegralAdWrapper;

import app.ads3.PangleNativeAdHolder;


import com.evlazo.ads.bannerad.BannerAdView;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.zenmelor.Models.AdPlacement;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.inmobi.ads.InMobiNative;

import java.util.List;

public class NativeAdHolder {

    /**
     * Both container views attach this view; NativeAdItemView shows it only when non-null and
     * enabled, while AdDialogContainer.setDialog needs it non-null.
     */
    private AdView adMobView;
    /**
     * Assigned only in the constructor and has no setter, so a holder stays bound to one
     * placement.
     */
    private AdPlacement model;
    /**
     * The Google native ads of one load.
     */
    private List<NativeAd> extraAds;
    private BannerAdView bannerAd;
    private sg.bigo.ads.api.NativeAd bigoNativeAd;
    private InMobiNative inMobiNative;
    private MaxNativeAdView maxNativeAdView;
    private MintegralAdWrapper adProvider;
    private PangleNativeAdHolder adSource;
    /**
     * Fully qualified because this class's own simple name is NativeAdHolder.
     */
    private ads.smaato.NativeAdHolder adUnit;
    /**
     * Fully qualified because the simple name NativeAd already refers to the imported Google type;
     * the Bigo and Yandex fields are qualified for the same reason.
     */
    private com.evlazo.ads.nativeads.nativead.NativeAd nativeAd;
    private NativeBannerAd nativeBannerAd;
    private com.yandex.mobile.ads.nativeads.NativeAd yandexNativeAd;

    public NativeAdHolder(AdPlacement adPlacement) {
        this.model = adPlacement;
    }

    public BannerAdView getBannerAd() {
        return bannerAd;
    }

    public com.evlazo.ads.nativeads.nativead.NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeBannerAd getNativeBannerAd() {
        return nativeBannerAd;
    }

    public AdView getAdMobView() {
        return adMobView;
    }

    public sg.bigo.ads.api.NativeAd getBigoNativeAd() {
        return bigoNativeAd;
    }

    public InMobiNative getInMobiNative() {
        return inMobiNative;
    }

    public MaxNativeAdView getMaxNativeAdView() {
        return maxNativeAdView;
    }

    public MintegralAdWrapper getAdProvider() {
        return adProvider;
    }

    public AdPlacement getModel() {
        return model;
    }

    public List<NativeAd> getExtraAds() {
        return extraAds;
    }

    public PangleNativeAdHolder getAdSource() {
        return adSource;
    }

    public ads.smaato.NativeAdHolder getAdUnit() {
        return adUnit;
    }

    public com.yandex.mobile.ads.nativeads.NativeAd getYandexNativeAd() {
        return yandexNativeAd;
    }

    public void setBannerAd(BannerAdView bannerAd) {
        this.bannerAd = bannerAd;
    }

    public void setNativeAd(com.evlazo.ads.nativeads.nativead.NativeAd ad) {
        this.nativeAd = ad;
    }

    public void setNativeBannerAd(NativeBannerAd nativeBannerAd) {
        this.nativeBannerAd = nativeBannerAd;
    }

    public void setAdMobView(AdView adMobView) {
        this.adMobView = adMobView;
    }

    public void setBigoNativeAd(sg.bigo.ads.api.NativeAd bigoNativeAd) {
        this.bigoNativeAd = bigoNativeAd;
    }

    public void setInMobiNative(InMobiNative inMobiNative) {
        this.inMobiNative = inMobiNative;
    }

    public void setMaxNativeAdView(MaxNativeAdView maxNativeAdView) {
        this.maxNativeAdView = maxNativeAdView;
    }

    public void setAdProvider(MintegralAdWrapper adProvider) {
        this.adProvider = adProvider;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getExtraAds.
     */
    public void setExtraAds(List<NativeAd> extraAds) {
        this.extraAds = extraAds;
    }

    public void setAdSource(PangleNativeAdHolder adSource) {
        this.adSource = adSource;
    }

    public void setAdUnit(ads.smaato.NativeAdHolder adUnit) {
        this.adUnit = adUnit;
    }

    public void setYandexNativeAd(com.yandex.mobile.ads.nativeads.NativeAd yandexNativeAd) {
        this.yandexNativeAd = yandexNativeAd;
    }
}
