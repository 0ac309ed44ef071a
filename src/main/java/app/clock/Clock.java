/*
 * Time source contract: a millisecond reading plus a reset call.
 */
package app.clock;

public interface Clock {

  public void reset();

  public long getCurrentTimeMillis();

}
