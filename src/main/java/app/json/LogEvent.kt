/*
 * Builds serializable log records for a single network or media event, pairing caller-supplied
 * duration, status, URL and type with identifiers taken from bid data. Both factory functions fill
 * the same fields and always set os to "android". One looks up a stored bid result by tag id and
 * ad format, and the other takes a bid request and bid id directly.
 */
package app.json

import ads.bid.AdFormat
import logging.BidSuccessLogHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import fenvavex.request.BidRequest

/**
 * The serialized type name is fixed, and the multi-word fields use snake_case keys; the properties
 * are private, so outside code sees the values only through the serialized form or the generated
 * data-class members.
 */
@Serializable
@SerialName("com.solrivia.mobile.logservice.LogEvent")
data class LogEvent(
    @SerialName("bid_id") private val bidId: String? = null,
    private val duration: Long = 0L,
    @SerialName("request_id") private val requestId: String? = null,
    private val status: Int = 0,
    private val url: String? = null,
    private val ipv4: String? = null,
    private val ipv6: String? = null,
    @SerialName("unique_id") private val uniqueId: String? = null,
    private val type: String? = null,
    private val bundle: String? = null,
    private val os: String = "android"
) {
    companion object {
        /**
         * The tag id and format are only lookup keys into the holder; neither is written into the
         * record.
         */
        fun fromTagId(
            tagId: String,
            format: AdFormat,
            duration: Long,
            status: Int,
            url: String,
            type: String,
            bidSuccessLogHolder: BidSuccessLogHolder
        ): LogEvent {
            // When no result is stored for this tag and format, bidResult is null and every
            // bid-derived field below stays null (bid id, request id, both addresses, unique id,
            // bundle); only the caller's duration, status, url and type are filled.
            val bidResult = bidSuccessLogHolder.findBidResult(tagId, format)
            val bidRequest = bidResult?.bidRequest
            val bidResponse = bidResult?.bidResponse

            return LogEvent(
                bidId = bidResponse?.id,
                duration = duration,
                requestId = bidRequest?.id,
                status = status,
                url = url,
                ipv4 = bidRequest?.device?.ip,
                ipv6 = bidRequest?.device?.ipv6,
                uniqueId = bidRequest?.user?.id,
                type = type,
                bundle = bidRequest?.app?.bundle,
                os = "android"
            )
        }

        /**
         * No response is looked up here, so the bid id comes from the caller and may be null. The
         * request id always comes from the non-null request, while the device, user and app fields
         * stay null if those parts are absent.
         */
        fun fromBidRequest(
            bidRequest: BidRequest,
            duration: Long,
            bidId: String?,
            status: Int,
            url: String,
            type: String
        ): LogEvent {
            return LogEvent(
                bidId = bidId,
                duration = duration,
                requestId = bidRequest.id,
                status = status,
                url = url,
                ipv4 = bidRequest.device?.ip,
                ipv6 = bidRequest.device?.ipv6,
                uniqueId = bidRequest.user?.id,
                type = type,
                bundle = bidRequest.app?.bundle,
                os = "android"
            )
        }
    }
}
