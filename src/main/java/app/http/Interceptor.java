/*
 * Request hook in Kotlin suspend form: the Continuation resumes the caller.
 */
package app.http;

import io.ktor.client.request.HttpRequestBuilder;
import kotlin.coroutines.Continuation;

public interface Interceptor {
    Object intercept(HttpRequestBuilder request, Continuation continuation);
}
