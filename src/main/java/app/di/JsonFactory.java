package app.di;

/**
 * Builds the Json configuration from the serialization module on each get.
 */
public final class JsonFactory implements G7.b_2 {
  private final SerializationModule module;

  public JsonFactory(SerializationModule module) {
    this.module = module;
  }

  public static JsonFactory create(SerializationModule module) {
    return new JsonFactory(module);
  }

  public static kotlinx.serialization.json.c_2 provideJson(SerializationModule module) {
    return G7.d_2.c(module.createJson());
  }

  @Override
  public kotlinx.serialization.json.c_2 get() {
    return provideJson(module);
  }
}
