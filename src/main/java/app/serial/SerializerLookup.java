package app.serial;

import H8.a_2;

import app.serial.v_2;

import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;

/**
 * Static entry points that forward each call unchanged to v_2; results, including null, come
 * straight from there.
 */
public abstract class SerializerLookup {

  public static final KSerializer serializerForClass(KClass kClass, List list, a_2 function2) {
    return v_2.e(kClass, list, function2);
  }

  public static final KSerializer serializerByClass(KClass kClass) {
    return v_2.f(kClass);
  }

  public static final KSerializer serializerByType(n9.b_2 module, KType kType) {
    return v_2.g(module, kType);
  }

  /**
   * May return null, unlike serializerByClass.
   */
  public static final KSerializer serializerOrNull(KClass kClass) {
    return v_2.j(kClass);
  }

  public static final KSerializer serializerOrNullByType(n9.b_2 module, KType kType) {
    return v_2.k(module, kType);
  }

  /**
   * strict is forwarded as is; it decides how v_2 treats the list of type arguments.
   */
  public static final List typeArgumentSerializers(n9.b_2 module, List list, boolean strict) {
    return v_2.l(module, list, strict);
  }

}
