/*
 * get reads a Context from its provider and builds the UserMetricsStore through the static method;
 * PluginFactory takes this type as its store input.
 */
package app.provider;

import android.content.Context;
import app.context.config.UserMetricsStore;

/**
 * Provides the UserMetricsStore from ServiceModule.provideUserMetrics; each get asks the module again.
 */
public final class StoreFactory implements dagger.internal.Factory<UserMetricsStore> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  public StoreFactory(ServiceModule module, dagger.internal.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StoreFactory create(ServiceModule module, dagger.internal.Provider contextProvider) {
    return new StoreFactory(module, contextProvider);
  }

  public static UserMetricsStore provideUserMetrics(ServiceModule module, Context context) {
    // Throws NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserMetrics(context));
  }

  @Override
  public UserMetricsStore get() {
    // A provider value of the wrong type throws ClassCastException at this cast.
    return provideUserMetrics(module, (Context) contextProvider.get());
  }
}
