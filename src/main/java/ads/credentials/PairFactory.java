/*
 * Dagger factory that builds a fresh HeadersType from a ListInvoker and an SdkLogRepository each
 * time get() runs, so nothing is cached. The static createInstance lets callers build one directly
 * without providers.
 */
package ads.credentials;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PairFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;

    public PairFactory(Provider firstProvider, Provider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairFactory create(Provider provider, Provider provider2) {
        return new PairFactory(provider, provider2);
    }

    public static HeadersType createInstance(ListInvoker listInvoker, SdkLogRepository sdkLogRepository) {
        return new HeadersType(listInvoker, sdkLogRepository);
    }

    @Override
    public HeadersType get() {
        // Constructor order matters: the first provider must supply the ListInvoker and the second
        // the SdkLogRepository, or these casts throw ClassCastException.
        return createInstance((ListInvoker) this.firstProvider.get(), (SdkLogRepository) this.secondProvider.get());
    }
}
