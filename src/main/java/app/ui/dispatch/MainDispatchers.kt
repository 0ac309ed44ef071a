/*
 * Builds main-thread dispatchers from Android handlers, using reflection to get an asynchronous
 * handler where the platform allows it. The shared main dispatcher is created once at object
 * initialization, and any failure there leaves it null instead of throwing.
 */
package app.ui.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Dispatcher on the main looper, or null when it cannot be created.
     */
    @JvmField
    val main: MainDispatcher? =
        runCatching { HandlerDispatcher(getOrCreateHandler(Looper.getMainLooper(), true)) }.getOrNull()

    /**
     * Creates a handler for the looper, asynchronous when requested and supported.
     */
    @JvmStatic
    fun getOrCreateHandler(looper: Looper, async: Boolean): Handler =
        when {
            async -> when {
                // On API 28 and later the static createAsync factory is called; reflection errors
                // propagate to the caller.
                Build.VERSION.SDK_INT >= 28 ->
                    Handler::class.java
                        .getDeclaredMethod("createAsync", Looper::class.java)
                        .invoke(null, looper) as Handler
                else -> when (val constructor = try {
                    // Earlier releases look up the (Looper, Callback, boolean) constructor
                    // reflectively.
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                } catch (e: NoSuchMethodException) {
                    null
                }
                ) {
                    // A failed lookup falls back to a plain synchronous handler; otherwise true
                    // requests asynchronous messages.
                    null -> Handler(looper)
                    else -> constructor.newInstance(looper, null, true)
                }
            }
            else -> Handler(looper)
        }

    /**
     * The handler is wrapped as given, with no async conversion.
     */
    @JvmStatic
    fun createDispatcher(handler: Handler, name: String): MainDispatcher =
        HandlerDispatcher(handler, name)
}
