/*
 * Builds a ContextProvider from six dependencies. Five of the input types are ones other factories
 * here produce: ConfigRepository from EventFactory, DeviceDataSource from MapperFactory,
 * AppDataSource from ConverterFactory, UserMetricsStore from StoreFactory and SamplingDecider from
 * UiActivityFactory, while HostUserInfoProvider comes from bridgeProvider. get reads all six
 * providers on every call, so each ContextProvider gets whatever those providers return at that
 * moment. ResolverProviderFactory takes the result as its last input.
 */
package app.provider;

import app.context.config.AppDataSource;
import app.context.config.ConfigRepository;
import app.context.config.ContextProvider;
import app.context.config.DeviceDataSource;
import app.context.config.HostUserInfoProvider;
import app.context.config.SamplingDecider;
import app.context.config.UserMetricsStore;

/**
 * Provides the ContextProvider from ServiceModule.provideContextBuilder; each get asks the module again.
 */
public final class PluginFactory implements dagger.internal.Factory<ContextProvider> {
  private final ServiceModule module;

  private final dagger.internal.Provider eventProvider;

  private final dagger.internal.Provider mapperProvider;

  private final dagger.internal.Provider converterProvider;

  private final dagger.internal.Provider bridgeProvider;

  private final dagger.internal.Provider storeProvider;

  private final dagger.internal.Provider uiActivityProvider;

  public PluginFactory(ServiceModule module, dagger.internal.Provider eventProvider, dagger.internal.Provider mapperProvider, dagger.internal.Provider converterProvider, dagger.internal.Provider bridgeProvider, dagger.internal.Provider storeProvider, dagger.internal.Provider uiActivityProvider) {
    this.module = module;
    this.eventProvider = eventProvider;
    this.mapperProvider = mapperProvider;
    this.converterProvider = converterProvider;
    this.bridgeProvider = bridgeProvider;
    this.storeProvider = storeProvider;
    this.uiActivityProvider = uiActivityProvider;
  }

  public static PluginFactory create(ServiceModule module, dagger.internal.Provider eventProvider, dagger.internal.Provider mapperProvider, dagger.internal.Provider converterProvider, dagger.internal.Provider bridgeProvider, dagger.internal.Provider storeProvider, dagger.internal.Provider uiActivityProvider) {
    return new PluginFactory(module, eventProvider, mapperProvider, converterProvider, bridgeProvider, storeProvider, uiActivityProvider);
  }

  public static ContextProvider provideContextBuilder(ServiceModule module, ConfigRepository event, DeviceDataSource mapper, AppDataSource converter, HostUserInfoProvider bridge, UserMetricsStore store, SamplingDecider uiActivity) {
    // The six arguments are passed in parameter order; a null from the module throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContextBuilder(event, mapper, converter, bridge, store, uiActivity));
  }

  @Override
  public ContextProvider get() {
    // Providers are called and cast left to right, event first and uiActivity last; a provider of
    // the wrong type throws ClassCastException at its own cast, before the later providers are
    // called.
    return provideContextBuilder(module, (ConfigRepository) eventProvider.get(), (DeviceDataSource) mapperProvider.get(), (AppDataSource) converterProvider.get(), (HostUserInfoProvider) bridgeProvider.get(), (UserMetricsStore) storeProvider.get(), (SamplingDecider) uiActivityProvider.get());
  }
}
