/*
 * Turns the shared kotlinx Json into an io.ktor.client.HttpClient through
 * SerializationModule.createSerializer, for use as the graph's serializerProvider.
 */
package app.di;

public final class SerializerFactory implements dagger.internal.Factory {
  private final SerializationModule module;

  private final dagger.internal.Provider jsonProvider;

  public SerializerFactory(SerializationModule module, dagger.internal.Provider jsonProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
  }

  public static SerializerFactory create(SerializationModule module, dagger.internal.Provider jsonProvider) {
    return new SerializerFactory(module, jsonProvider);
  }

  public static io.ktor.client.HttpClient provideSerializer(SerializationModule module,
      kotlinx.serialization.json.Json json) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSerializer(json));
  }

  @Override
  public io.ktor.client.HttpClient get() {
    // The Json comes from the DoubleCheck-wrapped jsonProvider in Components, so every client
    // built here receives the same Json instance.
    return provideSerializer(module, (kotlinx.serialization.json.Json) jsonProvider.get());
  }
}
