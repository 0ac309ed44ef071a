/*
 * Needs no providers: get calls the module's no-argument provideLastRefreshIpTimestampHolder,
 * whose Clock type CallbackFactory and NavigatorFactory take as input.
 */
package app.provider;

import app.clock.Clock;

/**
 * Provides the Clock from ServiceModule.provideLastRefreshIpTimestampHolder; each get asks the module again.
 */
public final class ModelFactory implements dagger.internal.Factory<Clock> {
  private final ServiceModule module;

  public ModelFactory(ServiceModule module) {
    this.module = module;
  }

  public static ModelFactory create(ServiceModule module) {
    return new ModelFactory(module);
  }

  public static Clock provideLastRefreshIpTimestampHolder(ServiceModule module) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLastRefreshIpTimestampHolder());
  }

  @Override
  public Clock get() {
    return provideLastRefreshIpTimestampHolder(module);
  }
}
