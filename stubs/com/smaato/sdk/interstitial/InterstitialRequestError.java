/* Stand-in for Smaato's failed interstitial request (see Interstitial): called members only. */
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
}
