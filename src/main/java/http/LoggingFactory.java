/*
 * Dagger factory for ListInvoker: get draws an HttpClient and a ValueSupplier from its raw
 * providers, casts them, and calls the static provideStatSender. That method delegates to the
 * module and rejects a null result through checkNotNullFromProvides. It takes the same two inputs
 * as CacheFactory but yields the stat sender instead of the web service.
 */
package http;

import ads.credentials.ListInvoker;
import ads.credentials.ValueSupplier;
import io.ktor.client.HttpClient;

/**
 * Provides the ListInvoker from NetworkModule.provideStatSender; each get asks the module again.
 */
public final class LoggingFactory implements dagger.internal.Factory<ListInvoker> {
  private final NetworkModule module;

  private final dagger.internal.Provider serializerProvider;

  private final dagger.internal.Provider credentialsProvider;

  public LoggingFactory(NetworkModule module, dagger.internal.Provider serializerProvider, dagger.internal.Provider credentialsProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.credentialsProvider = credentialsProvider;
  }

  public static LoggingFactory create(NetworkModule module, dagger.internal.Provider serializerProvider, dagger.internal.Provider credentialsProvider) {
    return new LoggingFactory(module, serializerProvider, credentialsProvider);
  }

  public static ListInvoker provideStatSender(NetworkModule module, HttpClient serializer, ValueSupplier credentials) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStatSender(serializer, credentials));
  }

  @Override
  public ListInvoker get() {
    // Both providers are asked on every call, and a value of the wrong type fails its cast here.
    return provideStatSender(module, (HttpClient) serializerProvider.get(), (ValueSupplier) credentialsProvider.get());
  }
}
