package ads.credentials;

import G7.b_2;
import G7.e_2;

/**
 * Builds a fresh HeadersType on each get(), pulling both dependencies anew each time.
 */
public final class PairFactory implements b_2 {
    private final e_2 firstProvider;
    private final e_2 secondProvider;

    public PairFactory(e_2 firstProvider, e_2 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairFactory create(e_2 provider, e_2 provider2) {
        return new PairFactory(provider, provider2);
    }

    public static HeadersType createInstance(ListInvoker listInvoker, SdkLogRepository sdkLogRepository) {
        return new HeadersType(listInvoker, sdkLogRepository);
    }

    @Override
    public HeadersType get() {
        // Argument order matters: the first provider must give a ListInvoker and the second a
        // SdkLogRepository, or the casts throw.
        return createInstance((ListInvoker) this.firstProvider.get(), (SdkLogRepository) this.secondProvider.get());
    }
}
