/*
 * Returns the current process name through Application.getProcessName.
 */
package app.net

import android.app.Application

internal object ProcessNameHelper {

    fun getCurrentProcessName(): String {
        return Application.getProcessName()
    }
}
