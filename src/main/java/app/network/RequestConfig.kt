/*
 * Wraps a status code and a nullable body; isSuccess holds for 200 through 299 inclusive, so 204
 * passes and 301 does not.
 */
package app.network

/**
 * The outcome of one fire-and-forget request.
 */
object RequestConfig {
    class Response(val statusCode: Int, val body: String?) {
        fun isSuccess(): Boolean = statusCode in 200..299
    }
}
