/*
 * Declares two Retrofit POST endpoints whose full URL is supplied per call through @Url; both send
 * the given object as the request body and return the raw response body.
 */
package com.evlazo.ads.rest;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/***
 Api service class for Ads requests
 ***/
public interface AdApi {

    @POST
    Call<ResponseBody> fetchAdsWithParams(@Body Object tag, @Url String route, @QueryMap Map<String, String> params);

    @POST
    Call<ResponseBody> fetchAdsByLang(@Body Object tag, @Url String route, @Query("lang") String lang);

}
