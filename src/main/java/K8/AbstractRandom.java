package K8;

import java.util.Random;

import kotlin.random.RandomKt;

/**
 * Random methods based on another instance's source of randomness.
 */
public abstract class AbstractRandom extends kotlin.random.Random {
  /** Returns a reference to actual Random instance. */
  public abstract Random getRandom();

  @Override
  public int nextBits(int bits) {
    // Takes the requested number of bits from one full 32-bit draw of the wrapped Random.
    return RandomKt.takeUpperBits(getRandom().nextInt(), bits);
  }

  @Override
  public int nextInt() {
    return getRandom().nextInt();
  }

  @Override
  public int nextInt(int bound) {
    return getRandom().nextInt(bound);
  }

  @Override
  public long nextLong() {
    return getRandom().nextLong();
  }
}
