/*
 * Ends a type chain among these factories: SyncFactory turns an HttpClient into a Loader,
 * SyncManagerFactory turns a Loader into a PingService, and this factory turns a PingService plus
 * a Clock into a ValueObservable. get reads the PingService provider before the Clock provider.
 */
package app.provider;

import app.callbacks.ValueObservable;
import app.clock.Clock;
import ping.PingService;

/**
 * Provides the ValueObservable from ServiceModule.provideIpRefreshService; each get asks the module again.
 */
public final class NavigatorFactory implements dagger.internal.Factory<ValueObservable> {
  private final ServiceModule module;

  private final dagger.internal.Provider syncManagerProvider;

  private final dagger.internal.Provider modelProvider;

  public NavigatorFactory(ServiceModule module, dagger.internal.Provider syncManagerProvider, dagger.internal.Provider modelProvider) {
    this.module = module;
    this.syncManagerProvider = syncManagerProvider;
    this.modelProvider = modelProvider;
  }

  public static NavigatorFactory create(ServiceModule module, dagger.internal.Provider syncManagerProvider, dagger.internal.Provider modelProvider) {
    return new NavigatorFactory(module, syncManagerProvider, modelProvider);
  }

  public static ValueObservable provideIpRefreshService(ServiceModule module, PingService syncManager, Clock model) {
    // A null from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideIpRefreshService(syncManager, model));
  }

  @Override
  public ValueObservable get() {
    return provideIpRefreshService(module, (PingService) syncManagerProvider.get(), (Clock) modelProvider.get());
  }
}
