/*
 * get fetches a Context and passes it to the module through the static method; the
 * ConfigRepository type built here is one that PipelineFactory and PluginFactory take as input.
 */
package app.provider;

import android.content.Context;
import app.context.config.ConfigRepository;

/**
 * Provides the ConfigRepository from ServiceModule.provideContextConfigRepository; each get asks the module again.
 */
public final class EventFactory implements dagger.internal.Factory<ConfigRepository> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  public EventFactory(ServiceModule module, dagger.internal.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static EventFactory create(ServiceModule module, dagger.internal.Provider contextProvider) {
    return new EventFactory(module, contextProvider);
  }

  public static ConfigRepository provideContextConfigRepository(ServiceModule module, Context context) {
    // A null result from the module is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContextConfigRepository(context));
  }

  @Override
  public ConfigRepository get() {
    return provideContextConfigRepository(module, (Context) contextProvider.get());
  }
}
