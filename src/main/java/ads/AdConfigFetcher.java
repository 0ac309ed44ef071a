/*
 * Fetches ad configuration for one account now and then, and hands the results to the native and
 * full-screen ad managers. getInstance keeps one fetcher per account slot. fetchAds checks the
 * in-flight state and shouldFetch, builds the request parameters, and posts them through a
 * Retrofit service built lazily from the stored publisher config. A successful response sets the
 * next allowed fetch time, stores the click period and clears the stories flag. Every response or
 * failure puts the fetcher back to Ready so a later fetchAds can run.
 */
package ads;

import app.ads.ConsentManager;
import app.ads.PopupUtils;

import android.text.TextUtils;

import com.zenmelor.Models.AdConfig;
import com.zenmelor.Models.AdRequestParams;
import com.zenmelor.Models.PublisherInfo;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdConfigFetcher {
    private int accountId;
    private FetchState state = FetchState.Ready;
    /**
     * Sent as hasStory on every request until the first successful response sets it false; after
     * that hasStory comes only from the selected account's stories controller.
     */
    private boolean storiesEnabled = true;
    /**
     * Built lazily by getService and cleared by reset; stays null while no usable publisher config
     * exists.
     */
    private Retrofit service;

    /**
     * One fetcher per account slot; an index outside 0 to 4 makes getInstance throw
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile AdConfigFetcher INSTANCES[] = new AdConfigFetcher[5];

    /**
     * Needs a buildable service, a current time past the stored next-request time, and ad consent;
     * getService may build the service as a side effect.
     */
    private  boolean shouldFetch() {
        return getService() != null
                && System.currentTimeMillis() > SharedPreferencesManager.getInstanceAt(accountId).getNextEvlaZoRequestTime()
                && ConsentManager.getInstance().canShowAds(false);
    }

    /**
     * Returns null when the publisher config or its request URL is missing, or when Retrofit
     * rejects the URL (Retrofit requires a base URL ending in a slash); service stays null then,
     * so a later call tries again.
     */
    private Retrofit getService() {
        if (service == null) {
            PublisherInfo publisherInfo = SharedPreferencesManager.getInstanceAt(accountId).getEvlaZoConfig();
            if (publisherInfo == null || TextUtils.isEmpty(publisherInfo.getRequestUrl())) {
                return null;
            }

            try {
                service = new Retrofit.Builder()
                        .baseUrl(publisherInfo.getRequestUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return service;
    }

    /**
     * Double-checked creation: the second read inside the lock keeps two threads from both
     * creating a fetcher for the same slot.
     */
    public static AdConfigFetcher getInstance(int num) {
        AdConfigFetcher AdConfigFetcher = INSTANCES[num];
        if (AdConfigFetcher == null) {
            synchronized (AdConfigFetcher.class) {
                AdConfigFetcher = INSTANCES[num];
                if (AdConfigFetcher == null) {
                    AdConfigFetcher = INSTANCES[num] = new AdConfigFetcher(num);
                }
            }
        }
        return AdConfigFetcher;
    }


    private AdConfigFetcher(int account) {
        accountId = account;
    }

    /**
     * Makes the next getService call rebuild the Retrofit instance from the publisher config
     * stored at that time.
     */
    public void reset() {
        service = null;
    }

    public void fetchAds() {
        // Blocks overlapping requests; the callbacks set the state back to Ready.
        if (state.equals(FetchState.Requesting))
            return;

        if (!shouldFetch())
            return;

        // shouldFetch has just confirmed that getService returns a service, so the cached instance
        // is used here.
        AdApi service2 = getService().create(AdApi.class);

        AdRequestParams params = new AdRequestParams();
        params.setUserId(UserConfig.getInstance(accountId).getClientUserId());
        params.setDeviceId(SharedPreferencesManager.getDefaultInstance().getDeviceToken());
        params.setPublisherId(SharedPreferencesManager.getInstanceAt(accountId).getEvlaZoConfig().getPublisherId());
        params.setHasStory(MessagesController.getInstance(UserConfig.selectedAccount).getStoriesController().hasStories(0) || storiesEnabled);

        // Set only after all checks pass, so an early return never leaves the fetcher stuck in
        // Requesting.
        state = FetchState.Requesting;
        // An empty @Url resolves against the base URL, so the POST goes to the configured request
        // URL itself.
        service2.fetchConfig(params, "").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                state = FetchState.Ready;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) try {
                    Gson gson = new Gson();
                    // Any parse or processing failure is swallowed below and leaves the next
                    // request time unchanged, so a later fetchAds tries again.
                    AdConfig adConfig = gson.fromJson(((ResponseBody) response.body()).string(), AdConfig.class);
                    NativeAdManager.getInstance(accountId).saveAds(adConfig.getNativeAdList());
                    FullScreenAdManager2.getInstance(accountId).saveAds(adConfig.getFullscreenAdList());
                    // The period is added to epoch milliseconds; for example, a period of 3600000
                    // keeps shouldFetch false for one hour.
                    SharedPreferencesManager.getInstanceAt(accountId).setNextEvlaZoRequestTime(System.currentTimeMillis() + adConfig.getRequestPeriod());
                    SharedPreferencesManager.getInstanceAt(accountId).setNativeAdClickPeriod(adConfig.getClickPeriod());

                    PopupUtils.cleanUnusedFiles();
                    storiesEnabled = false;
                } catch (Exception ignored) {

                }
                // Also runs for unsuccessful HTTP codes and after swallowed exceptions.
                state = FetchState.Ready;
            }
        });
    }

    private enum FetchState {
        Requesting, Ready
    }
}
