package app.pool2;

/**
 * Utility methods to work with {@code ObjectPool}.
 *
 * @see ObjectPool
 */
public abstract class PoolUtils {

    /**
     * Disposes the given pool. A null pool throws NullPointerException.
     */
    public static void release(final ObjectPool pool) {
        pool.dispose();
    }
}
