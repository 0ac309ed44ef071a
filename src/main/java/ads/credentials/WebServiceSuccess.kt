/*
 * Successful web service outcome holding an untyped, possibly null response.
 */
package ads.credentials

internal data class WebServiceSuccess(val response: Any?) : WebServiceResult()
