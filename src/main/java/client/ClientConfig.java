/*
 * Holds the coroutine dispatcher and proxy an HTTP client reads; the retry count starts at 4.
 */
package client;

import kotlinx.coroutines.CoroutineDispatcher;

import java.net.Proxy;

public abstract class ClientConfig
{
  private CoroutineDispatcher dispatcher;
  private Proxy proxy;
  private int maxRetries = 4;
  
  public final CoroutineDispatcher getDispatcher()
  {
    return dispatcher;
  }
  
  public final Proxy getProxy()
  {
    return proxy;
  }
}
