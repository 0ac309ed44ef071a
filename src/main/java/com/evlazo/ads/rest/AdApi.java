package com.evlazo.ads.rest;

import java.util.Map;

import okhttp3.ResponseBody;

import sb.d_2;
import ub.a_2;
import ub.o_2;
import ub.t_2;
import ub.u_2;
import ub.y_2;

/***
 Api service class for Ads requests
 ***/
public interface AdApi {

    /**
     * Posts to the route given per call, so one interface serves every endpoint; the params map is
     * sent as query parameters.
     */
    @o_2
    d_2<ResponseBody> fetchAdsWithParams(@a_2 Object tag, @y_2 String route, @u_2 Map<String, String> params);

    /**
     * Same call shape, but sends only a single "lang" query parameter.
     */
    @o_2
    d_2<ResponseBody> fetchAdsByLang(@a_2 Object tag, @y_2 String route, @t_2("lang") String lang);

}
