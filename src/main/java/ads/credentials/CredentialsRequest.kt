/*
 * Carries the requested ad formats and an open date given as seconds.
 */
package ads.credentials

import java.util.Date

internal data class CredentialsRequest(
    val formats: List<AdFormat>, val openDate: Date,
) {
    fun getOpenDateString(): String {
        return Math.round((openDate.time / 1000).toFloat()).toString()
    }
}
