/*
 * Single-method contract that maps a requested test mode, possibly null, to the one to use.
 */
package solrivia

/** Resolves the test mode that a load asks for. */
interface TargetType {
    fun matches(testMode: Boolean?): Boolean?
}
