/*
 * Holds a logService plus last save and load times, both starting at -1.
 */
package ads.credentials

class LogTracker internal constructor(
    private val logService: HeadersType
) {
    private var lastSaveTime = -1L
    private var lastLoadTime = -1L

    companion object
}
