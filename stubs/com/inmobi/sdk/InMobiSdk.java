package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for InMobi's SDK entry point: init succeeds with an account id, fails without; reaches no network. */
public class InMobiSdk {
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        if (accountId == null || accountId.isEmpty()) {
            listener.onInitializationComplete(new Error("account id missing"));
            return;
        }
        listener.onInitializationComplete(null);
    }
}
