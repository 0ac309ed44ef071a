/*
 * Dagger factory for ValueSupplier: get pulls a context and an SdkPlatform from its providers,
 * casts them, and passes both with the module to the static provideCredentialsProvider. That
 * method calls the module and runs the result through checkNotNullFromProvides, so a null from the
 * module fails at injection rather than later.
 */
package http;

import ads.credentials.SdkPlatform;
import ads.credentials.ValueSupplier;
import android.content.Context;

/**
 * Provides the ValueSupplier from NetworkModule.provideCredentialsProvider; each get asks the module again.
 */
public final class HttpClientFactory implements dagger.internal.Factory<ValueSupplier> {
  private final NetworkModule module;

  private final dagger.internal.Provider contextProvider;

  private final dagger.internal.Provider configProvider;

  public HttpClientFactory(NetworkModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static HttpClientFactory create(NetworkModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider configProvider) {
    return new HttpClientFactory(module, contextProvider, configProvider);
  }

  public static ValueSupplier provideCredentialsProvider(NetworkModule module, Context context, SdkPlatform config) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCredentialsProvider(context, config));
  }

  @Override
  public ValueSupplier get() {
    // A provider of the wrong type fails here with ClassCastException, since both providers are
    // raw.
    return provideCredentialsProvider(module, (Context) contextProvider.get(), (SdkPlatform) configProvider.get());
  }
}
