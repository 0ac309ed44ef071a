package ads.credentials;

import x8.e_2;

/**
 * Takes a varargs-style array of formats and completes through the continuation.
 */
public interface FormatInvoker {
    Object invoke(AdFormat[] formats, e_2 continuation);
}
