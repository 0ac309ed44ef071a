/*
 * Singleton coroutine scope whose context is always EmptyCoroutineContext, with no elements of its
 * own.
 */
package app.coroutines2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/**
 * A [CoroutineScope] with an empty context.
 */
public final class EmptyScope implements CoroutineScope {

    public static final EmptyScope INSTANCE = new EmptyScope();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private EmptyScope() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
