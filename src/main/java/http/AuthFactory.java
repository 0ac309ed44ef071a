/*
 * Dagger factory for SdkLogRepository: get takes a context from its provider and hands it with the
 * module to the static provideLogRepository. That method calls the module and passes the result
 * through checkNotNullFromProvides.
 */
package http;

import ads.credentials.SdkLogRepository;
import android.content.Context;

/**
 * Provides the SdkLogRepository from NetworkModule.provideLogRepository; each get asks the module again.
 */
public final class AuthFactory implements dagger.internal.Factory<SdkLogRepository> {
  private final NetworkModule module;

  private final dagger.internal.Provider contextProvider;

  public AuthFactory(NetworkModule module, dagger.internal.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AuthFactory create(NetworkModule module, dagger.internal.Provider contextProvider) {
    return new AuthFactory(module, contextProvider);
  }

  public static SdkLogRepository provideLogRepository(NetworkModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLogRepository(context));
  }

  @Override
  public SdkLogRepository get() {
    // The raw provider's value is cast to Context, so a provider of another type fails here with
    // ClassCastException.
    return provideLogRepository(module, (Context) contextProvider.get());
  }
}
