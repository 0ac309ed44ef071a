/* Stand-in for Smaato's interstitial errors (see Interstitial): called members only. */
package com.smaato.sdk.interstitial;

public enum InterstitialError {
}
