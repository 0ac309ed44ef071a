/*
 * Single-method source of a long reading.
 */
package app.time;

public interface TimeReader {
    long read();
}
