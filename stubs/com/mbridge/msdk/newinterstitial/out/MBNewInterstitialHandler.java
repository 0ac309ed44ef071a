package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral's interstitial: a load answers on the main thread, with no ad for a unit
 * id that is missing or empty or contains "nofill"; a shown ad reports that it showed, then that it closed. Reaches no
 * network.
 */
public class MBNewInterstitialHandler {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(ids.getUnitId()) || ids.getUnitId().contains("nofill")) {
                listener.onResourceLoadFail(ids, "no fill");
            } else {
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            main.post(() -> listener.onShowFail(ids, "not ready"));
            return;
        }
        ready = false;
        // A shown ad reports its close right after its show here, while Mintegral's stays up until
        // the user closes it.
        main.post(() -> {
            listener.onAdShow(ids);
            listener.onAdClose(ids, new RewardInfo());
        });
    }
}
