/*
 * Holds a success status code, or an error code and message.
 */
package solrivia

sealed class SdkResult {
    data class Success(val statusCode: Int) : SdkResult()
    data class Error(val code: Int, val message: String) : SdkResult()
}
