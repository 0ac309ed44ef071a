/*
 * Models one SDK log entry as a serializable record and converts single entries or lists to and
 * from JSON through the shared Json instance, with batch encoding normalizing each entry first.
 */
package ads.credentials

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import app.json.sharedJson

/**
 * Defaults run in declaration order, so sk derives from this entry's own timestamp, epoch seconds
 * by default, or from 0 when timestamp is passed as null; decoding JSON without ts stamps the
 * decode time.
 */
@Serializable
@SerialName("com.solrivia.credentials.SdkLog")
data class SdkLog(
    val error: Error? = null,
    @SerialName("error_code") val errorCode: Int? = null,
    @SerialName("clicked") val isClicked: Boolean? = null,
    @SerialName("ts") val timestamp: Long? = (Date().time / 1000),
    val sk: String? = Sha1Hasher.hashLong(timestamp ?: 0L),
    val format: String? = null,
    val zone: String? = null,
    @SerialName("id") val sessionId: String? = null,
    @SerialName("st") val sessionTime: Long? = null,
    var ipv4: String? = null,
    var ipv6: String? = null,
    @SerialName("unique_id") var uniqueId: String? = null,
    val type: String? = null,
    val os: String? = null,
    val duration: Long? = null,
    val status: Int? = null,
    @SerialName("test_name") val testName: String? = null,
    @SerialName("event_name") val eventName: String? = null,
    val crid: String? = null,
    val url: String? = null,
    val placement: String? = null,
    val bidreqid: String? = null,
    val bidrespid: String? = null, val bidid: String? = null) {

    @Serializable
    @SerialName("com.solrivia.credentials.SdkLog.Error")
    data class Error(val code: Int? = null, val text: String? = null)

    fun toJson(): String = sharedJson().encodeToString(this)

    companion object {
        fun fromJson(jsonString: String): SdkLog = sharedJson().decodeFromString(jsonString)

        // Flattens the nested error to its code and tags every entry as an Android SDK log.
        fun toBatchJson(logs: List<SdkLog>): String {
            // copy keeps the original timestamp and sk; an entry whose error has code 5 becomes
            // errorCode 5 with error null, while an entry without error gets errorCode null even
            // if one was set.
            return listToJson(logs.map { it.copy(error = null,
                errorCode = it.error?.code,
                type = "sdklog",
                os = "android",
                duration = 0,
                status = 0,) })
        }
        fun listToJson(logs: List<SdkLog>): String = sharedJson().encodeToString(logs)
    }

}
