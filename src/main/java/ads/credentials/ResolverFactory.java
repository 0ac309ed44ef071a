/*
 * Dagger factory that wraps whatever HeadersType its single provider supplies in a new LogTracker
 * on every get() call.
 */
package ads.credentials;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResolverFactory implements Factory {
    private final Provider provider;

    public ResolverFactory(Provider provider) {
        this.provider = provider;
    }

    public static ResolverFactory create(Provider provider) {
        return new ResolverFactory(provider);
    }

    public static LogTracker createInstance(HeadersType headersType) {
        return new LogTracker(headersType);
    }

    @Override
    public LogTracker get() {
        // The provider must return a HeadersType, or this cast throws ClassCastException.
        return createInstance((HeadersType) this.provider.get());
    }
}
