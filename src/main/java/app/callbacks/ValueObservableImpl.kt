/*
 * Each observe() call launches on the IO dispatcher under a SupervisorJob. It waits for
 * pingService.ping(), then resets the Clock, then passes the ping result to the given function on
 * that background thread.
 */
package app.callbacks

import app.clock.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ping.PingService

/**
 * Refreshes through the ping service, restarts the last-refresh clock and hands the result to the
 * observer.
 */
class ValueObservableImpl(
    private val pingService: PingService,
    private val lastRefreshIpTimestampHolder: Clock,
) : ValueObservable {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Suppress("UNCHECKED_CAST")
    override fun observe(function1: Function1<*, *>) {
        scope.launch {
            val event = pingService.ping()
            // If ping throws, this reset and the callback are both skipped.
            lastRefreshIpTimestampHolder.reset()
            (function1 as Function1<Any?, Any?>).invoke(event)
        }
    }
}
