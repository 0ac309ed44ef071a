/*
 * Use ratio, then create: 50 of 200.0 gives 0.25, while 300 of 200.0 gives 1.5, which is clamped
 * to 1.0.
 */
package app.context.config

/**
 * A share between 0 and 1, from a reading and its full scale.
 */
object Fraction {
    fun ratio(value: Int?, scale: Double): Double? = value?.div(scale)

    fun create(value: Double?): Double? = value?.coerceIn(0.0, 1.0)

    fun value(fraction: Double?): Double? = fraction
}
