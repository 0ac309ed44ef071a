/*
 * Sealed base for dispatchers; every subclass must supply an `immediate` dispatcher.
 */
package app.ui.dispatch

import R8.K0_2
import R8.Y_2

sealed class MainDispatcher : K0_2(), Y_2 {

    abstract val immediate: MainDispatcher
}
