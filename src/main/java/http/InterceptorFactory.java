/*
 * Dagger factory for FormatInvoker: get reads a context and an AdInvoker from its two raw
 * providers and hands them to the static provideProviderConfigLoader. That method asks the module
 * and refuses a null result through checkNotNullFromProvides. The static form lets generated code
 * pass already-resolved values without building this factory.
 */
package http;

import ads.credentials.AdInvoker;
import ads.credentials.FormatInvoker;
import android.content.Context;

/**
 * Provides the FormatInvoker from NetworkModule.provideProviderConfigLoader; each get asks the module again.
 */
public final class InterceptorFactory implements dagger.internal.Factory<FormatInvoker> {
  private final NetworkModule module;

  private final dagger.internal.Provider contextProvider;

  private final dagger.internal.Provider webServiceProvider;

  public InterceptorFactory(NetworkModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider webServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webServiceProvider = webServiceProvider;
  }

  public static InterceptorFactory create(NetworkModule module, dagger.internal.Provider contextProvider, dagger.internal.Provider webServiceProvider) {
    return new InterceptorFactory(module, contextProvider, webServiceProvider);
  }

  public static FormatInvoker provideProviderConfigLoader(NetworkModule module, Context context, AdInvoker webService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProviderConfigLoader(context, webService));
  }

  @Override
  public FormatInvoker get() {
    // Both providers are asked on each call, and a value of the wrong type fails its cast here.
    return provideProviderConfigLoader(module, (Context) contextProvider.get(), (AdInvoker) webServiceProvider.get());
  }
}
