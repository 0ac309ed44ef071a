/*
 * Main Activity that builds a FrameLayout holding an app-name label, the ActionBarLayout fragment
 * stack and, when enabled, an auto-click button. It then starts the update check, the account's ad
 * upkeep and the consent flow. The static instance field lets getLastFragment, which the ad
 * managers use, reach the top fragment from anywhere; onCreate sets it and onDestroy clears it. Ad
 * startup waits on consent through startAds. Intents from own-ad notifications are handled at
 * creation and again through onNewIntent.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdConfigFetcher;

import app.ads.AdsInitializer;
import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.ads.interstitial.AdRequestManager;
import app.ads5.AdManager;
import app.ads5.ChannelBlocker;
import app.autoclick.AutoClickButton;

import com.zenmelor.AppUpdateManager;
import com.zenmelor.Models.InfoListConfig;
import com.zenmelor.SharedPreferencesManager;

import org.telegram.ZenmelorPackages.Ad.NativeAd.NativeAdController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;

/** The launcher Activity: shows the app's screen, and the screens (fragments) presented over it. */
public class LaunchActivity extends Activity {
    /**
     * Only one instance is tracked, and a newer LaunchActivity overwrites it.
     */
    private static LaunchActivity instance;
    private ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout frameLayout = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.AppName);
        frameLayout.addView(textView);
        actionBarLayout = new ActionBarLayout(this);
        // Added after the label, so the fragment stack draws above it.
        frameLayout.addView(actionBarLayout);
        setContentView(frameLayout);
        AppUpdateManager.getInstance().checkForUpdate(this);

        // The account's chat filters and promo videos are brought up to date with the app's server.
        int account = UserConfig.selectedAccount;
        ChannelBlocker.getInstance(account);
        AdManager.getInstance(account).fetchConfig();
        AdManager.getInstance(account).uploadStats();
        AdManager.getInstance(account).downloadAllVideos();

        // The auto-click button floats over the screens where the account's config offers it and the settings show it.
        InfoListConfig autoClick = SharedPreferencesManager.getInstanceAt(account).getAutoClickConfig();
        if (autoClick != null && autoClick.isEnable() && SharedPreferencesManager.getDefaultInstance().isShowAutoClickButton()) {
            AutoClickButton button = new AutoClickButton(this);
            button.setAutoClickInfo(autoClick);
            frameLayout.addView(button, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, 16, 16));
        }
        AdsInitializer.onInitTrigger(AdsInitializer.InitTrigger.ActivityOnCreate, this);
        ConsentManager.getInstance().updateConsent(this);
        // startAds runs only from this callback, so neither network ads nor own ads are requested
        // before ensureConsent calls back.
        ConsentManager.getInstance().ensureConsent(true, this::startAds);
        // Handled last, once the fragment stack exists, so a popup can attach to the top screen.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /** The actions of the own ads' notifications (PopupUtils.buildPopupActions): a server popup, or the invite sheet. */
    private void handleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        // A null intent, or an intent without an action, does nothing.
        if (action == null) {
            return;
        }
        // Matched by prefix, so an action such as "com.tmessages.LoadPopup7" is also a popup
        // request.
        if (action.startsWith("com.tmessages.LoadPopup")) {
            BaseFragment screen = getLastFragment();
            // With no fragment presented, a bare BaseFragment whose parent activity is this one
            // stands in for the screen. A missing popup_id extra is read as 0.
            PopupUtils.fetchPopup(screen != null ? screen : new BaseFragment() {
                @Override
                public Activity getParentActivity() {
                    return LaunchActivity.this;
                }
            }, intent.getIntExtra("popup_id", 0));
        } else if (action.startsWith("com.tmessages.UserSelectorInviteBottomSheet")) {
            NativeAdController.showInviteSheet();
        }
    }

    /** Once consent is known: the ad networks' ads, and each signed-in account's own ads. */
    private void startAds() {
        AdsInitializer.startInitialization(true, true, AdRequestManager.AdRequestType.Global);
        // Accounts 0 to MAX_ACCOUNT_COUNT - 1 are scanned, and only activated ones fetch their own
        // ads.
        for (int account = 0; account < UserConfig.MAX_ACCOUNT_COUNT; account++) {
            if (UserConfig.getInstance(account).isClientActivated()) {
                AdConfigFetcher.getInstance(account).fetchAds();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Every gain of focus signals the initializer, not only the first.
            AdsInitializer.onInitTrigger(AdsInitializer.InitTrigger.ActivityOnWindowFocusChanged, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if this is still the tracked instance, so a destroyed older activity does
        // not null out a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return actionBarLayout.presentFragment(fragment);
    }

    /** The screen on top, or null when none is presented. */
    public static BaseFragment getLastFragment() {
        // The top screen is the last element of fragmentsStack.
        if (instance == null || instance.actionBarLayout.fragmentsStack.isEmpty()) {
            return null;
        }
        return instance.actionBarLayout.fragmentsStack.get(instance.actionBarLayout.fragmentsStack.size() - 1);
    }
}
