package api;

import com.evlazo.ads.rest.NoInternetException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The app's HTTP client (Retrofit over OkHttp): offline, a call fails with NoInternetException
 * before anything is sent.
 */
public class ApiClient {
    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    private static OkHttpClient httpClient;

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

    /** A GET of the given absolute URL. */
    public static Call<ResponseBody> request(String url) {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(httpClient())
                .build()
                .create(Service.class)
                .get(url);
    }
}
