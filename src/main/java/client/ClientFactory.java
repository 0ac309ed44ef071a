/*
 * Builds an HttpClient from a single-argument configuration function.
 */
package client;

import kotlin.jvm.functions.Function1;

public abstract interface ClientFactory
{
  public abstract HttpClient create(Function1 function);
}
