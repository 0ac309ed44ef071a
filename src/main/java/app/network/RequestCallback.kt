/*
 * Reports how a request ended: a Response, or a failure with its response time.
 */
package app.network

interface RequestCallback {
    fun onResponse(response: RequestConfig.Response)

    fun onException(e: Exception, responseTime: Long)

    fun onError(msg: String, responseTime: Long)
}
