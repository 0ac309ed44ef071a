package client;

import coroutines.CoroutineScope;
import listener.ClientListener;
import request.RequestData;

import java.io.Closeable;
import java.util.Set;

import continuation.Continuation;

/**
 * A client is also a coroutine scope and must be closed to release its resources.
 */
public abstract interface HttpClient
  extends CoroutineScope, Closeable
{
  public abstract Set getEntries();
  
  /**
   * May return the suspended marker instead of a result when the call suspends.
   */
  public abstract Object request(RequestData requestFactory, Continuation continuation);
  
  public abstract ClientConfig getConfig();
  
  public abstract void setListener(ClientListener listener);
}
