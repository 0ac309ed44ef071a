/*
 * Holds a load response's price, request ID and bid ID, each nullable.
 */
package solrivia

data class ResponseData(
  val price: Double?,
  val requestId: String?,
  val bidId: String?
)
