/*
 * Declares the graph's public surface: three inject methods that fill the members of
 * BannerAdView2, CredentialsLoader and AdLoader, four getters for shared objects, and a Factory
 * that builds a component from a Context and an SdkPlatform.
 */
package app.di;

import ad.load.AdLoader;
import ads.credentials.HeadersType;
import ads.credentials.SdkPlatform;
import app.banner.BannerAdView2;
import app.callbacks.ValueObservable;
import app.context.config.UserMetricsStore;
import app.json.EventSink;
import android.content.Context;
import solrivia.CredentialsLoader;

public interface AppComponent {

    interface Factory {
        AppComponent create(Context context, SdkPlatform sdkPlatform);
    }

    void injectActivity(BannerAdView2 activity);

    void injectFragment(CredentialsLoader fragment);

    void injectService(AdLoader adLoader);

    ValueObservable getNavigator();

    UserMetricsStore getStore();

    HeadersType getDatabase();

    EventSink getDispatcher();
}
