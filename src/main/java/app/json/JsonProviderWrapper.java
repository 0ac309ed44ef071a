package app.json;

import app.inject.Provider;
import app.inject.Provider2;

import kotlinx.serialization.json.Json;

/**
 * Each get() asks the supplier afresh and wraps the result, so repeated calls can yield distinct
 * JsonProvider instances.
 */
public final class JsonProviderWrapper implements Provider<JsonProvider> {
    private final Provider2<Json> supplier;

    public JsonProviderWrapper(Provider2<Json> supplier) {
        this.supplier = supplier;
    }

    public static JsonProviderWrapper of(Provider2<Json> supplier) {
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
