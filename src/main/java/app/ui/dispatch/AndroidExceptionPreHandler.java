/*
 * Coroutine exception handler that, on Android API levels 26 and 27 only, forwards each exception
 * to the platform's uncaught-exception pre-handler. That pre-handler is found by a reflective
 * lookup on Thread, whose result is cached. On other versions, or when no public static method is
 * found, handling does nothing.
 */
package app.ui.dispatch;

import coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.jetbrains.annotations.Nullable;

import coroutinecontext.CoroutineContext;

import coroutinecontext.AbstractCoroutineContextElement;

public final class AndroidExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the lookup has run, then the found method or null.
    @Nullable
    private volatile Object _preHandler;

    public AndroidExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
        _preHandler = this;
    }

    /**
     * Returns the cached result. While the field still holds this, no lookup has run yet.
     */
    private final Method getPreHandler() {
        Object preHandler = _preHandler;
        Method result = null;
        if (preHandler != this) {
            return (Method) preHandler;
        }
        result = null;
        try {
            // Only a public static getUncaughtExceptionPreHandler is kept. Any reflection failure
            // leaves null, which is cached as well, so a failed lookup is not repeated.
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class[]) null);
            if (Modifier.isPublic(declaredMethod.getModifiers())) {
                if (Modifier.isStatic(declaredMethod.getModifiers())) {
                    result = declaredMethod;
                }
            }
        } catch (Throwable th) {
        }

        this._preHandler = result;
        return result;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        Thread.UncaughtExceptionHandler result;
        // For example, SDK 27 falls in this range and SDK 28 does not.
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Method getPreHandler = getPreHandler();
            // Invoked with a null receiver because the method is static. A result that is not an
            // UncaughtExceptionHandler is ignored.
            Object result2 = getPreHandler != null ? getPreHandler.invoke((Object) null, (Object[]) null) : null;
            if (result2 instanceof Thread.UncaughtExceptionHandler) {
                result = (Thread.UncaughtExceptionHandler) result2;
            } else {
                result = null;
            }
            if (result != null) {
                result.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
