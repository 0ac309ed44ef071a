/* Stand-in for Pangle's native request: called members only. */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
