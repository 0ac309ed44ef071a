/*
 * Call sanitize before normalize: roundToLong throws on NaN, which sanitize turns into null.
 */
package app.context.config

import kotlin.math.roundToLong

/**
 * Cleans the 0..1 device readings: unknown or out-of-range readings are dropped, the rest rounded
 * to two decimals.
 */
object DeviceValues {
    fun sanitize(value: Double?): Double? = value?.takeIf { it.isFinite() && it in 0.0..1.0 }

    /**
     * 0.456 becomes 45.6, rounds to 46, and ends as 0.46.
     */
    fun normalize(value: Double?): Double? = value?.let { (it * 100).roundToLong() / 100.0 }
}
