/*
 * Retrofit interface whose two calls take the full request address through @Url and return the raw
 * ResponseBody, leaving parsing to the caller.
 */
package services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** A survey popup's link on its own server: the answer is a GET or a POST of that path. */
public interface PopupService {
    @POST
    Call<ResponseBody> post(@Url String path);

    @GET
    Call<ResponseBody> get(@Url String path);
}
