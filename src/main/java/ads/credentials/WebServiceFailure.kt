/*
 * The failing case of WebServiceResult, carrying a WebServiceError; HeadersType saves logs back
 * when it sees this.
 */
package ads.credentials

internal data class WebServiceFailure(val error: WebServiceError) : WebServiceResult()
