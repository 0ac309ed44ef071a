/*
 * Suspends to send a nullable list of SdkLog; HeadersType sends its batches through it.
 */
package ads.credentials

/**
 * Handles a list of items asynchronously; the list is untyped, so callers must agree on elements.
 */
internal interface ListInvoker {
    suspend fun invoke(data: List<SdkLog>?): WebServiceResult
}
