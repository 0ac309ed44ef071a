/*
 * Marker base that is Iterable and carries Kotlin's mapped-collection marker interface.
 */
package range;

public abstract class RangeBase implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
}
