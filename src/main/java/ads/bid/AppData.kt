/*
 * Holds an app's name, version and bundle, any of which may be null, with equality and hashing
 * over all three fields.
 */
package ads.bid

public class AppData(
    public val name: String?,
    public val version: String?,
    public val bundle: String?,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppData) return false

        if (name != other.name) return false
        if (version != other.version) return false
        if (bundle != other.bundle) return false

        return true
    }

    public override fun hashCode(): Int {
        // Null fields hash as 0, so an instance whose three fields are all null hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (bundle?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "AppData(name=$name, version=$version, bundle=$bundle)"
    }
}
