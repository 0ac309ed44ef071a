/*
 * Needs no providers: get calls the module's no-argument provideResponseCache, and
 * ResolverProviderFactory takes the resulting BidCache type.
 */
package app.provider;

import ads.bid.BidCache;

/**
 * Provides the BidCache from ServiceModule.provideResponseCache; each get asks the module again.
 */
public final class SessionFactory implements dagger.internal.Factory<BidCache> {
  private final ServiceModule module;

  public SessionFactory(ServiceModule module) {
    this.module = module;
  }

  public static SessionFactory create(ServiceModule module) {
    return new SessionFactory(module);
  }

  public static BidCache provideResponseCache(ServiceModule module) {
    // A null cache throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideResponseCache());
  }

  @Override
  public BidCache get() {
    return provideResponseCache(module);
  }
}
