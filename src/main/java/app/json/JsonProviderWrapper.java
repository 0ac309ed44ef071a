/*
 * Dagger factory that wraps the Json obtained from its Provider in a new JsonProvider on every
 * get(); of() and wrap() are static shortcuts for building the factory and the wrapper.
 */
package app.json;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class JsonProviderWrapper implements Factory<JsonProvider> {
    private final Provider<Json> supplier;

    public JsonProviderWrapper(Provider<Json> supplier) {
        this.supplier = supplier;
    }

    public static JsonProviderWrapper of(Provider<Json> supplier) {
        return new JsonProviderWrapper(supplier);
    }

    public static JsonProvider wrap(Json json) {
        return new JsonProvider(json);
    }

    @Override
    public JsonProvider get() {
        return wrap(supplier.get());
    }
}
