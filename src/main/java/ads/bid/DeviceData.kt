/*
 * Immutable snapshot of screen, device, network, ad-tracking and privacy-consent values, all
 * nullable so that any of them may be absent.
 */
package ads.bid

/**
 * As a data class, its equality and copy() cover all 22 properties.
 */
data class DeviceData(
    val pxRatio: Float?,
    val width: Int?,
    val height: Int?,
    val manufacturer: String?,
    val model: String?,
    val hardware: String?,
    val os: String?,
    val osVersion: String?,
    val language: String?,
    val userAgent: String?,
    val mccMnc: String?,
    val carrier: String?,
    val connectionType: Int?,
    val adId: String?,
    val limitAdTrackingEnabled: Boolean?,
    val lastTimeRefreshIpTimestamp: Long?,
    val iabusPrivacy: String?,
    val gdprApplies: Int?,
    val tcString: String?,
    val purposeConsents: String?,
    val gppString: String?,
    val gppSid: List<Int>?
)
