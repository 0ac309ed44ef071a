package app.saver

import H.s0_2
import H.v_2

/**
 * Built from NullResultHolder, whose invoke always returns null.
 */
public val emptySaver: s0_2<SavedValue?> = v_2.d(NullResultHolder)

public fun mapSaver(
    values: Map<*, *>?,
    predicate: (Any) -> Boolean
): SavedValue {
    return MapSavedValue(values, predicate)
}

/**
 * An empty sequence counts as blank, because the loop never runs.
 */
public fun CharSequence.isBlankText(): Boolean {
    return allCharsMatch(this)
}

// True when every character of the sequence passes the character check.
private fun allCharsMatch(sequence: CharSequence): Boolean {
    for (i in 0 until sequence.length) {
        if (!O8.a_2.c(sequence[i])) {
            return false
        }
    }
    return true
}
