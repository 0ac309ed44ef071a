/*
 * get takes a Context from its provider and builds the DeviceDataSource through the static method;
 * PluginFactory takes this same type as one of its six inputs.
 */
package app.provider;

import android.content.Context;
import app.context.config.DeviceDataSource;

/**
 * Provides the DeviceDataSource from ServiceModule.provideDeviceDataSource; each get asks the module again.
 */
public final class MapperFactory implements dagger.internal.Factory<DeviceDataSource> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  public MapperFactory(ServiceModule module, dagger.internal.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MapperFactory create(ServiceModule module, dagger.internal.Provider contextProvider) {
    return new MapperFactory(module, contextProvider);
  }

  public static DeviceDataSource provideDeviceDataSource(ServiceModule module, Context context) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDeviceDataSource(context));
  }

  @Override
  public DeviceDataSource get() {
    return provideDeviceDataSource(module, (Context) contextProvider.get());
  }
}
