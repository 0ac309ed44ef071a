/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
