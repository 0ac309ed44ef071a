/*
 * Stand-in for the Solrivia rendering module's start-up (not in the tree): there is nothing to
 * start, so the finisher runs at once with a successful status.
 */
package app.log

import android.content.Context

object LogInitializer {
    fun init(context: Context, finisher: (Boolean) -> Unit) = finisher(true)
}
