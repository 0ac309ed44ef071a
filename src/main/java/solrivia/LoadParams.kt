/*
 * Holds optional ad-load settings, namely bid floor, placement, test options, user targeting and
 * privacy flags; the nested privacy values turn into an AdSignal through toConfig.
 */
package solrivia

import ads.bid.AdSignal

data class LoadParams(
  val bidFloor: Double?,
  val placementName: String?,
  val testMode: Boolean?,
  val testCreativeId: Int?,
  val testGaid: String?,
  val userId: String?,
  val privacyParams: PrivacyParams?,
  val age: Int?,
  val gender: String?,
  val interests: List<String>?
) {
  data class PrivacyParams(
    val coppaEnabled: Boolean,
    val subjectToGdpr: Boolean?,
    val subjectToCoppa: Boolean?
  ) {
    fun toConfig() =
      AdSignal(
        coppaEnabled,
        subjectToGdpr,
        subjectToCoppa = subjectToCoppa
      )
  }
}
