/*
 * Single-method contract for registering a Kotlin one-argument function as an observer.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

public interface ValueObservable {
    void observe(Function1 function1);
}
