/*
 * Builds a snapshot of the device's current state as a ContextDeviceExt, reading system services,
 * settings, the sticky battery broadcast, file system stats and audio outputs in a single call.
 * Each system service may come back null, and many settings reads are wrapped in runCatching, so
 * most fields of the result are nullable and a missing service or failed read yields null rather
 * than an exception. Nothing is cached between calls, so every call reads fresh values.
 */
package app.context.config

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.LocaleList
import android.os.PowerManager
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import java.io.File
import java.util.Locale
import fenvavex.request.ContextDeviceExt

class DeviceStateProvider(
    private val appContext: Context,
) : DeviceDataSource {

    override suspend fun collectDeviceInfo(): ContextDeviceExt {
        val audio = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val bm = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        val pm = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val nm = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        val airplaneOn = runCatching {
            Settings.Global.getInt(
                appContext.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON
            ) == 1
        }.getOrNull()

        // Only set when the app holds notification policy access, and null otherwise; any filter
        // other than ALL or UNKNOWN (for example PRIORITY or NONE) counts as Do Not Disturb being
        // on.
        val dndOn = runCatching {
            if (nm != null && nm.isNotificationPolicyAccessGranted) {
                nm.currentInterruptionFilter.let {
                    it != NotificationManager.INTERRUPTION_FILTER_ALL &&
                            it != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
                }
            } else null
        }.getOrNull()

        // If the audio service is missing, mode is null and the silent-or-vibrate check below
        // comes out false.
        val mode = audio?.ringerMode
        val isSilentOrVibrate = (mode == AudioManager.RINGER_MODE_SILENT ||
                mode == AudioManager.RINGER_MODE_VIBRATE)

        val isDarkModeOn =
            (appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

        val capacity = runCatching { bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) }
            .getOrNull()
        // The capacity percentage is scaled to 0..1 before Fraction.create, so 87 becomes 0.87; a
        // null capacity stays null through the safe call.
        val level = Fraction.value(Fraction.create(capacity?.div(100.0)))

        // Passing a null receiver does not register anything and returns the last sticky battery
        // intent; EXTRA_PLUGGED of 0 means on battery, and a missing intent counts as not
        // charging.
        val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val isCharging = (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0

        val isPowerSaveMode = pm?.isPowerSaveMode

        val brightness = runCatching {
            Settings.System.getInt(
                appContext.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
        }.getOrNull()
        // The raw brightness setting is taken on a 0..255 scale, so it is passed to Fraction.ratio
        // with 255.0; a failed read leaves brightness null.
        val screenBrightness01 = Fraction.value(Fraction.create(Fraction.ratio(brightness, 255.0)))

        // From API 24 the full user locale list is reported in priority order; older versions
        // report only the single default locale.
        val locales =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val list = LocaleList.getDefault()
                (0 until list.size()).map { idx -> list.get(idx).toLanguageTag() }
            } else {
                listOf(Locale.getDefault().toLanguageTag())
            }

        // Measures the volume holding the app's private files; available blocks are those usable
        // by the app, and dividing by 1024*1024 gives MB, so 262144 blocks of 4096 bytes give
        // 1024.0.
        val statFs = StatFs(appContext.filesDir.absolutePath)
        val blockSize = statFs.blockSizeLong
        val availableBytes = statFs.availableBlocksLong * blockSize
        val totalBytes = statFs.blockCountLong * blockSize
        val diskFreeMb = availableBytes.toDouble() / (1024 * 1024)
        val diskTotalMb = totalBytes.toDouble() / (1024 * 1024)

        val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val mi = ActivityManager.MemoryInfo().apply { am?.getMemoryInfo(this) }
        val ramTotalBytes = mi.totalMem


        val timesec = System.currentTimeMillis() / 1000

        // Milliseconds since boot, counting deep sleep, reported as lastBootUpMs.
        val uptimeMs = SystemClock.elapsedRealtime()

        val devices = audio?.getDevices(AudioManager.GET_DEVICES_OUTPUTS).orEmpty()
        // Wired headphones, Bluetooth A2DP or wired headset among the outputs
        val isBluetoothEnabled = devices.any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
        }

        val connectedHeadset = devices.firstOrNull {
            it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

        // The headset flag reuses the broader output check above, while the name comes only from
        // the first Bluetooth A2DP output and is null when there is none.
        val (isHeadsetConnected, headsetName) =
            isBluetoothEnabled to connectedHeadset?.productName?.toString()

        val deviceName = runCatching {
            Settings.Global.getString(
                appContext.contentResolver,
                Settings.Global.DEVICE_NAME
            )
        }.getOrNull()

        // Any exception while probing the paths yields null, which the result maps to false.
        val isRooted = runCatching {
            ROOT_PATHS.any { File(it).exists() }
        }.getOrNull()

        return ContextDeviceExt(
            inputLanguage = locales,
            diskSpaceMb = diskFreeMb,
            totalDiskMb = diskTotalMb,
            ringMute = isSilentOrVibrate,
            charging = isCharging,
            batteryLevel = level,
            batterySaver = isPowerSaveMode,
            darkMode = isDarkModeOn,
            airplane = airplaneOn,
            dnd = dndOn,
            deviceName = deviceName,
            timeSec = timesec,
            headset = isHeadsetConnected,
            headsetName = headsetName,
            screenBright = screenBrightness01,
            jailbreak = isRooted ?: false,
            lastBootUpMs = uptimeMs,
            totalMemBytes = ramTotalBytes
        )
    }

    companion object {
        private val ROOT_PATHS = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su"
        )
    }
}
