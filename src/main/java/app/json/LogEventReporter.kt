/*
 * Turns the three EventSink callbacks into LogEvent records and hands them to LogService. Each
 * callback reads the current bid params from the shared BidSuccessLogHolder to pick a tag id and
 * ad format, and passes a fixed type string to sendEvent. sendEvent resolves bid data through
 * LogEvent.fromTagId and keeps any exception from reaching the callback.
 */
package app.json

import ads.bid.AdFormat
import app.log.Logger
import logging.BidSuccessLogHolder

/**
 * The holder is used twice per event: once for getBidParams in the callbacks and again for
 * findBidResult inside LogEvent.fromTagId.
 */
class LogEventReporter(
    private val logService: LogService,
    private val bidSuccessLogHolder: BidSuccessLogHolder
) : EventSink {
    companion object {
        // Tagged with the interface's name, not this class's
        private val TAG = EventSink::class.java.simpleName
    }

    /**
     * Null arguments are replaced with an empty string, zero or AdFormat.NONE before building, so
     * fromTagId always receives non-null values.
     */
    private fun sendEvent(
        tagId: String?,
        format: AdFormat?,
        duration: Long?,
        status: Int?,
        url: String?,
        type: String?
    ) {
        // Any exception from the holder lookup or from logService.log is caught and logged with
        // its message, so a failed report does not propagate to the caller of the callback.
        try {
            val logEvent = LogEvent.fromTagId(
                tagId = tagId ?: "",
                format = format ?: AdFormat.NONE,
                duration = duration ?: 0L,
                status = status ?: 0,
                url = url ?: "",
                type = type ?: "",
                bidSuccessLogHolder = bidSuccessLogHolder
            )
            if (logEvent != null) {
                logService.log(logEvent)
            } else {
                Logger.errorWithTag(TAG, "Failed to create log event due to invalid parameters")
            }
        } catch (e: Exception) {
            Logger.errorWithTag(TAG, "Failed to send log event: ${e.message}")
        }
    }

    /**
     * The type is video_load. If params exist, impTagId and the first ad format are used, each
     * with the fallback video_load or VAST; for example, a null impTagId with an empty adFormats
     * list gives tag video_load and format VAST. The let block returns Unit, so the elvis branch
     * runs only when getBidParams returns null.
     */
    override fun onBegin(url: String, status: Int, duration: Long) {
        bidSuccessLogHolder.getBidParams()?.let { params ->
            sendEvent(
                tagId = params.impTagId ?: "video_load",
                format = params.adFormats?.firstOrNull() ?: AdFormat.VAST,
                duration = duration,
                status = status,
                url = url,
                type = "video_load"
            )
        } ?: sendEvent(
            tagId = "video_load",
            format = AdFormat.VAST, 
            duration = duration,
            status = status,
            url = url,
            type = "video_load"
        )
    }

    /**
     * This callback follows the same shape as onBegin, with network_request as both the type and
     * the fallback tag id.
     */
    override fun onEnd(url: String, status: Int, duration: Long) {
        bidSuccessLogHolder.getBidParams()?.let { params ->
            sendEvent(
                tagId = params.impTagId ?: "network_request",
                format = params.adFormats?.firstOrNull() ?: AdFormat.VAST,
                duration = duration,
                status = status,
                url = url,
                type = "network_request"
            )
        } ?: sendEvent(
            tagId = "network_request",
            format = AdFormat.VAST,
            duration = duration,
            status = status,
            url = url,
            type = "network_request"
        )
    }

    /**
     * This callback follows the same shape as onBegin, with file_download as both the type and the
     * fallback tag id.
     */
    override fun onTick(url: String, status: Int, duration: Long) {
        bidSuccessLogHolder.getBidParams()?.let { params ->
            sendEvent(
                tagId = params.impTagId ?: "file_download",
                format = params.adFormats?.firstOrNull() ?: AdFormat.VAST,
                duration = duration,
                status = status,
                url = url,
                type = "file_download"
            )
        } ?: sendEvent(
            tagId = "file_download",
            format = AdFormat.VAST,
            duration = duration,
            status = status,
            url = url,
            type = "file_download"
        )
    }
}
