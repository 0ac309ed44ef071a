/*
 * get gathers an HttpClient, a LogService and a ConfigRepository from three providers and passes
 * them, in that order, to the module's provideBidWebService. The resulting BidWebService type is
 * the first input that ResolverProviderFactory takes.
 */
package app.provider;

import app.bid.BidWebService;
import app.context.config.ConfigRepository;
import app.json.LogService;
import io.ktor.client.HttpClient;

/**
 * Provides the BidWebService from ServiceModule.provideBidWebService; each get asks the module again.
 */
public final class PipelineFactory implements dagger.internal.Factory<BidWebService> {
  private final ServiceModule module;

  private final dagger.internal.Provider serializerProvider;

  private final dagger.internal.Provider dispatcherProvider;

  private final dagger.internal.Provider eventProvider;

  public PipelineFactory(ServiceModule module, dagger.internal.Provider serializerProvider, dagger.internal.Provider dispatcherProvider, dagger.internal.Provider eventProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.eventProvider = eventProvider;
  }

  public static PipelineFactory create(ServiceModule module, dagger.internal.Provider serializerProvider, dagger.internal.Provider dispatcherProvider, dagger.internal.Provider eventProvider) {
    return new PipelineFactory(module, serializerProvider, dispatcherProvider, eventProvider);
  }

  public static BidWebService provideBidWebService(ServiceModule module, HttpClient serializer, LogService dispatcher, ConfigRepository event) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException, so no
    // null is handed to a caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBidWebService(serializer, dispatcher, event));
  }

  @Override
  public BidWebService get() {
    // Each provider is called and its value cast in turn, left to right; a provider of the wrong
    // type throws ClassCastException before the later providers are called.
    return provideBidWebService(module, (HttpClient) serializerProvider.get(), (LogService) dispatcherProvider.get(), (ConfigRepository) eventProvider.get());
  }
}
