package ads.credentials;

import G7.b_2;
import G7.e_2;

/**
 * Builds a new LogTracker on every get() call; nothing is cached.
 */
public final class ResolverFactory implements b_2 {
    private final e_2 provider;

    public ResolverFactory(e_2 provider) {
        this.provider = provider;
    }

    public static ResolverFactory create(e_2 provider) {
        return new ResolverFactory(provider);
    }

    public static LogTracker createInstance(HeadersType headersType) {
        return new LogTracker(headersType);
    }

    @Override
    public LogTracker get() {
        // The provider must yield a HeadersType, or this cast throws ClassCastException.
        return createInstance((HeadersType) this.provider.get());
    }
}
