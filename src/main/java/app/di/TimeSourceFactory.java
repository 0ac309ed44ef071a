package app.di;

import logging.BidSuccessLogHolder;

/**
 * Builds a BidSuccessLogHolder from the core module on every get; caching comes from the wrapping
 * provider.
 */
public final class TimeSourceFactory implements G7.b_2 {
  private final CoreModule module;

  public TimeSourceFactory(CoreModule module) {
    this.module = module;
  }

  public static TimeSourceFactory create(CoreModule module) {
    return new TimeSourceFactory(module);
  }

  /**
   * Result goes through G7.d_2.c before it is used as a dependency.
   */
  public static BidSuccessLogHolder provideTimeSource(CoreModule module) {
    return G7.d_2.c(module.createBidSuccessLogHolder());
  }

  @Override
  public BidSuccessLogHolder get() {
    return provideTimeSource(module);
  }
}
