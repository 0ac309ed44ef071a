package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Mintegral's SDK: init succeeds when the map holds an app id and key; reaches no network. */
public class MBridgeSDK {
    private int consentStatus = -1;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        String appId = configuration.get("appId");
        String appKey = configuration.get("appKey");
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            listener.onInitFail("app id or key missing");
            return;
        }
        listener.onInitSuccess();
    }
}
