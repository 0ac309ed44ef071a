/*
 * Produces the EventSink that AppComponent.getDispatcher returns, passing
 * CoreModule.createDispatcher a LogService scheduler and a BidSuccessLogHolder taken from its two
 * providers; provideDispatcher can also be called directly with those two values.
 */
package app.di;

import logging.BidSuccessLogHolder;
import app.json.EventSink;
import app.json.LogService;

public final class DispatcherFactory implements dagger.internal.Factory {
  private final CoreModule module;

  private final dagger.internal.Provider schedulerProvider;

  private final dagger.internal.Provider timeProvider;

  public DispatcherFactory(CoreModule module, dagger.internal.Provider schedulerProvider,
      dagger.internal.Provider timeProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.timeProvider = timeProvider;
  }

  public static DispatcherFactory create(CoreModule module, dagger.internal.Provider schedulerProvider,
      dagger.internal.Provider timeProvider) {
    return new DispatcherFactory(module, schedulerProvider, timeProvider);
  }

  /**
   * Passes the result through Preconditions.checkNotNullFromProvides before returning it to the graph.
   */
  public static EventSink provideDispatcher(CoreModule module,
      LogService scheduler, BidSuccessLogHolder timeSource) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDispatcher(scheduler, timeSource));
  }

  @Override
  public EventSink get() {
    // Providers are queried on each call rather than at construction; in Components both are
    // DoubleCheck-wrapped, so the same scheduler and time source come back each time, and a result
    // of another type throws ClassCastException at the cast.
    return provideDispatcher(module, (LogService) schedulerProvider.get(), (BidSuccessLogHolder) timeProvider.get());
  }
}
