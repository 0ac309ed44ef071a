/*
 * Collects path segments in call order; each method appends one segment and returns the same
 * builder, so calls chain.
 */
package vector.path;

import java.util.ArrayList;
import java.util.List;

public final class PathBuilder {
    private final List segments = new ArrayList();

    private PathBuilder addSegment(PathSegment pathSegment) {
        this.segments.add(pathSegment);
        return this;
    }

    public final PathBuilder close() {
        return addSegment(PathSegment.Close.INSTANCE);
    }

    /**
     * Returns the builder's own list, not a copy, so later calls still add to a list already
     * handed out.
     */
    public final List getSegments() {
        return this.segments;
    }

    public final PathBuilder moveTo(float x, float y) {
        return addSegment(new PathSegment.MoveTo(x, y));
    }

    public final PathBuilder lineTo(float x, float y) {
        return addSegment(new PathSegment.LineTo(x, y));
    }

    public final PathBuilder quadTo(float x, float y) {
        return addSegment(new PathSegment.QuadTo(x, y));
    }
}
