/*
 * Declares a coroutine-style lock taking an optional owner: lock works through a Kotlin
 * Continuation, tryLock returns a boolean at once, unlock releases, and isLocked reports the
 * state. DefaultImpls holds static helpers in Kotlin's $default form for callers that omit the
 * owner argument.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public interface Mutex {

    public static abstract class DefaultImpls {
        /**
         * Bit 0 of mask marks an omitted owner: a mask of 1 replaces owner with null, and a mask
         * of 0 keeps the passed owner. A non-null handler means a super call, which these helpers
         * reject by throwing.
         */
        public static Object lock$default(Mutex mutex, Object owner, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    owner = null;
                }
                return mutex.lock(owner, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lock");
        }

        public static boolean tryLock$default(Mutex mutex, Object owner, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    owner = null;
                }
                return mutex.tryLock(owner);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
        }

        public static void unlock$default(Mutex mutex, Object owner, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    owner = null;
                }
                mutex.unlock(owner);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
        }
    }

    Object lock(Object owner, Continuation continuation);

    boolean isLocked();

    boolean tryLock(Object owner);

    void unlock(Object owner);
}
