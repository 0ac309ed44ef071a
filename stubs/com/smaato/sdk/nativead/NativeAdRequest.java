/* Stand-in for Smaato's native ad request: called members only. */
package com.smaato.sdk.nativead;

public abstract class NativeAdRequest {
    public abstract String adSpaceId();

    public abstract boolean shouldReturnUrlsForImageAssets();

    public abstract boolean shouldFetchPrivacy();

    public abstract String uniqueUBId();

    public abstract String mediationNetworkName();

    public abstract String mediationNetworkSdkVersion();

    public abstract String mediationAdapterVersion();
}
