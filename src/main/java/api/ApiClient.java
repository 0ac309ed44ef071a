/*
 * Builds Retrofit services on one shared OkHttpClient whose interceptor checks
 * CacheHelper.isNetworkAvailable before each call. post and get use service(), whose base is read
 * from settings on every call, so a changed base applies to the next call. request and download
 * take an absolute URL and use its root as the base. Each call builds a fresh Retrofit and
 * Service, while the OkHttpClient is made only once.
 */
package api;

import com.evlazo.ads.rest.NoInternetException;
import com.zenmelor.SharedPreferencesManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's HTTP client (Retrofit over OkHttp): offline, a call fails with NoInternetException
 * before anything is sent. A relative URL is resolved against the app's server, whose base URL is
 * a setting.
 */
public class ApiClient {
    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url);

        @POST
        Call<ResponseBody> post(@Body Object body, @Url String url);

        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    private static OkHttpClient httpClient;

    /**
     * Synchronized lazy creation means every service shares one client, and with it the offline
     * check.
     */
    private static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                if (!CacheHelper.isNetworkAvailable()) {
                    throw new NoInternetException();
                }
                return chain.proceed(chain.request());
            }).build();
        }
        return httpClient;
    }

    private static Service service(HttpUrl baseUrl) {
        // A new Retrofit on each call. Every Service method answers a raw ResponseBody, so callers
        // parse it themselves.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    /** The app's server, as a base that relative URLs resolve against. */
    private static Service service() {
        String baseUrl = getBaseUrl();
        // Retrofit rejects a base URL whose path does not end in a slash. Adding one also keeps
        // relative names such as box resolving under the base's last path segment instead of
        // replacing it.
        return service(HttpUrl.get(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"));
    }

    /** A GET of the given absolute URL. */
    public static Call<ResponseBody> request(String url) {
        // The base is the URL's own root, which Retrofit requires to be set; an absolute @Url is
        // then used as given. A malformed URL makes HttpUrl.get throw IllegalArgumentException.
        return service(HttpUrl.get(url).resolve("/")).get(url);
    }

    public static String getBaseUrl() {
        return SharedPreferencesManager.getDefaultInstance().getBaseUrl();
    }

    /** The app's server paths (relative to its base URL) of the promo video and chat filter data. */
    public static String vastEndpoint() {
        return "vast";
    }

    public static String videoAdsEndpoint() {
        return "video_ads";
    }

    public static String videoStatsEndpoint() {
        return "video_stats";
    }

    public static String filterEndpoint() {
        return "filter";
    }

    /** Posts the model as JSON. */
    public static Call<ResponseBody> post(Object body, String url) {
        return service().post(body, url);
    }

    public static Call<ResponseBody> get(String url) {
        return service().get(url);
    }

    /** A GET whose body is read as it arrives, for files. */
    public static Call<ResponseBody> download(String url) {
        return service(HttpUrl.get(url).resolve("/")).download(url);
    }
}
