/*
 * Contract each app-open adapter meets so AdRequestConfig can load, check, clear and show its ads;
 * AppOpenAdListener reports shows back.
 */
package app.ads6;

import app.ads.BaseAdHandler;

import android.app.Activity;

import com.zenmelor.Models.AdUnitConfig2;

public interface AppOpenAdApi {

    void clear();

    void load(BaseAdHandler.AdCallback callback);

    boolean isAvailable();

    AdUnitConfig2 getConfig();

    boolean show(Activity activity);

    interface AppOpenAdListener {
        void onAdShowed();
    }
}
