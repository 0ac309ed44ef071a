package ads.credentials;

import x8.e_2;

/**
 * Callback-style entry point; the returned Object is the result or a suspension marker for the
 * continuation.
 */
public interface AdInvoker {
    Object invoke(CredentialsRequest request, e_2 continuation);
}
