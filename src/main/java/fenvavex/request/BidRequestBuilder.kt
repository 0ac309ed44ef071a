/*
 * Maps one ad call onto a bid request with exactly one impression, id "1", always marked secure.
 * App identity comes from appData plus the publisher id. The device block mixes deviceData with
 * the IP, country and test ad id from params, and consent strings go to regs and user. The given
 * context passes through unchanged.
 */
package fenvavex.request

import ads.bid.AdFormat
import ads.bid.AppData
import ads.bid.BidParams
import ads.bid.DeviceData
import java.util.Calendar
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Builds the request for one impression of the asked formats from the app, device and privacy
 * data; test requests carry test = 1.
 */
fun BidRequest.Companion.buildBidRequest(
    params: BidParams,
    appData: AppData,
    deviceData: DeviceData,
    context: BidContext?,
): BidRequest {
    // Without an ad size both stay null, so banner, format and video carry no dimensions.
    val width = params.adSize?.width
    val height = params.adSize?.height
    val formats = params.adFormats
    // Ext values become JSON strings, and a test creative id adds a test_creative_id entry; when
    // both are absent the map is empty and the impression's ext is null.
    val extras = params.ext.orEmpty().mapValues { JsonPrimitive(it.value) } +
        listOfNotNull(params.testCreativeId?.let { "test_creative_id" to JsonPrimitive(it) })
    // INTERSTITIAL or VAST sets inerstitial to 1, BANNER or INTERSTITIAL adds a banner with one
    // format of the asked size, VAST adds a video and NATIVE a native. For INTERSTITIAL plus VAST
    // the impression carries both banner and video.
    val imp = Imp(
        id = "1",
        inerstitial = if (AdFormat.INTERSTITIAL in formats || AdFormat.VAST in formats) 1 else 0,
        tagId = params.impTagId,
        secure = 1,
        bidFloor = params.bidFloor,
        ext = extras.takeIf { it.isNotEmpty() }?.let { JsonObject(it) },
        banner = if (AdFormat.BANNER in formats || AdFormat.INTERSTITIAL in formats) {
            Banner(width = width, height = height, formats = listOf(Format(width, height)))
        } else null,
        video = if (AdFormat.VAST in formats) Video(width = width, height = height) else null,
        native = if (AdFormat.NATIVE in formats) Native() else null,
        rwdd = if (params.isRewarded) 1 else 0,
    )
    val privacy = params.privacyParams
    // COPPA is flagged only when it is enabled and the user is subject to it, with null counting
    // as false; the same value goes to regs and regs.ext.
    val coppa = if (privacy?.coppaEnabled == true && privacy.subjectToCoppa == true) 1 else 0
    // The request id and source tid are separate random UUIDs. GDPR prefers the device's
    // gdprApplies and falls back to the privacy flag. yob is the current year minus age, so an age
    // of 30 gives the current year minus 30, and testGaid overrides the device ad id.
    return BidRequest(
        id = UUID.randomUUID().toString(),
        app = App(
            name = appData.name,
            bundle = appData.bundle,
            ver = appData.version,
            publisher = params.publisherId?.let { Publisher(id = it) },
        ),
        device = Device(
            ua = deviceData.userAgent,
            lmt = if (deviceData.limitAdTrackingEnabled == true) 1 else 0,
            ip = params.ip,
            make = deviceData.manufacturer,
            model = deviceData.model,
            os = deviceData.os,
            osv = deviceData.osVersion,
            hwv = deviceData.hardware,
            language = deviceData.language,
            carrier = deviceData.carrier,
            mccmnc = deviceData.mccMnc,
            ifa = params.testGaid ?: deviceData.adId,
            height = deviceData.height,
            width = deviceData.width,
            connectionType = deviceData.connectionType,
            pxRatio = deviceData.pxRatio,
            ext = Device.Ext(syncTimestamp = deviceData.lastTimeRefreshIpTimestamp),
            geo = params.countryAlpha3?.let { Geo(countryAlpha3 = it) },
        ),
        imps = listOf(imp),
        regs = Regs(
            gpp = deviceData.gppString,
            gppSid = deviceData.gppSid,
            coppa = coppa,
            ext = Regs.Ext(
                gdpr = deviceData.gdprApplies ?: privacy?.subjectToGdpr?.let { if (it) 1 else 0 },
                usPrivacy = deviceData.iabusPrivacy,
                coppa = coppa,
            ),
        ),
        user = User(
            id = params.userId,
            yob = params.age?.let { Calendar.getInstance().get(Calendar.YEAR) - it },
            gender = params.gender,
            keywords = params.interests?.joinToString(","),
            ext = User.Ext(consent = deviceData.tcString, purposeConsents = deviceData.purposeConsents),
        ),
        context = context,
        source = Source(tid = UUID.randomUUID().toString()),
        test = if (params.testMode == true) 1 else null,
    )
}
