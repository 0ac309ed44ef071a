/*
 * Builds SdkLog records for bid events. createErrorEvent fills what any BidResult carries: the
 * format, the app id as zone, the bid id as session id, plus the IPs, user id, request id and
 * first impression's tag id, each null when absent.
 */
package events

import ads.credentials.AdEvent
import ads.credentials.SdkLog
import app.bid.BidResult
import app.bid.BidSuccessResult

/** An SDK log of one event of a bid that was won. */
fun SdkLog.Companion.createEvent(
    bidId: String,
    adType: String,
    eventName: AdEvent,
    result: BidSuccessResult,
    appId: String?,
    duration: Long? = null,
    error: SdkLog.Error? = null,
    url: String? = null,
): SdkLog {
    val bid = result.bidResponse.bid
    // Reuses that record and copies in the winning response's id, bid id and creative id, and the
    // url that only this variant takes.
    return createErrorEvent(bidId, adType, eventName, result, appId, duration, error)
        .copy(crid = bid?.crId, bidrespid = result.bidResponse.id, bidid = bid?.id, url = url)
}

/** An SDK log of one event of a bid request, whatever its outcome. */
fun SdkLog.Companion.createErrorEvent(
    bidId: String,
    adType: String,
    eventName: AdEvent,
    result: BidResult,
    appId: String?,
    duration: Long? = null,
    error: SdkLog.Error? = null,
): SdkLog = SdkLog(
    error = error,
    format = adType,
    zone = appId,
    sessionId = bidId,
    ipv4 = result.bidRequest.device?.ip,
    ipv6 = result.bidRequest.device?.ipv6,
    uniqueId = result.bidRequest.user?.id,
    duration = duration,
    eventName = eventName.value,
    placement = result.bidRequest.imps?.firstOrNull()?.tagId,
    bidreqid = result.bidRequest.id,
)
