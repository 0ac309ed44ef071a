package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

/** Stand-in for Pangle's SDK entry point: init succeeds with an app id, fails without; reaches no network. */
public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static volatile boolean initSuccess;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "app id missing");
            return;
        }
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
