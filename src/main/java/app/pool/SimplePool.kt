/*
 * Fixed-capacity object pool storing released instances in an array and handing them back last-in,
 * first-out.
 */
package app.pool

import androidx.core.util.Pools.Pool

open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private var size: Int = 0

    private val items = arrayOfNulls<Any>(maxPoolSize)

    private fun containsInstance(instance: T): Boolean {
        return items.any { it === instance }
    }

    override fun release(instance: T): Boolean {
        // Identity is compared across every slot, so releasing the same instance twice throws
        // IllegalStateException rather than storing it twice.
        check(!containsInstance(instance)) { "Already in the pool!" }
        // With maxPoolSize 2, releasing a and b fills the pool, a third release returns false, and
        // the next acquire returns b.
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        return if (size > 0) {
            val lastIndex = size - 1
            val instance = items[lastIndex] as T
            // Clearing the slot drops the pool's reference so the acquired object is held only by
            // its caller.
            items[lastIndex] = null
            size--
            instance
        } else {
            null
        }
    }
}
