/*
 * Request handler whose input pairs a request with a size, passed alongside a continuation
 * argument.
 */
package app.request;

import m2.h_2;

import x8.e_2;

public interface RequestHandler {

  Object handle(RequestInfo requestInfo, e_2 continuation);

  public interface RequestInfo {
    h_2 getRequest();

    n2.h_2 getSize();
  }
}
