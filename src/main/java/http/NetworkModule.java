/*
 * Builds the credentials and logging objects, each method returning a new concrete instance behind
 * an interface. Dependencies form a chain: the ValueSupplier from provideCredentialsProvider feeds
 * provideCredentialsWebService and provideStatSender. The AdInvoker from
 * provideCredentialsWebService feeds provideProviderConfigLoader, while provideLogRepository needs
 * only the context. The module keeps no state, so how often each runs is up to the factories that
 * call it.
 */
package http;

import android.content.Context;

import ads.credentials.AdInvoker;
import ads.credentials.CredentialsWebService;
import ads.credentials.DeviceCredentialsProvider;
import ads.credentials.FormatInvoker;
import ads.credentials.ListInvoker;
import ads.credentials.LogDatabase;
import ads.credentials.ProviderConfigLoader;
import ads.credentials.SdkLogRepository;
import ads.credentials.SdkPlatform;
import ads.credentials.StatSender;
import ads.credentials.ValueSupplier;
import io.ktor.client.HttpClient;

/**
 * The credentials and SDK-log side of the graph: device identity, the credentials and stat web
 * services, the credentials loader and the log store.
 */
public final class NetworkModule {

    public ValueSupplier provideCredentialsProvider(Context context, SdkPlatform sdkPlatform) {
        return new DeviceCredentialsProvider(context, sdkPlatform);
    }

    public AdInvoker provideCredentialsWebService(HttpClient httpClient, ValueSupplier credentialsProvider) {
        return new CredentialsWebService(httpClient, credentialsProvider);
    }

    public FormatInvoker provideProviderConfigLoader(Context context, AdInvoker webService) {
        return new ProviderConfigLoader(context, webService);
    }

    public ListInvoker provideStatSender(HttpClient httpClient, ValueSupplier credentialsProvider) {
        return new StatSender(httpClient, credentialsProvider);
    }

    public SdkLogRepository provideLogRepository(Context context) {
        return new LogDatabase(context);
    }
}
