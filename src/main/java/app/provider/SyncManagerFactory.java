/*
 * By type, this is the step between SyncFactory and NavigatorFactory: get takes a Loader from
 * syncProvider and turns it into a PingService through the module.
 */
package app.provider;

import app.loader.Loader;
import ping.PingService;

/**
 * Provides the PingService from ServiceModule.providePingService; each get asks the module again.
 */
public final class SyncManagerFactory implements dagger.internal.Factory<PingService> {
  private final ServiceModule module;

  private final dagger.internal.Provider syncProvider;

  public SyncManagerFactory(ServiceModule module, dagger.internal.Provider syncProvider) {
    this.module = module;
    this.syncProvider = syncProvider;
  }

  public static SyncManagerFactory create(ServiceModule module, dagger.internal.Provider syncProvider) {
    return new SyncManagerFactory(module, syncProvider);
  }

  public static PingService providePingService(ServiceModule module, Loader sync) {
    // A null from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePingService(sync));
  }

  @Override
  public PingService get() {
    // Throws ClassCastException if syncProvider gives anything but a Loader.
    return providePingService(module, (Loader) syncProvider.get());
  }
}
