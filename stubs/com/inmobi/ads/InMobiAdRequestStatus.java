/* Stand-in for InMobi's request status of a failed load (see InMobiInterstitial): called members only. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
