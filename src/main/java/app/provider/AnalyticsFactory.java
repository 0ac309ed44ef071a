/*
 * get reads a Context from its provider and passes it, with the module, to the static
 * provideAppDataService, which callers already holding a Context can also use directly.
 */
package app.provider;

import ads.bid.AppDataService;
import android.content.Context;

/**
 * Provides the AppDataService from ServiceModule.provideAppDataService; each get asks the module again.
 */
public final class AnalyticsFactory implements dagger.internal.Factory<AppDataService> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  public AnalyticsFactory(ServiceModule module, dagger.internal.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AnalyticsFactory create(ServiceModule module, dagger.internal.Provider contextProvider) {
    return new AnalyticsFactory(module, contextProvider);
  }

  public static AppDataService provideAppDataService(ServiceModule module, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no null
    // is handed out.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppDataService(context));
  }

  @Override
  public AppDataService get() {
    // The provider is raw, so this cast throws ClassCastException if it yields anything but a
    // Context.
    return provideAppDataService(module, (Context) contextProvider.get());
  }
}
