/*
 * Joins with commas and no spaces: listOf(1, 2, 3) gives 1,2,3.
 */
package ads.credentials

internal object IntListEncoder {
    fun encode(values: List<Int>): String = values.joinToString(",")
}
