/*
 * nextInt(100) gives 0 to 99, so percent 25 passes for 0 to 24, which is 25 in 100.
 */
package app.context.config

import kotlin.random.Random

class SamplingDeciderImpl : SamplingDecider {
    override fun shouldSample(percent: Int): Boolean = Random.nextInt(100) < percent
}
