package K7;

import N7.ClientFactory;

/**
 * Provider of a client factory.
 */
public interface ClientProvider {
  /** Returns the client factory this object refers to. */
  ClientFactory getProvider();
}
