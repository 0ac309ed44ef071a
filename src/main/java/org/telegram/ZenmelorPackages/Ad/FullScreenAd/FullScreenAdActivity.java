/*
 * Activity that resolves one own full-screen ad from its intent extras, shows it in a
 * FullScreenAdView and ends on the view's delegate callback. onCreate fills the ad and shownAt
 * fields that onAdAction later reads, so the delegate acts only after a successful onCreate. An ad
 * that cannot be resolved finishes the screen before any view is set.
 */
package org.telegram.ZenmelorPackages.Ad.FullScreenAd;

import ads.FullScreenAdManager2;

import app.cache.EvlaZoFullScreenAdCache;
import app.cache.FullScreenAdCache;

import android.app.Activity;
import android.os.Bundle;

import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.PushAdInfo;

import org.telegram.messenger.UserConfig;

/**
 * Shows one of the app's own full-screen ads (app open or interstitial) in a FullScreenAdView: the
 * ad of the "evlaZoFullScreenAdId" extra, from FullScreenAdManager2, or of EXTRA_AD_ID, from
 * FullScreenAdManager. A click or a close ends it; the ad's manager then reports the close and
 * uses up the show.
 */
public class FullScreenAdActivity extends Activity {
    public static final String EXTRA_AD_ID = "fullScreenAdId";

    private PushAdInfo ad;
    private long shownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int account = UserConfig.selectedAccount;
        String adId = getIntent().getStringExtra("evlaZoFullScreenAdId");
        // The string extra takes precedence. Without it the long EXTRA_AD_ID is used, and it is 0
        // when absent.
        ad = adId != null ? EvlaZoFullScreenAdCache.getInstance(account).getByAdId(adId)
                : FullScreenAdCache.getInstance(account).getById(getIntent().getLongExtra(EXTRA_AD_ID, 0));
        if (ad == null) {
            finish();
            return;
        }
        FullScreenAdView view = new FullScreenAdView(this, ad);
        view.setDelegate(this::onAdAction);
        setContentView(view);
        shownAt = System.currentTimeMillis();
        // A FullScreenAd reports its impression at show time: dismissAd with keepAd true sends the
        // impression URL, then uses one show without deleting files.
        if (ad instanceof FullScreenAd) {
            FullScreenAdManager.getInstance(account).dismissAd((FullScreenAd) ad, true);
        }
    }

    /** As the story ad view: the time shown is reported positive after a click, negative after a close. */
    private void onAdAction(boolean actionClicked) {
        if (ad instanceof FullScreenAd2) {
            // Worked through: after 4000 ms on screen, a click passes 4000 and a close passes
            // -4000. keepAd is false in both branches.
            FullScreenAdManager2.getInstance(UserConfig.selectedAccount).dismissAd((FullScreenAd2) ad, false,
                    (System.currentTimeMillis() - shownAt) * (actionClicked ? 1 : -1));
        } else {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).dismissAd((FullScreenAd) ad, false);
        }
        finish();
    }
}
