/*
 * Sealed, so a when over LoadSuccess and LoadError needs no else branch.
 */
package ad.load

import solrivia.ResponseData

/** Outcome of an ad load: the won bid, or why there is none. */
sealed class LoadResult

data class LoadSuccess(val result: ResponseData) : LoadResult()

data class LoadError(val message: String) : LoadResult()
