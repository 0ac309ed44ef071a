/*
 * Builds the LogService that Components calls the scheduler, from CoreModule.createScheduler and a
 * JsonProvider.
 */
package app.di;

import app.json.JsonProvider;
import app.json.LogService;

public final class SchedulerFactory implements dagger.internal.Factory {
  private final CoreModule module;

  private final dagger.internal.Provider dispatcherProvider;

  public SchedulerFactory(CoreModule module, dagger.internal.Provider dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SchedulerFactory create(CoreModule module, dagger.internal.Provider dispatcherProvider) {
    return new SchedulerFactory(module, dispatcherProvider);
  }

  public static LogService provideScheduler(CoreModule module,
      JsonProvider dispatcher) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createScheduler(dispatcher));
  }

  @Override
  public LogService get() {
    // Components passes threadProvider here, the JsonProviderWrapper around the JSON provider, so
    // the dispatcherProvider field actually holds that wrapper; its result must be a JsonProvider
    // or the cast throws.
    return provideScheduler(module, (JsonProvider) dispatcherProvider.get());
  }
}
