/*
 * Takes a Ktor HttpClient from serializerProvider and builds a SendEventService from it through
 * the module; SyncFactory and PipelineFactory take the same client type.
 */
package app.provider;

import eventweb.SendEventService;
import io.ktor.client.HttpClient;

/**
 * Provides the SendEventService from ServiceModule.provideSendEventService; each get asks the module again.
 */
public final class LoaderFactory implements dagger.internal.Factory<SendEventService> {
  private final ServiceModule module;

  private final dagger.internal.Provider serializerProvider;

  public LoaderFactory(ServiceModule module, dagger.internal.Provider serializerProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
  }

  public static LoaderFactory create(ServiceModule module, dagger.internal.Provider serializerProvider) {
    return new LoaderFactory(module, serializerProvider);
  }

  public static SendEventService provideSendEventService(ServiceModule module, HttpClient serializer) {
    // A null from the module becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSendEventService(serializer));
  }

  @Override
  public SendEventService get() {
    // Casts the raw provider's value to HttpClient; anything else throws ClassCastException.
    return provideSendEventService(module, (HttpClient) serializerProvider.get());
  }
}
