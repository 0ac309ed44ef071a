/*
 * A chance-based gate, so two calls with the same percent can differ.
 */
package app.context.config

interface SamplingDecider {
    /** True for about [percent] calls in a hundred. */
    fun shouldSample(percent: Int): Boolean
}
