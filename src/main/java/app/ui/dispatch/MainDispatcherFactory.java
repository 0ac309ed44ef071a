/*
 * Builds the main-thread coroutine dispatcher from Android's main Looper and throws
 * IllegalStateException when no main looper exists. The factory list passed in is not used.
 */
package app.ui.dispatch;

import coroutines.MainDispatcher;

import internal.DispatcherFactory;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class MainDispatcherFactory implements DispatcherFactory {
    @Override
    public int getPriority() {
        return 1073741823;
    }

    @Override
    public MainDispatcher createDispatcher(List allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        return new HandlerDispatcher(MainDispatchers.getOrCreateHandler(mainLooper, true), null, 2, null);
    }

    @Override
    public String getMismatchMessage() {
        // Points tests to Dispatchers.setMain as a way to provide a main dispatcher.
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }
}
