/*
 * Exposes one static JVM value, lazySet, built from a lambda returning null.
 */
package app.solrivia.vast

import H.v_2

abstract class VastHolder {
    companion object {  @JvmStatic val lazySet = v_2.d {
        null
    } }
}
