package K5;

import java.io.Closeable;

/**
 * An object that is associated with resources that should be freed before it becomes
 * unreachable.
 */
public interface Releasable
        extends Closeable {
}
