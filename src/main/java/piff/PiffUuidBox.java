/*
 * A box type keyed by a fixed UUID and registered with that UUID when the class loads; it stores a
 * ByteBuffer reference and returns that same reference.
 */
package piff;

import java.nio.ByteBuffer;
import java.util.UUID;

public class PiffUuidBox extends com.googlecode.mp4parser.boxes.piff.a_2 {
  public static UUID uuid = UUID.fromString("00000000-0000-0000-0000-000000000000");

  static {
    PiffUuidBox.a.put(uuid, PiffUuidBox.class);
  }

  ByteBuffer buffer;

  @Override
  public ByteBuffer b() {
    return this.buffer;
  }

  @Override
  public void c(ByteBuffer buffer) {
    this.buffer = buffer;
  }
}
