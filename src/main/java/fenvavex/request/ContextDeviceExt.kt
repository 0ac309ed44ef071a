package fenvavex.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * FenvaVex Device context extension.
 *
 * All fields are optional (nullable with default `null`).
 *
 * @property inputLanguage  Input language names.
 * @property diskSpaceMb    Remaining disk space in megabytes.
 * @property totalDiskMb    Total disk space in megabytes.
 * @property ringMute       True when ring/notification volume is muted.
 * @property charging       True when the device is charging.
 * @property batteryLevel   Battery level.
 * @property batterySaver   True when battery saver mode is enabled.
 * @property darkMode       True when system dark mode is active.
 * @property airplane       True when airplane mode is enabled.
 * @property dnd            True when Do Not Disturb is enabled.
 * @property deviceName     Human-readable device name.
 * @property timeSec        Current device time in seconds.
 * @property headset        True when a headset or headphones are plugged in.
 * @property headsetName    Name of the connected headset or headphones.
 * @property screenBright   Screen brightness.
 * @property jailbreak      True when jailbreak or root is detected.
 * @property lastBootUpMs   Milliseconds timestamp of the last device boot-up.
 * @property totalMemBytes  Total device RAM in bytes.
 */
@Serializable
@SerialName("com.solrivia.bidservice.fenvavex.request.ContextDeviceExt")
data class ContextDeviceExt(
    @SerialName("inputlanguage") val inputLanguage: List<String>? = null,
    @SerialName("diskspace")     val diskSpaceMb:   Double?       = null,
    @SerialName("totaldisk")     val totalDiskMb:   Double?       = null,
    @SerialName("ringmute")      val ringMute:      Boolean?      = null,
    @SerialName("charging")      val charging:      Boolean?      = null,
    @SerialName("batterylevel")  val batteryLevel:  Double?       = null,
    @SerialName("batterysaver")  val batterySaver:  Boolean?      = null,
    @SerialName("darkmode")      val darkMode:      Boolean?      = null,
    @SerialName("airplane")      val airplane:      Boolean?      = null,
    @SerialName("dnd")           val dnd:           Boolean?      = null,
    @SerialName("devicename")    val deviceName:    String?       = null,
    @SerialName("time")          val timeSec:       Long?         = null,
    @SerialName("headset")       val headset:       Boolean?      = null,
    @SerialName("headsetname")   val headsetName:   String?       = null,
    @SerialName("screenbright")  val screenBright:  Double?       = null,
    @SerialName("jailbreak")     val jailbreak:     Boolean?      = null,
    @SerialName("lastbootup")    val lastBootUpMs:  Long?         = null,
    @SerialName("totalmem")      val totalMemBytes: Long?         = null,
)
