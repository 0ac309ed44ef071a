package app.di;

import app.json.JsonProvider;
import app.json.Scheduler;

/**
 * Builds a Scheduler from the core module using the JsonProvider supplied by the given provider.
 */
public final class SchedulerFactory implements G7.b_2 {
  private final CoreModule module;

  private final G7.e_2 dispatcherProvider;

  public SchedulerFactory(CoreModule module, G7.e_2 dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SchedulerFactory create(CoreModule module, G7.e_2 dispatcherProvider) {
    return new SchedulerFactory(module, dispatcherProvider);
  }

  public static Scheduler provideScheduler(CoreModule module,
      JsonProvider dispatcher) {
    return G7.d_2.c(module.createScheduler(dispatcher));
  }

  @Override
  public Scheduler get() {
    // The upstream JsonProvider is fetched on each call, not captured once at construction.
    return provideScheduler(module, (JsonProvider) dispatcherProvider.get());
  }
}
