/*
 * Width and height pair; data class equality makes two sizes with the same numbers equal.
 */
package banner

data class BannerSize(val width: Int, val height: Int)
