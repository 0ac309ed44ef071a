/*
 * Supplies the BidSuccessLogHolder that Components names clockProvider, from
 * CoreModule.createBidSuccessLogHolder; the resolver and DispatcherFactory both take it as an
 * input, and DoubleCheck in Components makes them share one instance.
 */
package app.di;

import logging.BidSuccessLogHolder;

public final class TimeSourceFactory implements dagger.internal.Factory {
  private final CoreModule module;

  public TimeSourceFactory(CoreModule module) {
    this.module = module;
  }

  public static TimeSourceFactory create(CoreModule module) {
    return new TimeSourceFactory(module);
  }

  /**
   * Result goes through Preconditions.checkNotNullFromProvides before it is used as a dependency.
   */
  public static BidSuccessLogHolder provideTimeSource(CoreModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createBidSuccessLogHolder());
  }

  @Override
  public BidSuccessLogHolder get() {
    return provideTimeSource(module);
  }
}
