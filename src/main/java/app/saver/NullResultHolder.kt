/*
 * A singleton function object that returns a null SavedValue on every call.
 */
package app.saver

internal object NullResultHolder : () -> SavedValue? {
    override operator fun invoke(): SavedValue? {
        return null
    }
}
