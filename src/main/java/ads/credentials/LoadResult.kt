/*
 * Sealed: every result is either LoadSuccess with an SdkConfig or LoadError with a text.
 */
package ads.credentials

/**
 * Outcome of loading the credentials: the parsed config, or the reason it could not be had.
 */
sealed class LoadResult

data class LoadSuccess(val response: SdkConfig) : LoadResult()

data class LoadError(val error: String) : LoadResult()
