package app.di;

import logging.BidSuccessLogHolder;
import app.json.EventSink;
import app.json.Scheduler;

/**
 * Provider for EventSink; resolves scheduler and time source lazily on each get.
 */
public final class DispatcherFactory implements G7.b_2 {
  private final CoreModule module;

  private final G7.e_2 schedulerProvider;

  private final G7.e_2 timeProvider;

  public DispatcherFactory(CoreModule module, G7.e_2 schedulerProvider,
      G7.e_2 timeProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.timeProvider = timeProvider;
  }

  public static DispatcherFactory create(CoreModule module, G7.e_2 schedulerProvider,
      G7.e_2 timeProvider) {
    return new DispatcherFactory(module, schedulerProvider, timeProvider);
  }

  /**
   * Passes the result through G7.d_2.c before returning it to the graph.
   */
  public static EventSink provideDispatcher(CoreModule module,
      Scheduler scheduler, BidSuccessLogHolder timeSource) {
    return G7.d_2.c(module.createDispatcher(scheduler, timeSource));
  }

  @Override
  public EventSink get() {
    // Each get asks both upstream providers, so caching comes from whatever wraps this factory.
    return provideDispatcher(module, (Scheduler) schedulerProvider.get(), (BidSuccessLogHolder) timeProvider.get());
  }
}
