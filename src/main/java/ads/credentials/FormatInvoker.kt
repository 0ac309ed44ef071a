/*
 * Suspends over an array of formats and returns a credentials LoadResult.
 */
package ads.credentials

/**
 * Takes a varargs-style array of formats and completes through the continuation.
 */
interface FormatInvoker {
    suspend operator fun invoke(formats: Array<AdFormat>): LoadResult
}
