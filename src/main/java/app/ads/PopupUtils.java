/*
 * Runs the actions behind ad popup items and keeps the files that ads need in local storage.
 * Clicks go through handlePopupAction, or through buildPopupActions when an Intent is needed
 * instead. One subtype leads to fetchPopup, which loads an encrypted survey and shows it with
 * showPopupDialog; pressing confirm sends the survey's own request, and PopupDialogCallback
 * handles the reply. The static progressDialog is shared across these steps, and every completion
 * dismisses and clears it. For media, downloadAd and downloadNativeAd record each URL in a stored
 * file list and fetch missing or changed files, and cleanUnusedFiles later deletes listed files
 * that no active account's cached ads still use.
 */
package app.ads;

import api.ApiClient;
import api.CacheHelper;
import api.CryptoHelper;

import app.cache.EvlaZoFullScreenAdCache;
import app.cache.EvlaZoNativeAdCache;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.zenmelor.Models.EvlaZoFeature;
import com.zenmelor.Models.AdFeature;
import com.zenmelor.Models.AdItem;
import com.zenmelor.Models.AdSurvey;
import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.IntentAction;
import com.zenmelor.Models.NativeAd2;
import com.zenmelor.Models.NativeAdInfo;
import com.zenmelor.Models.PopupEntry;
import com.zenmelor.Models.PushAdInfo;
import com.zenmelor.Models.TokenBase;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.evlazo.ads.rest.NoInternetException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import links.DeepLinkBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import services.PopupService;

import app.ads5.ConfigSync;

public abstract class PopupUtils {
    public enum AdPlacement {
        AppOpen,
        Interstitial,
        FullScreenNative,
    }

    public enum AdFormat {
        DialogNative,
        Banner,
        ChatNative,
    }

