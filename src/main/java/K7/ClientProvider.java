package K7;

import client.ClientFactory;

/**
 * Provider of a client factory.
 */
public interface ClientProvider {
  /** Returns the client factory this object refers to. */
  ClientFactory getProvider();
}
