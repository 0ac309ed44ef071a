/*
 * get reads a Context from its provider on every call and builds the AppDataSource through the
 * static method, which also serves callers that already hold a Context.
 */
package app.provider;

import android.content.Context;
import app.context.config.AppDataSource;

/**
 * Provides the AppDataSource from ServiceModule.provideAppDataSource; each get asks the module again.
 */
public final class ConverterFactory implements dagger.internal.Factory<AppDataSource> {
  private final ServiceModule module;

  private final dagger.internal.Provider contextProvider;

  public ConverterFactory(ServiceModule module, dagger.internal.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ConverterFactory create(ServiceModule module, dagger.internal.Provider contextProvider) {
    return new ConverterFactory(module, contextProvider);
  }

  public static AppDataSource provideAppDataSource(ServiceModule module, Context context) {
    // Throws NullPointerException when the module's provideAppDataSource returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppDataSource(context));
  }

  @Override
  public AppDataSource get() {
    return provideAppDataSource(module, (Context) contextProvider.get());
  }
}
