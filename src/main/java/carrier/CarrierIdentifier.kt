/*
 * identify returns plmn exactly as given, with no parsing or reformatting.
 */
package carrier

/** The carrier's id as OpenRTB's mccmnc field takes it, "MCC-MNC". */
object CarrierIdentifier {
    fun identify(plmn: String): String = plmn
}
