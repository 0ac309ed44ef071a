/* Stand-in for DT Exchange's request errors: called members only. */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}
