package app.http;

import attributes.AttributeKey;
import core.Client;

import kotlin.jvm.functions.Function1;

public interface Plugin {

    /**
     * Both install and prepare pass the feature value as an untyped Object.
     */
    void install(Object baseFeature, Client scope);

    AttributeKey getKey();

    Object prepare(Function1 config);
}
