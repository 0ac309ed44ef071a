@file:JvmName("ThrowableUtils")

package app.util

/**
 * Sets [cause] as the cause of this throwable.
 */
fun Throwable.attachCause(cause: Throwable) {
    // initCause throws if a cause is already set or the throwable is its own cause.
    initCause(cause)
}
