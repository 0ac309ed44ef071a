/*
 * Pixels are dp times display density: 16 at density 2.0 gives 32f.
 */
package app.layout

import android.content.Context

object DensityUtils {
    fun toPixels(dp: Number, context: Context): Float = dp.toFloat() * context.resources.displayMetrics.density
}
