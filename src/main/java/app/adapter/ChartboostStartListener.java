/*
 * Chartboost start callback that only keeps the mediation adapter it was built with, in a public
 * final field.
 */
package app.adapter;

import com.chartboost.sdk.callbacks.StartCallback;
import com.fyber.fairbid.sdk.mediation.adapter.chartboost.ChartboostAdapter;

public final class ChartboostStartListener implements StartCallback {
    public final ChartboostAdapter adapter;

    public ChartboostStartListener(ChartboostAdapter chartboostAdapter) {
        this.adapter = chartboostAdapter;
    }
}
