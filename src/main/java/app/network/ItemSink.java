/*
 * Takes batches of items through addAll and offers a no-argument reset.
 */
package app.network;

public interface ItemSink {
    void addAll(Iterable items);

    void reset();
}
