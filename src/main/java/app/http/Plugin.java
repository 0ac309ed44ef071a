/*
 * prepare builds a feature from a config function, install attaches it to an HttpClient, and
 * getKey identifies it.
 */
package app.http;

import io.ktor.client.HttpClient;
import io.ktor.util.AttributeKey;

import kotlin.jvm.functions.Function1;

public interface Plugin {

    void install(Object baseFeature, HttpClient scope);

    AttributeKey getKey();

    Object prepare(Function1 config);
}
