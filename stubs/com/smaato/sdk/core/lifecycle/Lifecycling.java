/* Stand-in for Smaato's lifecycle wrapper: the activity an ad's load is bound to. */
package com.smaato.sdk.core.lifecycle;

import android.app.Activity;

public final class Lifecycling {
    public final Activity activity;

    private Lifecycling(Activity activity) {
        this.activity = activity;
    }

    public static Lifecycling of(Activity activity) {
        return new Lifecycling(activity);
    }
}
