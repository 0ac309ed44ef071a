/*
 * Holds path style defaults, each read once at class load from its companion's getDefault, and
 * turns path strings into node lists.
 */
package vector.path;

import graphics.CapStyle;
import graphics.ColorValue;
import graphics.FillRule;
import graphics.JoinStyle;
import graphics.StrokeMode;

import java.util.List;

import collections.ListUtils;

public abstract class PathData {
    private static final List EMPTY_PATH = ListUtils.emptyList();
    private static final int CAP_STYLE = CapStyle.Companion.getDefault();
    private static final int JOIN_STYLE = JoinStyle.Companion.getDefault();
    private static final int FILL_RULE = FillRule.Companion.getDefault();
    private static final long DEFAULT_COLOR = ColorValue.Companion.getDefault();
    private static final int STROKE_MODE = StrokeMode.Companion.getDefault();

    /**
     * A null string yields the shared empty list; any other string goes to a new PathParser on
     * each call, and its toNodes result is returned.
     */
    public static final List parse(String str) {
        if (str == null) {
            return EMPTY_PATH;
        }
        return new PathParser().parse(str).toNodes();
    }

    public static final int getStrokeMode() {
        return STROKE_MODE;
    }

    public static final int getCapStyle() {
        return CAP_STYLE;
    }

    public static final int getJoinStyle() {
        return JOIN_STYLE;
    }

    public static final List getEmptyPath() {
        return EMPTY_PATH;
    }
}
