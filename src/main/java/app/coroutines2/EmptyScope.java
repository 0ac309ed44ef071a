package app.coroutines2;

import coroutinecore.CoroutineContext;
import coroutinecore.EmptyContext;

/**
 * A [CoroutineScope] with an empty context.
 */
public final class EmptyScope implements CoroutineScope {

    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final EmptyScope INSTANCE = new EmptyScope();

    private EmptyScope() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyContext.INSTANCE;
    }
}
