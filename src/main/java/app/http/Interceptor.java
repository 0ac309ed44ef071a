package app.http;

import request.RequestBuilder;
import x8.Continuation;

public interface Interceptor {
    /**
     * The result is returned as Object, so callers must cast it themselves.
     */
    Object intercept(RequestBuilder request, Continuation continuation);
}
