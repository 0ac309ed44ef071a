/*
 * Mutable running integer total; add applies positive or negative deltas.
 */
package counter

data class DeltaCounter(var count: Int = 0) {
    fun add(i: Int) {
        count += i
    }
}
