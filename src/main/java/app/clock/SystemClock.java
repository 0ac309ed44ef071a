/*
 * Frozen reading: getCurrentTimeMillis returns the time of construction or of the last reset, not
 * live time.
 */
package app.clock;

public final class SystemClock implements Clock{

  private long timestamp = System.currentTimeMillis();

  @Override
  public void reset() {
    this.timestamp = System.currentTimeMillis();
  }

  @Override
  public long getCurrentTimeMillis() {
    return timestamp;
  }
}
