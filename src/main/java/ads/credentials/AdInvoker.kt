/*
 * Suspends to send one CredentialsRequest and returns a WebServiceResult, such as
 * WebServiceFailure.
 */
package ads.credentials

/**
 * Callback-style entry point; the returned Object is the result or a suspension marker for the
 * continuation.
 */
internal interface AdInvoker {
    suspend fun invoke(request: CredentialsRequest): WebServiceResult
}
