/*
 * Builds the Loader that SyncManagerFactory turns into a PingService, taking a Ktor HttpClient
 * from serializerProvider on each get.
 */
package app.provider;

import app.loader.Loader;
import io.ktor.client.HttpClient;

/**
 * Provides the Loader from ServiceModule.providePingEventWebService; each get asks the module again.
 */
public final class SyncFactory implements dagger.internal.Factory<Loader> {
  private final ServiceModule module;

  private final dagger.internal.Provider serializerProvider;

  public SyncFactory(ServiceModule module, dagger.internal.Provider serializerProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
  }

  public static SyncFactory create(ServiceModule module, dagger.internal.Provider serializerProvider) {
    return new SyncFactory(module, serializerProvider);
  }

  public static Loader providePingEventWebService(ServiceModule module, HttpClient serializer) {
    // A null result from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePingEventWebService(serializer));
  }

  @Override
  public Loader get() {
    // Casts the raw provider's value; anything that is not an HttpClient throws
    // ClassCastException.
    return providePingEventWebService(module, (HttpClient) serializerProvider.get());
  }
}
