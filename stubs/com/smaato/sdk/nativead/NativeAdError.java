/* Stand-in for Smaato's native ad errors: called members only. */
package com.smaato.sdk.nativead;

public enum NativeAdError {
    NO_AD_AVAILABLE
}
