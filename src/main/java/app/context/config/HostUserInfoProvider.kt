/*
 * Each getter may return null; CoreModule backs all three with DefaultValues.
 */
package app.context.config

/**
 * What the host app knows of its user, used where a request gives none.
 */
interface HostUserInfoProvider {
    fun getAge(): Int?

    fun getGender(): String?

    fun getInterests(): List<String>?
}
