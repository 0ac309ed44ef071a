package org.telegram.tgnet;

/** Stand-in for the host messenger's RequestDelegate: receives the answer or the error of a request. */
public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
