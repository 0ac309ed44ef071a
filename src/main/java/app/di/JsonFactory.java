/*
 * Exposes SerializationModule.createJson as a Dagger factory for the kotlinx Json instance;
 * provideJson rejects a null result through checkNotNullFromProvides, which throws
 * NullPointerException, and Components caches the result so the serializer shares it.
 */
package app.di;

public final class JsonFactory implements dagger.internal.Factory {
  private final SerializationModule module;

  public JsonFactory(SerializationModule module) {
    this.module = module;
  }

  public static JsonFactory create(SerializationModule module) {
    return new JsonFactory(module);
  }

  public static kotlinx.serialization.json.Json provideJson(SerializationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createJson());
  }

  @Override
  public kotlinx.serialization.json.Json get() {
    return provideJson(module);
  }
}
