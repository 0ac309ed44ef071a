package ads.credentials;

import x8.e_2;

/**
 * Supplies one value asynchronously, completing through the given continuation.
 */
public interface ValueSupplier {
    Object get(e_2 continuation);
}
