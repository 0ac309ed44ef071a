package app.ads2;

import app.ads.BaseAdHandler;

import com.zenmelor.Models.AdPlacement;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.Cells.o0_2;
import org.telegram.ui.Components.Uw;

/**
 * Adaptive banner = auto-size AdMob banner (dialog or chat variant).
 * Loads an {@link AdView} sized via {@link AdSize#getInlineAdaptiveBannerAdSize}
 * and forwards lifecycle through {@link AdCallback}.
 */
public class AdaptiveBanner extends BaseAdHandler {

    public interface AdCallback {
        void onAdLoaded(AdView adView);
        void onAdFailedToLoad(LoadAdError error);
        void onAdClicked();
        void onAdOpened();

        /** First impression only — duplicates are suppressed inside the handler. */
        void onAdImpression();
    }

    private final AdPlacement config;
    AdView adView;

    /** Guards against firing {@link AdCallback#onAdLoaded} more than once per instance. */
    boolean adLoaded = false;

    /** Guards against firing {@link AdCallback#onAdImpression} more than once per instance. */
    boolean impressionLogged = false;

    /**
     * With a null config, adUnitId keeps whatever BaseAdHandler gave it. createAdSize still reads
     * config, so a null config must not reach loadAd.
     */
    public AdaptiveBanner(AdPlacement config) {
        this.config = config;
        if (config != null) {
            adUnitId = config.getAdUnits();
        }
    }

    /** Picks the inline adaptive size based on which surface the ad will live in. */
    private AdSize createAdSize() {
        // Types that are neither dialog nor ChatAdaptive keep 0 x 0 and pass that straight to the
        // adaptive size call.
        int widthDp = 0;
        int heightDp = 0;

        // DialogAdaptive / AdManagerDialogBanner share the same "dialog" geometry rules.
        boolean isDialog = config.getType() == AdDialogManager2.AdType.DialogAdaptive.ordinal()
                || config.getType() == AdDialogManager2.AdType.AdManagerDialogBanner.ordinal();

        if (isDialog) {
            // dialogWith is in pixels and dividing by density gives dp. For example, 1080 px at
            // density 3.0 gives 360 dp.
            widthDp = (int) (AndroidUtilities.dialogWith / AndroidUtilities.density);
            // The three-line dialog layout needs a taller slot: 78 dp instead of 72.
            heightDp = SharedConfig.useThreeLinesLayout ? 78 : 72;
        } else if (config.getType() == AdDialogManager2.AdType.ChatAdaptive.ordinal()) {
            Uw point = o0_2.M4(600, 500);
            widthDp = (int) (point.a / AndroidUtilities.density) - AndroidUtilities.dp(2);
            heightDp = (int) (point.b / AndroidUtilities.density) - AndroidUtilities.dp(2);
        }

        return AdSize.getInlineAdaptiveBannerAdSize(widthDp, heightDp);
    }

    /**
     * Builds the banner view and starts the AdMob load on the UI thread.
     */
    public void loadAd(AdCallback callback) {
        // Every loadAd call builds a new AdView, but adLoaded and impressionLogged stay per
        // instance. A second load on the same banner will not fire onAdLoaded or onAdImpression
        // again.
        adView = new AdView(ApplicationLoader.applicationContext);
        adView.setAdUnitId(adUnitId);
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // AdView loading and listener attachment are posted to the UI thread. The view is created
        // and sized here, before the post.
        AndroidUtilities.runOnUIThread(new LoadAdRunnable(this, adRequest, callback));
    }
}
