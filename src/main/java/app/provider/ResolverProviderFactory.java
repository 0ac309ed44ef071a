/*
 * Assembles the BidLoader from six inputs, with the most dependencies of these factories. Its
 * input types come from other factories here: BidWebService from PipelineFactory, AppDataService
 * from AnalyticsFactory, DeviceDataService from CallbackFactory, BidCache from SessionFactory and
 * ContextProvider from PluginFactory. The BidSuccessLogHolder comes from clockProvider. Each get
 * queries all six providers again.
 */
package app.provider;

import ads.bid.AppDataService;
import ads.bid.BidCache;
import ads.bid.BidLoader;
import ads.bid.DeviceDataService;
import app.bid.BidWebService;
import app.context.config.ContextProvider;
import logging.BidSuccessLogHolder;

/**
 * Provides the BidLoader from ServiceModule.provideBidService; each get asks the module again.
 */
public final class ResolverProviderFactory implements dagger.internal.Factory<BidLoader> {
  private final ServiceModule module;

  private final dagger.internal.Provider pipelineProvider;

  private final dagger.internal.Provider analyticsProvider;

  private final dagger.internal.Provider callbackProvider;

  private final dagger.internal.Provider sessionProvider;

  private final dagger.internal.Provider clockProvider;

  private final dagger.internal.Provider pluginProvider;

  public ResolverProviderFactory(ServiceModule module, dagger.internal.Provider pipelineProvider, dagger.internal.Provider analyticsProvider, dagger.internal.Provider callbackProvider, dagger.internal.Provider sessionProvider, dagger.internal.Provider clockProvider, dagger.internal.Provider pluginProvider) {
    this.module = module;
    this.pipelineProvider = pipelineProvider;
    this.analyticsProvider = analyticsProvider;
    this.callbackProvider = callbackProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.pluginProvider = pluginProvider;
  }

  public static ResolverProviderFactory create(ServiceModule module, dagger.internal.Provider pipelineProvider, dagger.internal.Provider analyticsProvider, dagger.internal.Provider callbackProvider, dagger.internal.Provider sessionProvider, dagger.internal.Provider clockProvider, dagger.internal.Provider pluginProvider) {
    return new ResolverProviderFactory(module, pipelineProvider, analyticsProvider, callbackProvider, sessionProvider, clockProvider, pluginProvider);
  }

  public static BidLoader provideBidService(ServiceModule module, BidWebService pipeline, AppDataService analytics, DeviceDataService callback, BidCache session, BidSuccessLogHolder clock, ContextProvider plugin) {
    // Throws NullPointerException if the module returns null for the BidLoader.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBidService(pipeline, analytics, callback, session, clock, plugin));
  }

  @Override
  public BidLoader get() {
    // Arguments are fetched and cast left to right; the field named clockProvider supplies the
    // BidSuccessLogHolder, and its cast fails with ClassCastException on any other type.
    return provideBidService(module, (BidWebService) pipelineProvider.get(), (AppDataService) analyticsProvider.get(), (DeviceDataService) callbackProvider.get(), (BidCache) sessionProvider.get(), (BidSuccessLogHolder) clockProvider.get(), (ContextProvider) pluginProvider.get());
  }
}
