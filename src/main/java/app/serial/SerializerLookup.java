/*
 * Static pass-throughs to kotlinx.serialization lookup functions, each forwarding its arguments
 * unchanged and returning the library's result. The plain variants throw when no serializer is
 * found, while the OrNull variants return null instead. The remaining two resolve a parameterised
 * class from type-argument serializers or build the serializer list for a type's arguments.
 */
package app.serial;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

public abstract class SerializerLookup {

  public static final KSerializer serializerForClass(KClass kClass, List list, Function0 function2) {
    return SerializersKt.parametrizedSerializerOrNull(kClass, list, function2);
  }

  public static final KSerializer serializerByClass(KClass kClass) {
    return SerializersKt.serializer(kClass);
  }

  public static final KSerializer serializerByType(SerializersModule module, KType kType) {
    return SerializersKt.serializer(module, kType);
  }

  public static final KSerializer serializerOrNull(KClass kClass) {
    return SerializersKt.serializerOrNull(kClass);
  }

  public static final KSerializer serializerOrNullByType(SerializersModule module, KType kType) {
    return SerializersKt.serializerOrNull(module, kType);
  }

  /**
   * strict is forwarded as the library's flag for failing when a type-argument serializer is
   * missing.
   */
  public static final List typeArgumentSerializers(SerializersModule module, List list, boolean strict) {
    return SerializersKt.serializersForParameters(module, list, strict);
  }

}
