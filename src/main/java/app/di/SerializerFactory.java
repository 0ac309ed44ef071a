package app.di;

/**
 * Builds the serializer from the Json instance; needs the json provider assigned before it.
 */
public final class SerializerFactory implements G7.b_2 {
  private final SerializationModule module;

  private final G7.e_2 jsonProvider;

  public SerializerFactory(SerializationModule module, G7.e_2 jsonProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
  }

  public static SerializerFactory create(SerializationModule module, G7.e_2 jsonProvider) {
    return new SerializerFactory(module, jsonProvider);
  }

  public static K7.c_2 provideSerializer(SerializationModule module,
      kotlinx.serialization.json.c_2 json) {
    return G7.d_2.c(module.createSerializer(json));
  }

  @Override
  public K7.c_2 get() {
    // Cast must match what JsonFactory returns, or the lookup fails at runtime.
    return provideSerializer(module, (kotlinx.serialization.json.c_2) jsonProvider.get());
  }
}