    /**
     * Runs the action for the item's subtype and then pings every tracking URL. Subtype 0 opens
     * intentUrl, 6 opens the default SMS app, 7 loads a popup by id and 1 shows the invite sheet.
     * Other subtypes skip the action but still ping.
     */
    public static void handlePopupAction(int position, BaseFragment fragment, AdItem item) {
        if (fragment == null || item == null) {
            return;
        }
        switch (item.getSubtype()) {
            case 0:
                if (!TextUtils.isEmpty(item.getIntentUrl())) {
                    if (TextUtils.isEmpty(item.getPackageName())) {
                        // Without a package name the link goes straight to DeepLinkBuilder; with
                        // one, a null from buildIntent falls back to the same openLink call.
                        DeepLinkBuilder.openLink(fragment.getParentActivity(), item.getIntentUrl());
                    } else {
                        Intent intent = DeepLinkBuilder.buildIntent(item.getPackageName(), item.getIntentUrl());
                        if (intent != null) {
                            // Started from the application context, not from the fragment's
                            // activity.
                            ApplicationLoader.applicationContext.startActivity(intent);
                        } else {
                            DeepLinkBuilder.openLink(fragment.getParentActivity(), item.getIntentUrl());
                        }
                    }
                }
                break;
            case 6:
                if (fragment.getParentActivity() != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Targets the default SMS app; if starting the activity throws, for
                        // example because no app handles the Intent, the exception is swallowed
                        // and nothing is shown.
                        intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                        if (!TextUtils.isEmpty(item.getSmsNumber())) {
                            // "smsto:" fills in the recipient; with no number, "sms:" opens a
                            // compose screen with only the body filled.
                            intent.setData(Uri.parse("smsto:" + item.getSmsNumber()));
                        } else {
                            intent.setData(Uri.parse("sms:"));
                        }
                        intent.putExtra("sms_body", item.getSmsBody());
                        fragment.getParentActivity().startActivity(intent);
                    } catch (Exception ignore) {
                    }
                }
                break;
            case 7:
                fetchPopup(fragment, item.getPopupId());
                break;
            case 1:
                org.telegram.ZenmelorPackages.Ad.NativeAd.NativeAdController.showInviteSheet();
                break;
        }
        if (item.getTrackingUrls() != null) {
            try {
                // The tracking field holds URLs separated by CRLF, so "a\r\nb" pings a and then b;
                // each ping is sent asynchronously.
                String[] urls = item.getTrackingUrls().split("\r\n");
                if (urls != null) {
                    for (String url : urls) {
                        pingUrl(url);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the same action as an Intent wrapped in one IntentAction, without running it. The
     * list is empty for a null item, an empty intent URL, an unknown subtype or a failed SMS
     * setup, and it never holds more than one entry.
     */
    public static ArrayList buildPopupActions(AdItem item) {
        ArrayList actions = new ArrayList<>();
        if (item == null) {
            return actions;
        }
        switch (item.getSubtype()) {
            case 0:
                if (!TextUtils.isEmpty(item.getIntentUrl())) {
                    actions.add(new IntentAction());

                    String url = item.getIntentUrl();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    ((IntentAction) actions.get(0)).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case 6:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                    if (!TextUtils.isEmpty(item.getSmsNumber())) {
                        intent.setData(Uri.parse("smsto:" + item.getSmsNumber()));
                    } else {
                        intent.setData(Uri.parse("sms:"));
                    }
                    intent.putExtra("sms_body", item.getSmsBody());
                    actions.add(new IntentAction());
                    ((IntentAction) actions.get(0)).setIntent(intent);
                } catch (Exception ignore) {
                }
                break;
            case 7:
                actions.add(new IntentAction());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                // The random number and Integer.MAX_VALUE make each action string distinct, for
                // example "com.tmessages.LoadPopup0.25" followed by "2147483647". Intents whose
                // actions differ never count as equal under Intent.filterEquals. LaunchActivity
                // gets the popup id in the "popup_id" extra.
                intent.setAction("com.tmessages.LoadPopup" + Math.random() + Integer.MAX_VALUE);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("popup_id", item.getPopupId());
                ((IntentAction) actions.get(0)).setIntent(intent);
                break;
            case 1:
                actions.add(new IntentAction());
                Intent shareIntent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                // Uses the same unique-action step as above; this Intent carries no extras.
                shareIntent.setAction("com.tmessages.UserSelectorInviteBottomSheet" + Math.random() + Integer.MAX_VALUE);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((IntentAction) actions.get(0)).setIntent(shareIntent);
                break;
        }

        return actions;
    }

    /**
     * Shared by fetchPopup, onPopupButtonClick and PopupDialogCallback; each completion dismisses
     * it and sets it to null, so the next request builds one for the activity current at that
     * time.
     */
    static AlertDialog progressDialog;

    public enum RequestState {
        Requesting,
        Ready,
    }

    /**
     * Starts as null. It is set to Requesting while fetchPopup's call is in flight and back to
     * Ready in both callbacks, so only one popup fetch runs at a time.
     */
    private static RequestState requestState;

    public static void fetchPopup(BaseFragment fragment, int popupId) {
        // A second call during a fetch is dropped silently and shows no progress.
        if (requestState == RequestState.Requesting) {
            return;
        }
        PopupEntry entry = new PopupEntry();
        entry.setToken(SharedPreferencesManager.getInstanceAt(UserConfig.selectedAccount).getToken());
        // Without a token for the selected account nothing is sent and the state stays as it was,
        // so later calls can still try.
        if (entry.getToken() == null) {
            return;
        }
        entry.setPopupId(popupId);
        requestState = RequestState.Requesting;
        if (progressDialog == null) {
            progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
        }
        progressDialog.show();
        ApiClient.post(entry, ApiClient.getBaseUrl()).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                requestState = RequestState.Ready;
                if (!(t instanceof NoInternetException)) {
                    BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                    // A failure that is not a lost connection also starts a config refresh through
                    // ConfigSync.
                    ConfigSync.getInstance().fetchBoxData();
                } else {
                    BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                requestState = RequestState.Ready;
                if (response.isSuccessful()) {
                    try {
                        // The body is read as a string, decrypted by CryptoHelper and parsed by
                        // Gson into an AdSurvey. Any exception in these steps is swallowed, so the
                        // user sees no dialog and no error, only the progress dialog closing.
                        String json = CryptoHelper.getInstance().decrypt(((ResponseBody) response.body()).string());
                        AdSurvey survey = new Gson().fromJson(json, AdSurvey.class);
                        showPopupDialog(fragment, survey);
                    } catch (Exception e) {
                    }
                } else {
                    BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Builds a new Retrofit instance for each survey link's host, so links to hosts outside
     * ApiClient's base URL can be called; the method is synchronized, so concurrent callers build
     * theirs one at a time.
     */
    private static synchronized Retrofit createApiClient(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Fails fast when offline and forwards the request unchanged otherwise.
        builder.addInterceptor(chain -> {
            // Throwing here fails the call before it is sent, and the onFailure handlers then show
            // the network error message.
            if (!CacheHelper.isNetworkAvailable()) {
                throw new NoInternetException();
            }

            Request original = chain.request();
            Request request = original.newBuilder()
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        });

        OkHttpClient httpClient = builder.build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * Each part is optional, and an empty title, description or button text leaves that element
     * out. Only the confirm button runs onPopupButtonClick; the negative button just closes the
     * dialog.
     */
    private static void showPopupDialog(BaseFragment fragment, AdSurvey survey) {
        if (fragment == null || survey == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        if (!TextUtils.isEmpty(survey.getTitle())) {
            builder.setTitle(survey.getTitle());
        }

        if (!TextUtils.isEmpty(survey.getDescription())) {
            builder.setMessage(survey.getDescription());
        }

        if (!TextUtils.isEmpty(survey.getConfirmButton())) {
            builder.setPositiveButton(survey.getConfirmButton(), (dialog, which) -> onPopupButtonClick(survey, fragment, dialog, which));
        }

        if (!TextUtils.isEmpty(survey.getDisapproveButton())) {
            builder.setNegativeButton(survey.getDisapproveButton(), null);
        }

        fragment.showDialog(builder.create());
    }

    /**
     * Sends the survey's request only when it has a link, so confirming a survey with an empty
     * link does nothing beyond closing the dialog.
     */
    private static void onPopupButtonClick(AdSurvey survey, BaseFragment fragment, AlertDialog dialog, int which) {
        if (!TextUtils.isEmpty(survey.getLink())) {
            String baseUrl = null;
            String path = survey.getLink();
            try {
                URL url = new URL(survey.getLink());
                baseUrl = url.getProtocol() + "://" + url.getAuthority();
                path = url.getFile();
            } catch (MalformedURLException e) {
            }
            retrofit2.Call httpRequest = null;
            // Absolute links go through a fresh client for their own host. Anything else goes to
            // ApiClient as a path, and a POST there carries the selected account's token in a
            // TokenBase.
            if (!TextUtils.isEmpty(baseUrl)) {
                PopupService client = PopupUtils.createApiClient(baseUrl).create(PopupService.class);
                if (survey.isPost()) {
                    httpRequest = client.post(path);
                } else {
                    httpRequest = client.get(path);
                }
            } else {
                if (survey.isPost()) {
                    TokenBase base = new TokenBase();
                    base.setToken(SharedPreferencesManager.getInstanceAt(UserConfig.selectedAccount).getToken());
                    httpRequest = ApiClient.post(base, path);
                } else {
                    httpRequest = ApiClient.get(path);
                }
            }
            if (progressDialog == null) {
                progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
            }
            progressDialog.show();

            // The callback gets the survey so it can choose the success or error text.
            httpRequest.enqueue(new PopupDialogCallback(fragment, survey));
        }
    }

    public static void deleteNativeAdFiles(NativeAdInfo nativeAd) {
        if (nativeAd == null) {
            return;
        }
        deleteFile(nativeAd.getVideoUrl());
        deleteFile(nativeAd.getImageUrl());
    }

    public static void deleteAdFiles(PushAdInfo ad) {
        if (ad == null) {
            return;
        }
        deleteFile(ad.getVideoUrl());
        deleteFile(ad.getImageUrl());
        deleteFile(ad.getIconUrl());
        if (ad instanceof FullScreenAd) {
            List<AdFeature> features = ((FullScreenAd) ad).getFeatures();
            if (features != null) {
                for (AdFeature feature : features) {
                    deleteFile(feature.getImageUrl());
                }
            }
        } else if (ad instanceof FullScreenAd2) {
            List<EvlaZoFeature> features = ((FullScreenAd2) ad).getFeatures();
            if (features != null) {
                for (EvlaZoFeature feature : features) {
                    deleteFile(feature.getImageUrl());
                }
            }
        }
    }

    /**
     * Works from the derived cache file name, so two URLs that share a last segment delete the
     * same file; all errors are ignored.
     */
    private static void deleteFile(String fileUrl) {
        try {
            File file = getCacheFile(fileUrl);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    // Deletes every stored file that no active account's cached ads still use.
    public static void cleanUnusedFiles() {
        // The stored list names every file recorded for ads; removing an entry here keeps that
        // file on disk.
        List<String> queue = SharedPreferencesManager.getDefaultInstance().getFileDeletionQueue();
        // Checks account indexes 0 to 4 and skips accounts that are not activated, so their cached
        // ads keep no file.
        for (int a = 0; a < 5; a++) {
            if (UserConfig.getInstance(a).isClientActivated()) {
                List<NativeAd2> nativeAds = EvlaZoNativeAdCache.getInstance(a).getAllByPosition();
                for (NativeAd2 ad : nativeAds) {
                    queue.remove(ad.getVideoUrl());
                    queue.remove(ad.getImageUrl());
                }
                List<FullScreenAd2> ads = EvlaZoFullScreenAdCache.getInstance(a).getAll();
                for (FullScreenAd2 ad : ads) {
                    queue.remove(ad.getImageUrl());
                    queue.remove(ad.getVideoUrl());
                    queue.remove(ad.getIconUrl());
                    List<EvlaZoFeature> features = ad.getFeatures();
                    if (features != null) {
                        for (EvlaZoFeature feature : features) {
                            queue.remove(feature.getImageUrl());
                        }
                    }
                }
            }
        }
        for (String file : queue) {
            deleteFile(file);
        }
        // The list is reset to empty, including the entries that were kept. Those are listed again
        // only when cacheAd, cacheNativeAd or saveCacheList next adds them.
        SharedPreferencesManager.getDefaultInstance().setFileDeletionQueue(new ArrayList<>());
    }

    /**
     * Names the file in the app files directory after the text that follows the last '/':
     * "x/y/pic.png" gives "pic.png", and a string with no '/' is used whole. A null or empty URL
     * returns null.
     */
    public static File getCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cacheFileName;
        int lastSeparator = url.lastIndexOf('/');
        cacheFileName = url.substring(lastSeparator + 1);

        File cacheDir = ApplicationLoader.getFilesDirFixed();
        return new File(cacheDir, cacheFileName);
    }

    private static boolean stringEquals(String s1, String s2) {
        return s2.equals(s1);
    }

    /**
     * Reads the file through MD5 in 1 KB chunks and returns the digest Base64-encoded with the
     * DEFAULT flags; a missing file or any read error returns null.
     */
    private static String computeMd5(File file) {
        if (file != null && file.exists()) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream fis = new FileInputStream(file.getPath());
                byte[] byteArray = new byte[1024];
                int bytesCount;

                while ((bytesCount = fis.read(byteArray)) != -1) {
                    digest.update(byteArray, 0, bytesCount);
                }

                fis.close();
                return android.util.Base64.encodeToString(digest.digest(), Base64.DEFAULT);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Records the video and image URLs in the stored file list so that cleanUnusedFiles can delete
     * them later; null or empty URLs are skipped by saveCacheList.
     */
    public static void cacheNativeAd(NativeAdInfo item) {
        if (item == null) {
            return;
        }
        List<String> queue = new ArrayList<>();
        queue.add(item.getVideoUrl());
        queue.add(item.getImageUrl());
        saveCacheList(queue);
    }

    public static void cacheAd(PushAdInfo item) {
        if (item == null) {
            return;
        }
        List<String> queue = new ArrayList<>();
        queue.add(item.getVideoUrl());
        queue.add(item.getImageUrl());
        queue.add(item.getIconUrl());
        if (item instanceof FullScreenAd) {
            List<AdFeature> features = ((FullScreenAd) item).getFeatures();
            if (features != null) {
                for (AdFeature feature : features) {
                    queue.add(feature.getImageUrl());
                }
            }
        } else if (item instanceof FullScreenAd2) {
            List<EvlaZoFeature> features = ((FullScreenAd2) item).getFeatures();
            if (features != null) {
                for (EvlaZoFeature feature : features) {
                    queue.add(feature.getImageUrl());
                }
            }
        }

        saveCacheList(queue);
    }

    // Adds each non-empty URL to the stored file list unless a matching entry is already there.
    public static void saveCacheList(List<String> list) {
        List<String> queue = SharedPreferencesManager.getDefaultInstance().getFileDeletionQueue();
        for (String url : list) {
            // The check runs against the list as it grows, so URLs added earlier in the same call
            // also count as existing entries.
            if (!TextUtils.isEmpty(url) && ((List) queue.stream().filter(new StringMatchPredicate(url)).collect(Collectors.toList())).size() == 0) {
                queue.add(url);
            }
        }
        SharedPreferencesManager.getDefaultInstance().setFileDeletionQueue(queue);
    }

    /**
     * Writes a downloaded body to the URL's cache file in the background, then removes the URL
     * from downloadingUrls in onPostExecute, whether the write succeeded or not.
     */
    private static class ImageDownloadTask extends AsyncTask<ResponseBody, Void, Boolean> {

        private String url;

        public ImageDownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(ResponseBody... responseBodies) {
            //process resonse..in background
            File file = getCacheFile(url);
            if (file == null) {
                return false;
            }
            // Returns false without writing anything when the URL maps to no cache file.
            return PopupUtils.writeResponseToFile(responseBodies[0], file.getPath());
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            downloadingUrls.remove(url);
        }
    }

    /**
     * Copies the body stream to the file in 4 KB chunks. An IOException during the copy deletes
     * the partial file and returns false. An IOException while closing the streams is caught by
     * the outer block and also returns false, without deleting the file.
     */
    private static boolean writeResponseToFile(ResponseBody body, String filename) {
        try {
            File futureStudioIconFile = new File(filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                futureStudioIconFile.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    // True when the cached copy is missing or its MD5 does not start with the expected hash.
    private static boolean isFileOutdated(String url, String hash) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            File cacheFile = getCacheFile(url);
            boolean cacheIsInvalid = !(cacheFile != null && cacheFile.exists());

            if (!cacheIsInvalid) {
                // An empty hash means any existing file counts as current. A null from computeMd5
                // makes startsWith throw, and the catch below logs that and treats the file as
                // outdated.
                cacheIsInvalid = !(TextUtils.isEmpty(hash) || computeMd5(cacheFile).startsWith(hash));
            }
            return cacheIsInvalid;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Holds the URLs whose download is in flight, so each URL is downloaded only once at a time.
     * An entry is removed on failure, on a non-2xx reply, or after the file write finishes.
     */
    private static List downloadingUrls = new ArrayList();

    private static void downloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A URL that is already downloading is skipped without starting another request.
        for (String u : (List<String>) downloadingUrls) {
            if (url.equals(u)) {
                return;
            }
        }
        downloadingUrls.add(url);

        retrofit2.Call request = ApiClient.download(url);
        request.enqueue(new retrofit2.Callback() {
                            @Override
                            public void onFailure(retrofit2.Call call, Throwable t) {
                                downloadingUrls.remove(url);
                            }

                            @Override
                            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                                // The body goes to an AsyncTask so the stream is read and written
                                // off the callback thread; the URL stays listed until that task
                                // ends.
                                if (response.isSuccessful()) {
                                    // Process the result..in background
                                    new ImageDownloadTask(url).execute((ResponseBody) response.body());
                                } else {
                                    downloadingUrls.remove(url);
                                }
                            }
                        }

        );
    }

    /**
     * Records the ad's file URLs first, then starts a download for each file that is missing or
     * changed. Returns true if any file was outdated, even when its download was already in
     * progress. Video and image are compared by hash; the icon and feature images are checked only
     * for whether they exist.
     */
    public static boolean downloadAd(PushAdInfo ad) {
        if (ad == null) {
            return false;
        }
        cacheAd(ad);
        boolean res = false;
        if (isFileOutdated(ad.getVideoUrl(), ad.getVideoHash())) {
            downloadFile(ad.getVideoUrl());
            res = true;
        }
        if (isFileOutdated(ad.getImageUrl(), ad.getImageHash())) {
            downloadFile(ad.getImageUrl());
            res = true;
        }
        if (isFileOutdated(ad.getIconUrl(), null)) {
            downloadFile(ad.getIconUrl());
            res = true;
        }
        if (ad instanceof FullScreenAd) {
            List<AdFeature> features = ((FullScreenAd) ad).getFeatures();
            if (features != null) {
                for (AdFeature feature : features) {
                    if (isFileOutdated(feature.getImageUrl(), null)) {
                        downloadFile(feature.getImageUrl());
                        res = true;
                    }
                }
            }
        } else if (ad instanceof FullScreenAd2) {
            List<EvlaZoFeature> features = ((FullScreenAd2) ad).getFeatures();
            if (features != null) {
                for (EvlaZoFeature feature : features) {
                    if (isFileOutdated(feature.getImageUrl(), null)) {
                        downloadFile(feature.getImageUrl());
                        res = true;
                    }
                }
            }
        }

        return res;
    }

    /**
     * Works like downloadAd, but only for the video and image of a native ad.
     */
    public static boolean downloadNativeAd(NativeAdInfo ad) {
        if (ad == null) {
            return false;
        }
        cacheNativeAd(ad);
        boolean res = false;
        if (isFileOutdated(ad.getVideoUrl(), ad.getVideoHash())) {
            downloadFile(ad.getVideoUrl());
            res = true;
        }
        if (isFileOutdated(ad.getImageUrl(), ad.getImageHash())) {
            downloadFile(ad.getImageUrl());
            res = true;
        }

        return res;
    }

    /**
     * Returns null while the URL has no cached file; the drawable is decoded from the stored file
     * and is never fetched here.
     */
    public static Drawable loadDrawable(String path) {
        File file = getCacheFile(path);
        if (file != null && file.exists()) {
            return Drawable.createFromPath(file.getPath());
        } else {
            return null;
        }
    }

    /**
     * Reads the default WebView user agent by creating a throwaway WebView; any exception gives an
     * empty string.
     */
    public static String getUserAgent() {
        String ua = "";
        try {
            WebView tmp = new WebView(ApplicationLoader.applicationContext.getApplicationContext());
            ua = tmp.getSettings().getUserAgentString();
        } catch (Exception ex) {

        }
        return ua;
    }

    /**
     * Sends a GET with the WebView user agent through a new OkHttpClient and ignores the result;
     * the response is closed to release its connection.
     */
    private static void pingUrl(String url) {
        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();

            }
        });
    }

    /**
     * Delegates to stringEquals, which calls equals on text2, so text2 must not be null.
     */
    public static boolean sameText(String text1, String text2) {
        return stringEquals(text1, text2);
    }
}
