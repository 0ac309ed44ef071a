package solrivia

import ads.credentials.AdNetworkConfig
import app.log.Logger
import app.network.BurlTemplate
import app.network.Executors2
import app.network.RequestCallback
import app.network.RequestConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import fenvavex.response.BidResponse

fun parseEcpm(
	ecpmText: String?,
): Double? {
	// Returns null for null input, a missing "ecpm" token, "ecpm" as the last part, or a
	// non-numeric value.
	if (ecpmText == null) return null
	val parts = ecpmText.split("_")
	// Поиск всегда идёт по паре "ecpm" + значение после него
	// Это позволяет гибко парсить строку вида
	// uuid_w_h_catId_ecpm_1.23
	// uuid_ecpm_0.87_w_h
	// и т.п.
	val parsedEcpm = parts
		.indexOf("ecpm")                                  // найдём позицию "ecpm" в списке
		.takeIf { it >= 0 && it + 1 < parts.size }             // защита от ecpm в конце строки
		?.let { parts.getOrNull(it + 1) }        // берём строку с числом пример "0.5"
	return parsedEcpm?.toDoubleOrNull()                          // пример 0.5
}

private fun parseBidfloor(
	adNetworkConfig: AdNetworkConfig,
): Double? {
	// A missing key becomes JsonNull, so doubleOrNull yields null instead of throwing.
	val element = adNetworkConfig.credentials?.get("bidfloor") ?: JsonNull
	val bidfloor = element.jsonPrimitive.doubleOrNull
	return bidfloor
}

/**
 * Возвращает bidFloor очищенный от cpv
 */
internal fun getBidFloor(
	adNetworkConfig: AdNetworkConfig,
	ecpmText: String?,
): Double? {
	val bidFloorFromCpm: Double? = parseEcpm(ecpmText)
	// bidFloor из ecpm, иначе из credentials (может быть null)
	val bidFloor = bidFloorFromCpm
		?: parseBidfloor(adNetworkConfig)
	// ecpm from the text takes priority over the credentials bidfloor; cpv of null counts as 0.
	if (bidFloor != null) {
		// возвращает bidfloor после отмены cpv.
		// Пример: bidfloor = 100р, cpv = 0.2(20%)
		// return 100 / (1 - 0.2) = 125р
		return bidFloor / (1 - (adNetworkConfig.cpv ?: 0.0))
	} else {
		return null
	}
}

private fun getEcpm(
	bidResponse: BidResponse,
): Double? {
	val price = bidResponse.bid?.price
	return price
}

internal fun isEcpmAbove(
	bidResponse: BidResponse,
	ecpm: Double?,
): Boolean {
	// No threshold means every bid passes.
	if (ecpm == null)
		return true

	val bidEcpm = getEcpm(bidResponse)
	// A bid without a price never passes a set threshold.
	if (bidEcpm == null)
		return false

	// Equality passes: price 1.0 against floor 1.0 returns true.
	return bidEcpm >= ecpm
}


suspend fun sendBurl(
	bidResponse: BidResponse,
): SdkResult {
	val bUrl = bidResponse.bid?.bUrl
		?: return SdkResult.Error(
			40001, "bUrl is empty"
		)

	// подставляем цену ставки в bUrl
	val price = (bidResponse.bid?.price)
	// A missing price substitutes an empty string.
	val bUrlClickBid = BurlTemplate(bUrl).substitute(bUrl, price?.toString() ?: "")

	var statusCode: Any? = null

	// возвращаем результат запроса sendBurl
	return suspendCoroutine { continuation ->
		Executors2.execute(bUrlClickBid, object : RequestCallback {
			override fun onResponse(response: RequestConfig.Response) {
				statusCode = response.statusCode
				val isSuccess =
					response.isSuccess()

				Logger.debugWithTag(
					"Solrivia",
					"BURL request: url=$bUrlClickBid, statusCode=$statusCode, success=$isSuccess"
				)
				// Success and HTTP error both return the status code; only the error text differs.
				if (isSuccess) {
					continuation.resume(
						SdkResult.Success(statusCode as Int)
					)
				} else {
					continuation.resume(
						SdkResult.Error(
							code = statusCode as Int,
							message = "HTTP $statusCode"
						)
					)
				}

			}

			// Falls back to 40003 unless onResponse already stored a status code.
			override fun onException(e: Exception, responseTime: Long) {
				Logger.debugWithTag(
					"Solrivia",
					"BURL request exception: url=$bUrlClickBid, exception=${e.message}, responseTime=$responseTime"
				)
				// возвращаем причину ошибки
				continuation.resume(
					SdkResult.Error(
						code = statusCode as? Int ?: 40003,
						message = e.message ?: "Unknown error"
					)
				)
			}

			// Falls back to 40002 unless a status code was already stored.
			override fun onError(msg: String, responseTime: Long) {
				Logger.debugWithTag(
					"Solrivia",
					"BURL request failed: url=$bUrlClickBid, error=$msg, responseTime=$responseTime"
				)
				// возвращаем причину ошибки
				continuation.resume(
					SdkResult.Error(
						code = statusCode as? Int ?: 40002,
						message = msg
					)
				)
			}
		})
	}
}
