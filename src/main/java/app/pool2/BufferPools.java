package app.pool2;

/**
 * Shared pool of 4096-byte buffers.
 */
public abstract class BufferPools {

    /**
     * Created with 128 as SimpleObjectPool's argument. Every buffer it creates is 4096 bytes.
     */
    private static final ObjectPool pool = new SimpleObjectPool(128) {
        @Override
        protected byte[] createBuffer() {
            return new byte[4096];
        }
    };

    /**
     * Returns the shared buffer pool.
     *
     * @return the shared pool instance
     */
    public static final ObjectPool getDefaultPool() {
        return pool;
    }

}
