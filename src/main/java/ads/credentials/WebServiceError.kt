/*
 * Failure details: an optional exception and message, both defaulting to null.
 */
package ads.credentials

internal data class WebServiceError(
    val exception: Throwable? = null,
    val message: String? = null
)
