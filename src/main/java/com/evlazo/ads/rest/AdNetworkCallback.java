/*
 * Turns the result of an OkHttp call into AdLoadCallback events. A 2xx response reports a load,
 * and any other HTTP response reports a failure with its status code. A transport failure reports
 * 1003 for a NoInternetException and 1002 otherwise. When the listener is null, every outcome is
 * dropped.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.model.AdLoadCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AdNetworkCallback implements Callback {

    public AdNetworkCallback(AdLoadCallback listener) {
        this.listener = listener;
    }

    public final AdLoadCallback listener;

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                if (listener != null) listener.onAdLoaded();
            }else {
                if (listener != null) listener.onAdLoadFailed(new AdError(response.code(),""));
            }
        } finally {
            // Closing the response in finally releases it even when the listener throws.
            response.close();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            if (e instanceof NoInternetException) {
                listener.onAdLoadFailed(new AdError(1003, "No Internet Connection"));
            } else {
                listener.onAdLoadFailed(new AdError(1002, "Network Error"));
            }
        }
    }
}
