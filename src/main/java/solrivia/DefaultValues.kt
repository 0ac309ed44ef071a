/*
 * Process-wide, changeable targeting defaults. The vars are written directly and read through the
 * accessor functions, and @JvmStatic exposes both as static members to Java.
 */
package solrivia

/**
 * Targeting used when a load gives none: the app may set it once for every request.
 */
object DefaultValues {
    @JvmStatic
    var defaultAge: Int? = null

    @JvmStatic
    var defaultGender: String? = null

    /**
     * Starts as an empty list, and its non-null type keeps it from being null.
     */
    @JvmStatic
    var defaultInterests: List<String> = emptyList()

    @JvmStatic
    fun age(): Int? = defaultAge

    @JvmStatic
    fun gender(): String? = defaultGender

    @JvmStatic
    fun interests(): List<String> = defaultInterests
}
