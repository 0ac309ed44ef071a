/*
 * Source that hands out Kotlin TimeMark values from markNow.
 */
package app.time;

import kotlin.time.TimeMark;

public interface TimeSourceProvider {
    TimeMark markNow();
}
