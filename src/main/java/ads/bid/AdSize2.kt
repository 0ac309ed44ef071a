/*
 * Value type for an ad slot's pixel width and height, compared and hashed by both dimensions, with
 * a shared 320 by 50 banner constant.
 */
package ads.bid

public class AdSize2(public val width: Int, public val height: Int) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSize2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = width
        // Width seeds the hash and height is folded in with multiplier 31, so 320 by 50 gives
        // 31*320+50 = 9970.
        result = 31 * result + height
        return result
    }

    public override fun toString(): String = "AdSize(width=$width, height=$height)"

    companion object {
        public val BANNER: AdSize2 = AdSize2(320, 50)
    }
}
