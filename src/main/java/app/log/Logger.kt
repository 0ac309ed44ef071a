/*
 * Filters log messages and forwards them to Android's Log at debug, info, warn and error levels,
 * supplying a default tag when none is given. All but the throwable variant go through log, which
 * drops null messages and levels below minLevel, then prefixes and trims the tag.
 */
package app.log

object Logger {
    private const val DEFAULT_TAG = "AcmeSdk"
    private const val MAX_TAG_LENGTH = 23

    @JvmField
    var minLevel = 0

    @JvmStatic
    fun debug(message: String?) = debugWithTag(DEFAULT_TAG, message)

    @JvmStatic
    fun debugWithTag(tag: String, message: String?) = log(android.util.Log.DEBUG, tag, message)

    @JvmStatic
    fun error(message: String?) = errorWithTag(DEFAULT_TAG, message)

    @JvmStatic
    fun errorWithTag(tag: String, message: String?) = log(android.util.Log.ERROR, tag, message)

    @JvmStatic
    fun errorWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
        // Unlike log, this also drops calls with a null tag.
        if (tag == null || message == null || android.util.Log.ERROR < minLevel) {
            return
        }
        android.util.Log.e(prefixTag(tag), message, throwable)
    }

    private fun prefixTag(tag: String) = tag.run {
        var ret = this
        // For example, "Net" becomes "AcmeNet", while "AcmeNet" is left unchanged.
        if (!startsWith("Acme")) {
            ret = "Acme$this"
        }
        // A tag longer than 23 characters keeps only its first 23.
        if (ret.length > MAX_TAG_LENGTH) {
            ret = ret.substring(0, MAX_TAG_LENGTH)
        }
        return@run ret
    }

    @JvmStatic
    fun infoWithTag(tag: String, message: String?) = log(android.util.Log.INFO, tag, message)

    private fun log(level: Int, tag: String, message: String?) {
        if (message == null) {
            return
        }
        if (level >= minLevel) {
            android.util.Log.println(level, prefixTag(tag), message)
        }
    }

    @JvmStatic
    fun warnWithTag(tag: String, message: String?) = log(android.util.Log.WARN, tag, message)
}
