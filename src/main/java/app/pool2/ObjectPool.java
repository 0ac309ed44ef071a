package app.pool2;

/**
 * Pool of reusable objects.
 */
public interface ObjectPool extends AutoCloseable {

    Object acquire();

    /**
     * Hands an object back to the pool so later acquire() calls can reuse it.
     */
    void recycle(Object buffer);

    void dispose();
}
