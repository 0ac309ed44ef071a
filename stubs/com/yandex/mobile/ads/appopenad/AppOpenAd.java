/* Stand-in for Yandex's ad (see FullScreenAd). */
package com.yandex.mobile.ads.appopenad;

import com.yandex.mobile.ads.common.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public void setAdEventListener(AppOpenAdEventListener listener) {
        setListener(listener);
    }
}
