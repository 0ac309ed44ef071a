/*
 * Process-wide singleton that decides whether ads may be requested and shown. The constructor
 * picks the highest-priority CheckAdConfig among activated accounts and seeds adsAllowed from the
 * last stored check result. ensureConsent runs an HTTP check through requestConsent on app start
 * or when the period has passed. The result sets adsAllowed, is stored with a timestamp and
 * triggers a dialog reload notification. updateConsent separately drives the Google UMP consent
 * flow by gdpr mode, and canShowAds combines both answers.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import api.ApiClient;

import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.CheckAdConfig;
import com.evlazo.ads.rest.NoInternetException;
import com.zenmelor.SharedPreferencesManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.SocketTimeoutException;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsentManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ConsentManager instance;
    private boolean adsAllowed;
    private CheckAdConfig config;
    /**
     * Set after the first SocketTimeoutException retry and cleared when a request finally ends,
     * which allows only one retry per check.
     */
    private boolean retried;
    /**
     * Starts null, so the first requestConsent is never blocked by the in-flight guard.
     */
    private RequestState state;

    private ConsentManager() {
        // Only a strictly higher priority replaces the current pick, so on a tie the lowest
        // account index wins. For example, priorities 2, 5 and 5 select the second config.
        for (int a = 0; a < 5; a++) {
            if (UserConfig.getInstance(a).isClientActivated()) {
                CheckAdConfig config = SharedPreferencesManager.getInstanceAt(a).
                        getCheckAdConfig();
                if (config != null) {
                    if (this.config == null) {
                        this.config = config;
                    } else if (config.getPriority() > this.config.getPriority()) {
                        this.config = config;
                    }
                }
            }
        }
        // With no config, or with checking disabled, ads are allowed unconditionally.
        if (this.config != null && this.config.isCheckAd()) {
            this.adsAllowed = SharedPreferencesManager.getDefaultInstance().
                    isLastCheckAdState(this.config.isDefaultAllowed());
        } else {
            this.adsAllowed = true;
        }
    }

    public static ConsentManager getInstance() {
        // The local copy reads the volatile field only once on the fast path.
        ConsentManager localInstace = instance;
        if (localInstace == null) {
            synchronized (ConsentManager.class) {
                localInstace = instance;
                if (localInstace == null) {
                    instance = localInstace = new ConsentManager();
                }
            }
        }
        return localInstace;
    }

    /**
     * The next getInstance rebuilds the state from the accounts' current configs.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isConsentGiven() {
        return SharedPreferencesManager.getDefaultInstance().isCanRequestAd();
    }

    /**
     * Consent is always required. The remote check result only restricts private chats, so with
     * consent given and adsAllowed false this returns true only when forPrivateChat is false.
     */
    public boolean canShowAds(boolean forPrivateChat) {
        return isConsentGiven() && (this.adsAllowed || !forPrivateChat);
    }

    private void saveAdsConsent(boolean value) {
        // Writes and schedules a config refresh only when the stored value actually changes.
        if (SharedPreferencesManager.getDefaultInstance().isCanRequestAd() != value) {
            SharedPreferencesManager.getDefaultInstance().setCanRequestAd(value);
            AdsInitializer.scheduleConfigRefresh();
        }
    }

    public void ensureConsent(boolean isAppStart, ConsentCallback callback) {
        if (config == null || !config.isCheckAd()) {
            if (callback != null) callback.onComplete();
            return;
        }
        long time = ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTimeMillis();
        // Reads as isAppStart || (period >= 0 && due). A negative period turns off periodic
        // checks. With a period of 3600000 and a last request at 1000, a check runs once time
        // reaches 3601000.
        if (isAppStart || config.getPeriod() >= 0 && time >= SharedPreferencesManager.getDefaultInstance().getLastCheckAdRequestTime() + config.getPeriod()) {
            requestConsent(isAppStart, callback);
        } else {
            if (callback != null) callback.onComplete();
        }
    }

    public void updateConsent(Activity context) {
        AppConfig3 inAppConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (inAppConfig == null) return;
        // gdprType is used as an ordinal: 0 AlwaysCheck, 1 LoggedInCheck, 2 NeverCheck, 3
        // AlwaysCanRequestAd. Any other value throws ArrayIndexOutOfBoundsException.
        ConsentCheckMode mode = ConsentCheckMode.values()[inAppConfig.getGdprType()];
        if (mode == ConsentCheckMode.NeverCheck) {
            saveAdsConsent(true);
        } else {
            if ((mode == ConsentCheckMode.LoggedInCheck) && !UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated()) {
                saveAdsConsent(false);
            } else {
                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
                // The update is asynchronous, so the save below runs at once with the current
                // canRequestAds. The form's dismissal saves again with the updated answer.
                consentInformation.requestConsentInfoUpdate(context, params, () -> {
                    showConsentForm(context, consentInformation, mode);
                }, (FormError requestError) -> {
                    logFormError(context, requestError);
                });
                saveAdsConsent(consentInformation.canRequestAds() || mode == ConsentCheckMode.AlwaysCanRequestAd);
            }
        }
    }

    private void requestConsent(boolean isAppStart, ConsentCallback callback) {
        // App-start checks skip the in-flight guard, while a repeated periodic check completes at
        // once.
        if (!isAppStart && state == RequestState.Requesting) {
            if (callback != null) callback.onComplete();
            return;
        }
        state = RequestState.Requesting;
        ApiClient.request(config.getUrl()).enqueue(new Callback() {
            private void notifyDialogsReloadOnResponse() {
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
            }

            private void notifyDialogsReloadOnFailure() {
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
            }

            @Override
            public void onFailure(Call apiCall, Throwable throwable) {
                state = RequestState.Ready;
                // A NoInternetException leaves adsAllowed unchanged. Other failures fall back to
                // the config default once no retry remains.
                if (config != null && !(throwable instanceof NoInternetException)) {
                    // A single timeout is retried once before falling back to the default
                    if (throwable instanceof SocketTimeoutException && !retried) {
                        retried = true;
                        requestConsent(isAppStart, callback);
                        return;
                    }
                    adsAllowed = config.isDefaultAllowed();
                }
                if (callback != null) callback.onComplete();
                AndroidUtilities.runOnUIThread(this::notifyDialogsReloadOnFailure);
                retried = false;
            }

            @Override
            public void onResponse(Call apiCall, Response httpResponse) {
                // Status codes other than success and 403 keep the previous adsAllowed, but the
                // state and time are still stored, which delays the next periodic check.
                if (httpResponse.isSuccessful()) {
                    adsAllowed = true;
                } else if (httpResponse.code() == 403) {
                    adsAllowed = false;
                }
                SharedPreferencesManager.getDefaultInstance().setLastCheckAdState(adsAllowed);
                SharedPreferencesManager.getDefaultInstance().setLastCheckAdRequestTime(
                        ConnectionsManager.getInstance(UserConfig.selectedAccount).getCurrentTimeMillis());
                if (callback != null) callback.onComplete();
                AndroidUtilities.runOnUIThread(this::notifyDialogsReloadOnResponse);
                state = RequestState.Ready;
                retried = false;
            }
        });
    }

    private void showConsentForm(Activity context, ConsentInformation info, ConsentCheckMode mode) {
        loadConsentForm(context, info, mode);
    }

    private static void logFormError(Activity context, FormError requestError) {
        FirebaseAnalytics firebaseAnalytics;
        // Error code 2 is left out of analytics, and every other code is logged.
        if (requestError.getErrorCode() != 2) {
            Bundle bundle = new Bundle();
            bundle.putString("error_code", String.valueOf(requestError.getErrorCode()));
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent("GDPRRequestError", bundle);
        }
    }

    private void onConsentFormDismissed(Activity context, ConsentInformation info,
                                        ConsentCheckMode mode, FormError error) {
        // This is the method we referenced when calling loadAndShowConsentFormIfRequired.
        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // A negative getLtd skips writing the cookie consent preference.
        if (config != null && config.getLtd() >= 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("gad_has_consent_for_cookies", config.getLtd()).apply();
        }
        saveAdsConsent(info.canRequestAds() || mode == ConsentCheckMode.AlwaysCanRequestAd);
        if (error != null) {
            Bundle bundle = new Bundle();
            bundle.putString("error_code", String.valueOf(error.getErrorCode()));
            FirebaseAnalytics.getInstance(context).logEvent("GDPRLoadFormError", bundle);
        }
    }

    private void loadConsentForm(Activity context, ConsentInformation info, ConsentCheckMode mode) {
        // The listener runs once the form is dismissed or when no form is required, with a null
        // error on success.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(context, (FormError error) -> {
            onConsentFormDismissed(context, info, mode, error);
        });
    }

    public interface ConsentCallback {
        void onComplete();
    }

    public enum ConsentCheckMode {
        AlwaysCheck,
        LoggedInCheck,
        NeverCheck,
        AlwaysCanRequestAd
    }

    public enum RequestState {
        Requesting,
        Ready
    }
}
