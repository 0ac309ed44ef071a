package K8;

import java.util.Random;

/**
 * Random methods based on another instance's source of randomness.
 */
public abstract class AbstractRandom extends BaseRandom {
  /** Returns a reference to actual Random instance. */
  public abstract Random getRandom();

  @Override
  public int nextIntMixed(int bits) {
    // Takes the requested number of bits from one full 32-bit draw of the wrapped Random.
    return RandomBits.takeBits(getRandom().nextInt(), bits);
  }

  @Override
  public int nextInt2() {
    return getRandom().nextInt();
  }

  @Override
  public int nextIntBounded(int bound) {
    return getRandom().nextInt(bound);
  }

  @Override
  public long nextLong2() {
    return getRandom().nextLong();
  }
}
