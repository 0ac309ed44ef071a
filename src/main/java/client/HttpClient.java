/*
 * A client contract that is both a coroutine scope and closeable; request takes request data plus
 * a continuation, alongside accessors for entries and config and a listener setter.
 */
package client;

import io.ktor.client.request.HttpRequestData;
import kotlinx.coroutines.CoroutineScope;

import java.io.Closeable;
import java.util.Set;

import kotlin.coroutines.Continuation;

public abstract interface HttpClient
  extends CoroutineScope, Closeable
{
  public abstract Set getEntries();
  
  public abstract Object request(HttpRequestData requestFactory, Continuation continuation);
  
  public abstract ClientConfig getConfig();
  
  public abstract void setListener(io.ktor.client.HttpClient listener);
}
