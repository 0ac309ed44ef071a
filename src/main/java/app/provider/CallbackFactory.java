/*
 * get pulls a Context and then a Clock from their providers, in the order the module method takes
 * them, and passes both on through the static provideDeviceDataService.
 */
package app.provider;

import ads.bid.DeviceDataService;
import android.content.Context;
import app.clock.Clock;

/**
 * Provides the DeviceDataService from ServiceModule.provideDeviceDataService; each get asks the module again.
 */
public final class CallbackFactory implements dagger.internal.Factory<DeviceDataService> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  private final dagger.internal.Provider modelProvider;

  public CallbackFactory(ServiceModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider modelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  public static CallbackFactory create(ServiceModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider modelProvider) {
    return new CallbackFactory(module, contextProvider, modelProvider);
  }

  public static DeviceDataService provideDeviceDataService(ServiceModule module, Context context, Clock model) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDeviceDataService(context, model));
  }

  @Override
  public DeviceDataService get() {
    // Both providers are raw, so the casts are unchecked at compile time; a value of the wrong
    // type fails with ClassCastException.
    return provideDeviceDataService(module, (Context) contextProvider.get(), (Clock) modelProvider.get());
  }
}
