/* Stand-in for Pangle's interstitial request: called members only. */
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
