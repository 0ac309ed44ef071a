/*
 * Retrofit endpoint that POSTs any body to a caller-given URL and returns the raw response.
 */
package ads;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdApi {

    @POST
    Call<ResponseBody> fetchConfig(@Body Object model, @Url String url);

}
