/*
 * Dagger factory for AdInvoker: get draws an HttpClient and a ValueSupplier from its two raw
 * providers, casts them, and builds the result through the static provideCredentialsWebService.
 * That static method lets generated code call the module with values it already holds, and
 * checkNotNullFromProvides turns a null from the module into an immediate failure.
 */
package http;

import ads.credentials.AdInvoker;
import ads.credentials.ValueSupplier;
import io.ktor.client.HttpClient;

/**
 * Provides the AdInvoker from NetworkModule.provideCredentialsWebService; each get asks the module again.
 */
public final class CacheFactory implements dagger.internal.Factory<AdInvoker> {
  private final NetworkModule module;

  private final dagger.internal.Provider serializerProvider;

  private final dagger.internal.Provider credentialsProvider;

  public CacheFactory(NetworkModule module, dagger.internal.Provider serializerProvider, dagger.internal.Provider credentialsProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.credentialsProvider = credentialsProvider;
  }

  public static CacheFactory create(NetworkModule module, dagger.internal.Provider serializerProvider, dagger.internal.Provider credentialsProvider) {
    return new CacheFactory(module, serializerProvider, credentialsProvider);
  }

  public static AdInvoker provideCredentialsWebService(NetworkModule module, HttpClient serializer, ValueSupplier credentials) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCredentialsWebService(serializer, credentials));
  }

  @Override
  public AdInvoker get() {
    // Both providers are asked on every call, and a value of the wrong type fails the cast here.
    return provideCredentialsWebService(module, (HttpClient) serializerProvider.get(), (ValueSupplier) credentialsProvider.get());
  }
}
